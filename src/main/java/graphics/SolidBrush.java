package graphics;

import app.graphics.ChartPainter;
import app.graphics.Paint2;
import app.layout.Color2;

/** A fill of one colour, as the shape and axis drawing names it. */
public final class SolidBrush extends ChartPainter {
    public SolidBrush(Color2 color) {
        super(color);
    }

    /** The paint the shape is filled with: this colour. */
    public Paint2 createPaint() {
        return this;
    }
}
