package app.layout;

/**
 * The engine object (code 6) that tells a number format how much of its text fits one cell, as
 * TextFitCalculator does for a workbook's formats: the cell's width (measureLength, in characters
 * of the workbook's normal font), the measurer of that font (current; resetRange builds it) and the
 * measurer of the cell's own font (resolved; refresh builds it). A subclass tells when it has set
 * current (notifyChanged) or resolved (publish); the digit widths the fits use follow them.
 */
public abstract class ViewportBase extends measure.BaseState {
    public TextMeasurer2 current;
    public TextMeasurer2 resolved;
    /** Text is measured with kerning. */
    public final boolean kerning;
    /** The width of a digit in the normal font (a character of the cell's width) and in the cell's font. */
    public double unitWidth;
    public double digitWidth;

    protected ViewportBase(boolean kerning) {
        super(6);
        this.kerning = kerning;
    }

    /** Sets resolved, the measurer of the cell's own font. */
    public abstract void refresh();

    /** Sets current, the measurer of the workbook's normal font. */
    public abstract void resetRange();

    /** The cell's width, in characters of the normal font. */
    public abstract double measureLength();

    /** Whether both measurers are built and measure alike. */
    public abstract boolean isReady();

    /** current was set: a character of the cell's width is a digit of its font. */
    public void notifyChanged() {
        this.unitWidth = this.current.textWidth(1.0, "0123456789", this.kerning) / 10.0;
    }

    /** resolved was set: the cell's text is measured in its font. */
    public void publish() {
        this.digitWidth = this.resolved.textWidth(1.0, "0123456789", this.kerning) / 10.0;
    }

    /** The cell's width in the measurers' units, building the measurers first. */
    public final double availableWidth() {
        if (this.resolved == null) {
            refresh();
        }
        if (this.current == null) {
            resetRange();
        }
        return measureLength() * this.unitWidth;
    }

    private double widthOf(String s) {
        return s == null || s.isEmpty() ? 0.0 : this.resolved.textWidth(1.0, s, this.kerning);
    }

    /** How many digits fit beside the prefix s. */
    public int typeCode(String s) {
        double width = availableWidth();
        return (int) ((width - widthOf(s)) / this.digitWidth);
    }

    @Override
    public final int fitDigits(String s) {
        return typeCode(s);
    }

    @Override
    public final int fitRepeats(String s) {
        double width = availableWidth();
        return (int) (width / widthOf(s));
    }

    @Override
    public final int fitChars(char c, String s) {
        double width = availableWidth();
        return (int) ((width - widthOf(s)) / this.resolved.charWidth(c, this.kerning, 1.0));
    }
}
