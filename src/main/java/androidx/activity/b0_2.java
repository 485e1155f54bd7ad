package androidx.activity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Calling invoke() runs onBackPressed() on the dispatcher passed in and returns Unit.INSTANCE.
 */
public final class b0_2 extends kotlin.jvm.internal.FunctionReference implements Function0 {
    @Override
    public final Object invoke() {
        ((OnBackPressedDispatcher) receiver).onBackPressed();
        return Unit.INSTANCE;
    }

    public b0_2(OnBackPressedDispatcher dispatcher) {
        super(0, dispatcher);
    }
}
