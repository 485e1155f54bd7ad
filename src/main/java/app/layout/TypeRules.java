package app.layout;

/** What the chart types share in the binary chart records. */
public final class TypeRules {
    private TypeRules() {
    }

    /** A scatter group's record keeps its default bubble settings unless the group is a bubble chart (12, 13). */
    public static boolean usesDefaults(int type) {
        return type != 12 && type != 13;
    }
}
