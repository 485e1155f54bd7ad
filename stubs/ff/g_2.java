package ff;

/** Kotlin's Unit: the one value a function that gives back nothing returns. */
public final class g_2 {
    public static final g_2 a = new g_2();

    private g_2() {
    }
}
