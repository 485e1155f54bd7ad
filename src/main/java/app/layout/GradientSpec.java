package app.layout;

/**
 * A gradient fill as the styles part writes it: a linear one at an angle (degree), or a "path"
 * one (key) from the cell's centre (left, right, top, bottom), through colours at stop positions.
 */
public final class GradientSpec {
    public int type;
    public int degree;
    public double left;
    public double right;
    public double top;
    public double bottom;
    public String key;
    public double[] stops;
    public Colour[] colors;

    /**
     * From the binary formats' gradient: its type (0 diagonal down, 1 diagonal up, 4 vertical, 5
     * horizontal, others from the centre) and direction (1 from the first colour, 2 reversed, 3
     * mirrored), the first stop taking the format's second colour (GradientFill.applyGradient).
     */
    public static GradientSpec fromStyle(CellFormat2 format) {
        GradientSpec spec = new GradientSpec();
        int gradientType = format.getGradientType();
        int direction = format.getGradientVariant();
        spec.type = gradientType == 0 || gradientType == 1 || gradientType == 4 || gradientType == 5 ? 0 : 1;
        if (spec.type == 0) {
            int base = gradientType == 0 ? 135 : gradientType == 1 ? 45 : gradientType == 4 ? 90 : 0;
            spec.degree = direction == 2 ? base + 180 : base;
        } else {
            spec.key = "path";
            spec.left = 0.5;
            spec.right = 0.5;
            spec.top = 0.5;
            spec.bottom = 0.5;
        }
        Colour first = new Colour(false);
        first.copyFrom(format.secondColour);
        Colour second = new Colour(false);
        second.copyFrom(format.firstColour);
        if (direction == 3) {
            spec.stops = new double[]{0, 0.5, 1};
            spec.colors = new Colour[]{first, second, first};
        } else {
            spec.stops = new double[]{0, 1};
            spec.colors = new Colour[]{first, second};
        }
        return spec;
    }
}
