/*
 * A Runnable whose kind v, fixed at construction, picks one of seven actions on the target w. Kind
 * 0 runs a ReportFullyDrawnExecutor's pending runnable once. Kinds 1, 2 and 5 make a single call
 * on a toolbar, splash activity or g4.k_2 target. Kinds 3 and 4 only null-check a fragment. Any
 * other kind runs a loop on an lg.f_2 target until its method a returns -1. The target must match
 * the kind's class, or run throws ClassCastException.
 */
package androidx.activity;

import androidx.appcompat.widget.Toolbar;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;

import app.exceltopdf.HomeFragment2;
import app.exceltopdf.PageRemoveFragment;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 implements Runnable {
    public final int v;
    public final Object w;

    public j_2(int i, Object target) {
        this.v = i;
        this.w = target;
    }

    @Override
    public final void run() {
        switch (v) {
            case 0:
                {
                    ReportFullyDrawnExecutor executor = (ReportFullyDrawnExecutor) this.w;
                    Intrinsics.checkNotNullParameter(executor, "this$0");
                    Runnable pending = executor.w;
                    if (pending != null) {
                        // If the pending runnable throws, the field is not cleared, so a later run
                        // would call it again.
                        pending.run();
                        executor.w = null;
                    }
                    return;
                }
            case 1:
                ((Toolbar) this.w).showOverflowMenu();
                return;
            case 2:
                {
                    ActivitySplash splash = (ActivitySplash) this.w;
                    Intrinsics.checkNotNullParameter(splash, "this$0");
                    splash.openNextScreen();
                    return;
                }
            case 3:
                {
                    PageRemoveFragment fragment = (PageRemoveFragment) this.w;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // This kind does nothing beyond the null check.
                    return;
                }
            case 4:
                {
                    HomeFragment2 fragment = (HomeFragment2) this.w;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    return;
                }
            case 5:
                ((g4.k_2) this.w).e();
                return;
            default:
                {
                    lg.f_2 pool = (lg.f_2) this.w;
                    pool.getClass();
                    // Keep cleaning up until -1 is returned, waiting the returned number of nanoseconds in between.
                    while (true) {
                        // Each pass calls a with the current nanoTime. A result of 0 loops
                        // straight back without waiting.
                        long waitNanos = pool.a(System.nanoTime());
                        if (waitNanos == -1L) {
                            return;
                        }
                        if (waitNanos > 0L) {
                            // A wait of 2,500,000 ns becomes 2 ms plus 500,000 ns. The remainder
                            // is always below 1,000,000, so it fits in an int.
                            long waitMillis = waitNanos / 1000000L;
                            long remainingNanos = waitNanos - 1000000L * waitMillis;
                            // Object.wait needs the monitor of the object it is called on, hence
                            // the lock on pool.
                            synchronized (pool) {
                                int nanos = (int) remainingNanos;
                                try {
                                    // An interrupt only ends the current wait. The loop then calls
                                    // a again.
                                    pool.wait(waitMillis, nanos);
                                } catch (InterruptedException e) {}
                            }
                        }
                    }
                }
        }
    }
}
