package app.layout;

/**
 * A line's format (a StyleSettings) under the names the .xls drawing writer reads a line by: its
 * fill (the format's own: getFillType, the solid colour, pattern and gradient) and the settings its
 * flags mark (isSet): 0 the width (sizeEmu), 1 the compound type (bits 0-3), 2 the dash type (bits
 * 4-7), 5 and 8 the begin and end arrow heads (bits 16-19, 24-27), 6 and 9 their widths (bits 20-21,
 * 28-29) and lengths (bits 22-23, 30-31).
 */
public final class LineSettings {
    public final StyleSettings format;

    public LineSettings(StyleSettings format) {
        this.format = format;
    }

    /** 1 no line, 2 solid, 3 gradient, 5 pattern (the fill's kind). */
    public int getFillType() {
        return this.format.getFillType();
    }

    /** A solid line's fill: the format, whose colour and opacity (getColor, getAlpha) the line is drawn in. */
    public StyleSettings getPattern() {
        return this.format;
    }

    public CellStyleNode getTexture() {
        return this.format.getTexture();
    }

    public GradientState getGradient() {
        return this.format.getGradient();
    }

    public boolean isSet(int setting) {
        return this.format.isFlagSet(setting);
    }

    public int getCompoundType() {
        return this.format.getVerticalAlignment();
    }

    /** The width in points. */
    public double getWidth() {
        return this.format.sizeEmu / 12700.0;
    }

    public int getDashType() {
        return this.format.getRotationDegrees();
    }

    public int getBeginArrowType() {
        return this.format.getLeftBorderStyle();
    }

    public int getBeginArrowWidth() {
        return this.format.getRightBorderStyle();
    }

    public int getBeginArrowLength() {
        return this.format.getBottomBorderStyle();
    }

    public int getEndArrowType() {
        return this.format.getTopBorderStyle();
    }

    public int getEndArrowWidth() {
        return this.format.getDiagonalBorderStyle();
    }

    public int getEndArrowLength() {
        return this.format.getFillStyle();
    }
}
