package app.shapetext;

/**
 * The character style of a shape's text run beyond its font: capitals, super- and subscript (drawn
 * at 0.7 of the size unless keepSize) and the baseline offset, in percent of the line height.
 */
public final class TextStyle {
    public boolean allCaps;
    public boolean smallCaps;
    public boolean keepSize;
    public boolean superscript;
    public boolean subscript;
    public double baselineOffset;

    public double getBaselineOffset() {
        return baselineOffset;
    }

    /** Nothing to change: the run is drawn in its font as it is. */
    public boolean isPlain() {
        return !allCaps && !smallCaps && !superscript && !subscript && baselineOffset == 0.0;
    }
}
