package app.layout;

/** Applies the parts of a style a Flags2 selects to another style. */
public final class SpanUtil {
    private SpanUtil() {
    }

    /** The font properties the flags select that source sets are taken over by target. */
    public static void apply(TextStyle3 source, TextStyle3 target, Flags2 flags) {
        target.applyProperties(source, source.properties & flags.fontMask());
    }
}
