package androidx.activity;

import ff.g_2;

import of.Function0;

/**
 * Calling k() runs onBackPressed() on the dispatcher passed in and returns Unit.a.
 */
public final class b0_2 extends pf.i_2 implements Function0 {
    @Override
    public final Object k() {
        ((OnBackPressedDispatcher) w).onBackPressed();
        return g_2.a;
    }

    public b0_2(OnBackPressedDispatcher dispatcher) {
        super(dispatcher);
    }
}
