package app.layout;

/** The colours a shape falls back to when it has none of its own. */
public final class DefaultColors {
    private DefaultColors() {
    }

    /** White, a fill's default. */
    public static Color2 white() {
        return Color2.white();
    }
}
