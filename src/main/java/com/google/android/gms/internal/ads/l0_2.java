package com.google.android.gms.internal.ads;

/**
 * A base the build tool gave the engine's value comparers (exact here; a comparer with a
 * tolerance overrides differsFromZero and differ), with some of the app's shared state and a coroutine step.
 */
public class l0_2 {
    /** The id of the select-images banner from the remote configuration ("" without one). */
    public static String O = "";
    /** Whether the remote configuration shows the select-images banner. */
    public static boolean P;
    /** Set when the premium button is to be shown again once. */
    public static boolean Q;

    public l0_2() {
    }

    /** Whether {@code value} counts as different from zero. */
    public boolean differsFromZero(double value) {
        return value != 0.0;
    }

    /** Whether the two values count as different. */
    public boolean differ(double first, double second) {
        return first != second;
    }

    /** Rethrows the failure a resumed coroutine step was handed, if it was handed one. */
    public static void R0(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /**
     * The plot content of a chart node that shows no text (app.layout.ShapeNode), taken as the
     * engine object it is, which exposes no drawing of its own: nothing is drawn here.
     */
    public static void h0(app.engine.Engine node) {
        // Nothing constructs a ShapeNode yet, so no job runs through here.
    }
}
