// Stand-in for the Play services ads helpers that chain results: J5() is a result that has
// arrived, I5() turns a failure of the given type into a value, M5() waits for the result a
// function gives for the value, and Q5() tells a callback the outcome. Each step runs on the
// given executor.
package com.google.android.gms.internal.ads;

import app.concurrent.PendingResult;
import java.util.concurrent.Executor;

public final class w22 {
    private w22() {
    }

    /** Turns a failure into a value. */
    public interface Function {
        Object apply(Throwable error);
    }

    /** Gives the next result for a value. */
    public interface AsyncFunction {
        PendingResult apply(Object value);
    }

    public static PendingResult J5(Object value) {
        a80 result = new a80();
        result.a(value);
        return result;
    }

    public static PendingResult I5(PendingResult input, Class<? extends Throwable> type, Function fallback,
            Executor executor) {
        a80 result = new a80();
        input.i(() -> {
            Throwable error = input.failure();
            if (error == null) {
                result.a(input.value());
            } else if (type.isInstance(error)) {
                try {
                    result.a(fallback.apply(error));
                } catch (RuntimeException e) {
                    result.b(e);
                }
            } else {
                result.b(error);
            }
        }, executor);
        return result;
    }

    public static PendingResult M5(PendingResult input, AsyncFunction next, Executor executor) {
        a80 result = new a80();
        input.i(() -> {
            Throwable error = input.failure();
            if (error != null) {
                result.b(error);
                return;
            }
            PendingResult following = next.apply(input.value());
            following.i(() -> {
                Throwable failure = following.failure();
                if (failure != null) {
                    result.b(failure);
                } else {
                    result.a(following.value());
                }
            }, Runnable::run);
        }, executor);
        return result;
    }

    public static void Q5(PendingResult input, u22 callback, Executor executor) {
        input.i(() -> {
            Throwable error = input.failure();
            if (error != null) {
                callback.z(error);
            } else {
                callback.j(input.value());
            }
        }, executor);
    }
}
