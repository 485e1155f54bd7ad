package app.layout;

/** The formula text put in place of a stored formula whose own text cannot be read. */
public final class DefaultType {
    private DefaultType() {
    }

    /** A name that resolves to nothing: the cell shows #NAME?, as a formula with an unknown name does. */
    public static final String FALLBACK = "#NAME?";
}
