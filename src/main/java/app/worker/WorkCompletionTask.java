/*
 * Runnable tied to one ConstraintTrackingWorker that, when run, settles the worker's D according
 * to its C flag.
 */
package app.worker;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import concurrent.ResultFuture;

public final class WorkCompletionTask implements Runnable {
    public final ResultFuture completer;
    public final ConstraintTrackingWorker worker;

    public WorkCompletionTask(ConstraintTrackingWorker worker, ResultFuture resultFuture) {
        this.worker = worker;
        this.completer = resultFuture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Runs under a lock on worker.B, so C is read and D is acted on as one step with respect
        // to other code locking B; when C is false, D is handed the stored ResultFuture through k.
        synchronized (this.worker.B) {
            if (this.worker.C) {
                // Completes the worker's future with a fresh result instead of the delegated work's future.
                ConstraintTrackingWorker constraintTrackingWorker = this.worker;
                ListenableWorker.a_2.b_2 result = new ListenableWorker.a_2.b_2();
                constraintTrackingWorker.D.h(result);
            } else {
                this.worker.D.k(this.completer);
            }
        }
    }
}
