/*
 * A no-argument Kotlin lambda whose invoke calls reportFullyDrawn on the captured activity and
 * returns Unit.INSTANCE.
 */
package androidx.activity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class m_2 extends kotlin.jvm.internal.Lambda implements Function0 {
    public final ComponentActivity w;

    public m_2(ComponentActivity componentActivity) {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
        this.w = componentActivity;
    }

    @Override
    public final Object invoke() {
        this.w.reportFullyDrawn();
        return Unit.INSTANCE;
    }
}
