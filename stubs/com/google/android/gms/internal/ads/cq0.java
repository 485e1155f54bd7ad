// Stand-in for the Play services ads state of an ad session: R() gives the session, whose P()
// marks it started; its flow starts once and its store keeps the session's priority.
package com.google.android.gms.internal.ads;

public abstract class cq0 extends app.state.BaseState {
    private final Session session = new Session();
    private final Flow flow = new Flow();
    private final so0 store = new so0();

    protected cq0(int code) {
        super(code);
    }

    public Session R() {
        return session;
    }

    @Override
    public Flow getFlow() {
        return flow;
    }

    @Override
    public so0 getStore() {
        return store;
    }

    /** The steps of an ad session; start() marks it running. */
    public static final class Flow {
        public boolean running;

        public void start() {
            running = true;
        }
    }

    /** An ad session. */
    public static final class Session {
        public boolean started;

        public void P() {
            started = true;
        }
    }
}
