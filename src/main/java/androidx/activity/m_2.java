package androidx.activity;

import ff.Unit;

import of.Function0;

public final class m_2 extends pf.Lambda implements Function0 {
    public final ComponentActivity w;

    public m_2(ComponentActivity componentActivity) {
        // Arity 0, matching Function0.
        super(0);
        this.w = componentActivity;
    }

    @Override
    public final Object k() {
        // Tells the system this activity has finished drawing its first complete frame.
        this.w.reportFullyDrawn();
        return Unit.a;
    }
}
