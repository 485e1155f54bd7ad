// Stand-in for Firebase: the task that hands a rollouts state to one subscriber.
package ic;

public final class r_2 implements Runnable {
    private final cd.f_2 subscriber;
    private final int kind;
    private final cd.c_2 state;

    public r_2(cd.f_2 subscriber, int kind, cd.c_2 state) {
        this.subscriber = subscriber;
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void run() {
        subscriber.a(state);
    }
}
