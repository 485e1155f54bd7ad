package app.util3;

/** The level (android.util.Log's priorities) from which the engine's text layout logs its failures. */
public final class LogSettings {
    private LogSettings() {
    }

    public static int level = android.util.Log.WARN;
}
