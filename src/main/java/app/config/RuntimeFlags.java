package app.config;

/** How much the engine reports while it sets itself up (the cipher providers it found): 0, nothing. */
public final class RuntimeFlags {
    public static int level;

    private RuntimeFlags() {
    }
}
