package app.graphics;

import app.layout.Color2;

/** A fill of one colour. */
public class ChartPainter extends Paint2 {
    public Color2 color;

    public ChartPainter(Color2 color) {
        this.color = color;
    }

    /** A fill of the colour given as one ARGB int. */
    public ChartPainter(int argb) {
        this(Color2.fromInt(argb));
    }

    @Override
    public Object copy() {
        return new ChartPainter(color.copy());
    }
}
