/*
 * Runnable whose kind picks which action run performs on its untyped target. Kind 0 resets the
 * billing client's connection state and service, logs the fixed f_2.k result, and then reports
 * setup finished with it. Kind 1 fails a binding that is still in state 1 with a timeout message,
 * kind 2 queues a dispatch runnable on the queue's executor, and kind 3 runs the scheduler's
 * scheduled step. Any other kind calls the holder's cancel listener while holding its lock.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.measurement.y0_2;

import app.binding.BindingConnection;
import app.dispatch.DispatchRunnable;
import app.queue.TaskQueue;
import app.service.Scheduler;
import app.tasks.CancelListener;
import app.tasks.ListenerHolder;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    private final void cancelPending() {
        // Holding the holder's lock means the listener read and the onCanceled call cannot
        // interleave with other code that locks the same object; a null listener does nothing.
        synchronized (((ListenerHolder) this.target).lock) {
            CancelListener handle = ((ListenerHolder) this.target).listener;
            if (handle != null) {
                handle.onCanceled();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FixedSizeRule rule = (FixedSizeRule) this.target;
                // The state and service are reset before the result is logged and delivered.
                rule.client.connectionState = 0;
                rule.client.service = null;
                BillingResult result = com.android.billingclient.api.f_2.k;
                rule.client.logger.logClientEvent(y0_2.billingLogEntry(24, 6, result));
                rule.notifySetupFinished(result);
                return;
            case 1:
                BindingConnection connection = (BindingConnection) this.target;
                synchronized (connection) {
                    // Checking and failing inside the connection's monitor means a connection that
                    // has already left state 1 is left alone.
                    if (connection.state == 1) {
                        connection.fail("Timed out while binding", 1);
                    }
                }
                return;
            case 2:
                TaskQueue queue = (TaskQueue) this.target;
                // Fails with NullPointerException when the target is null.
                queue.getClass();
                queue.executor.execute(new DispatchRunnable(7, queue));
                return;
            case 3:
                ((Scheduler) this.target).runScheduled();
                return;
            default:
                cancelPending();
                return;
        }
    }

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
