// Stand-in for a Play services ads request to the ads service: d is the queue its answer
// arrives on (none arrives here, as there is no service), g the time it started, and b() reports
// how a step went to the settings' latency reporter.
package com.google.android.gms.internal.ads;

import android.content.Context;
import java.util.concurrent.LinkedBlockingQueue;

public final class gs1 {
    public final LinkedBlockingQueue d = new LinkedBlockingQueue();
    public final long g = System.currentTimeMillis();
    public final Context context;
    public final int code;
    public final String first;
    public final String second;
    public final bs1 settings;

    public gs1(Context context, int code, String first, String second, bs1 settings) {
        this.context = context;
        this.code = code;
        this.first = first;
        this.second = second;
        this.settings = settings;
    }

    public void b(int step, long startMillis, Exception error) {
        settings.e(step, System.currentTimeMillis() - startMillis, null, null,
                error == null ? null : error.toString());
    }
}
