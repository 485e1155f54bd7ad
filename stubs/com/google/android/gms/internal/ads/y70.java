// Stand-in for the executors of Play services ads: both run a task at once on the calling thread,
// so the callbacks of the stand-in ads (which load nothing) follow straight after the call.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class y70 {
    private y70() {
    }

    /** The background executor. */
    public static final Executor e = Runnable::run;
    /** The executor callbacks are delivered on. */
    public static final Executor f = Runnable::run;
}
