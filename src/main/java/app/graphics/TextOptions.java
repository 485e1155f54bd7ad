package app.graphics;

/**
 * How text is laid out in a box, as a StringFormat: alignment and lineAlignment 0 near, 1 centre,
 * 2 far; formatFlags bit 1 right to left, 2 vertical, 4 fit black box, 0x1000 no wrap, 0x2000
 * whole lines only, 0x4000 no clipping.
 */
public final class TextOptions {
    public int alignment;
    public int lineAlignment;
    public int formatFlags;
    public boolean noAdjust;

    public TextOptions() {
    }

    public TextOptions(TextOptions other) {
        this.alignment = other.alignment;
        this.lineAlignment = other.lineAlignment;
        this.formatFlags = other.formatFlags;
        this.noAdjust = other.noAdjust;
    }

    /** A new default format: near alignment both ways, no flags. */
    public static TextOptions genericDefault() {
        return new TextOptions();
    }

    public static TextOptions getDefault() {
        return genericDefault();
    }

    public static TextOptions defaults() {
        return genericDefault();
    }

    public static TextOptions defaultOptions() {
        return genericDefault();
    }

    public static TextOptions createDefault() {
        return genericDefault();
    }

    public boolean isRightToLeft() {
        return (formatFlags & 1) != 0;
    }

    public boolean isVertical() {
        return (formatFlags & 2) != 0;
    }
}
