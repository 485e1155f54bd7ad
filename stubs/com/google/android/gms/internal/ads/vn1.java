// Stand-in for a Play services ads request task: f is the session it runs in, whose listener c hears
// that a request ended (N) or failed (I).
package com.google.android.gms.internal.ads;

public final class vn1 {
    public final Session f;

    public vn1(Session session) {
        this.f = session;
    }

    public static final class Session {
        public final Listener c;

        public Session(Listener listener) {
            this.c = listener;
        }
    }

    public interface Listener {
        void N(qn1 request);

        void I(qn1 request, Throwable error);
    }
}
