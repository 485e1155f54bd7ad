// Stand-in for a Play services ads event queue: the queued events h, the retry counter i, the
// busy flag j, the scheduler k for time-outs and the clock m. d() ends a round: it clears the
// busy flag and, when told the round failed, drops the queued events.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class vp1 {
    public final List<tp1> h = new ArrayList<>();
    public final gp1 i = new gp1();
    public final AtomicBoolean j = new AtomicBoolean();
    public final ScheduledExecutorService k = Executors.newSingleThreadScheduledExecutor();
    public final a9.c_2 m = new a9.c_2();

    public static void d(vp1 queue, boolean failed) {
        synchronized (queue) {
            queue.j.set(false);
            if (failed) {
                queue.h.clear();
            }
        }
    }
}
