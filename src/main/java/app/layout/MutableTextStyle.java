package app.layout;

/** A load style that can be changed: a copy of the style it is applied with. */
public final class MutableTextStyle extends TextStyle2 {
    public MutableTextStyle(int n) {
        super(n);
    }

    /** Takes the given style's settings (none when it is null). */
    public final void apply(TextStyle2 style) {
        if (style != null) {
            copyFrom(style);
        }
    }
}
