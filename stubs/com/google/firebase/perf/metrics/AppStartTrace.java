// Stand-in for Firebase Performance Monitoring: AppStartTrace. f is the process start, J the first
// frame, z the trace being built, h logs it.
package com.google.firebase.perf.metrics;

import android.util.Log;

public final class AppStartTrace {
    public final Object x = new Object();
    public final wc.m_2.a_2 z = new wc.m_2.a_2();
    public vc.i_2 J;
    private final vc.i_2 start = new vc.i_2();

    public vc.i_2 f() {
        return start;
    }

    public void h(wc.m_2.a_2 trace) {
        Log.d("FirebasePerformance", "App start took " + trace.duration + " us");
    }
}
