/*
 * Single-argument function kept as one shared INSTANCE; invoking it does nothing and returns Unit.
 */
package app.exceltopdf;

// Completion handler that ignores the failure cause
public final class ThrowableIgnoringFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ThrowableIgnoringFunction INSTANCE;

    static {
        ThrowableIgnoringFunction throwableIgnoringFunction;
        INSTANCE = throwableIgnoringFunction = new ThrowableIgnoringFunction();
    }

    public ThrowableIgnoringFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        // The argument is cast to Throwable but never used: null passes, and a non-Throwable
        // throws ClassCastException.
        Throwable throwable = (Throwable) object;
        return kotlin.Unit.INSTANCE;
    }
}
