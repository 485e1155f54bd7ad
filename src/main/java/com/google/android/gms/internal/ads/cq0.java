// Stand-in for the Play services ads state of an ad session: R() gives the session, whose P()
// marks it started.
package com.google.android.gms.internal.ads;

public abstract class cq0 extends app.state.BaseState {
    private final Session session = new Session();

    protected cq0(int code) {
        super(code);
    }

    public Session R() {
        return session;
    }

    /** An ad session. */
    public static final class Session {
        public boolean started;

        public void P() {
            started = true;
        }
    }
}
