package androidx.datastore.preferences.protobuf;

/**
 * The common base the build tool gave several engine types: the small setting messages (each
 * reports its kind with {@code g} and takes another's contents with {@code c}), the graphics
 * contexts and the font-substitution callback of the text layout ({@code b}).
 */
public abstract class f_2 {
    /** The variant number the subclass passes up (0 for all of the engine's own). */
    public final int variant;

    protected f_2(int variant) {
        this.variant = variant;
    }

    /** The kind of this object: the variant unless a message reports its own. */
    public int g() {
        return this.variant;
    }

    /** Takes the contents of {@code other}, which must be of the same kind. */
    public void c(f_2 other) {
        if (other.g() != g()) {
            throw new IllegalArgumentException("Cannot merge kind " + other.g() + " into kind " + g());
        }
    }

    /**
     * The font the user named to draw {@code text} in place of {@code fontName} with style
     * {@code fontStyle}; null when none was named, so the registered fonts are searched.
     */
    public String b(String fontName, int fontStyle, String text, boolean strict) {
        return null;
    }

    /** The font the user named for the text (b), under the name the header/footer layout asks it by. */
    public final String findFont(String fontName, int fontStyle, String text, boolean strict) {
        return b(fontName, fontStyle, text, strict);
    }
}
