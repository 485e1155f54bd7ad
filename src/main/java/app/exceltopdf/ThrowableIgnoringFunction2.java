/*
 * One shared INSTANCE of a single-argument function whose call has no effect and always yields
 * Unit.
 */
package app.exceltopdf;

// Completion handler that ignores the failure cause
public final class ThrowableIgnoringFunction2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ThrowableIgnoringFunction2 INSTANCE;

    static {
        ThrowableIgnoringFunction2 throwableIgnoringFunction2;
        INSTANCE = throwableIgnoringFunction2 = new ThrowableIgnoringFunction2();
    }

    public ThrowableIgnoringFunction2() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        // The cast to Throwable is the only work done: a null argument passes, and any other type
        // throws ClassCastException.
        Throwable throwable = (Throwable) object;
        return kotlin.Unit.INSTANCE;
    }
}
