package app.layout;

/**
 * A cell's gradient fill as the style parts describe it: a linear ramp at an angle (degrees), or a
 * path from a start to an end point (fractions of the cell), through colours at stop positions
 * (0 to 1).
 */
public final class GradientFill {
    public int angle;
    public double[] stops;
    public Colour[] colors;
    public double startX, startY, endX, endY;

    /**
     * Puts a linear gradient on a format the way the binary formats keep it: a type from the
     * angle (0 diagonal down, 1 diagonal up, 4 vertical, 5 horizontal), a direction (1 from the
     * first colour, 2 reversed, 3 mirrored from the middle for three stops) and two colours, the
     * first stop's colour being the format's second colour.
     */
    public static void applyGradient(GradientFill fill, CellFormat2 format) {
        int angle = ((fill.angle % 360) + 360) % 360;
        int base = Math.round((angle % 180) / 45.0F) * 45 % 180;
        int type = base == 135 ? 0 : base == 45 ? 1 : base == 90 ? 4 : 5;
        int direction = fill.stops.length == 3 ? 3 : angle < 180 ? 1 : 2;
        format.secondColour.copyFrom(fill.colors[0]);
        format.firstColour.copyFrom(fill.colors[1]);
        format.setGradientType(type);
        format.setGradientVariant(direction);
        format.setGradient(true);
    }

    /** "path" for a gradient from a start to an end rectangle; null for a linear one. */
    public String type;
}
