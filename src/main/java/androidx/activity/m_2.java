package androidx.activity;

import ff.g_2;

import of.Function0;

public final class m_2 extends kotlin.jvm.internal.Lambda implements Function0 {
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
        return g_2.a;
    }
}
