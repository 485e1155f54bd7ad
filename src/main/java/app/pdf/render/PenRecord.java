package app.pdf.render;

import app.graphics.ChartPainter;
import app.graphics.Pen;
import app.layout.Color2;

/**
 * A metafile pen: style 0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot (the dash styles of
 * Pen), 5 none; its width in logical units and its colour. update builds the stroke, none for
 * style 5.
 */
public final class PenRecord extends MetaRecord {
    public int style;
    public int width = 1;
    public Color2 color = Color2.black();
    public Pen stroke;

    public PenRecord() {
        update();
    }

    public void update() {
        int kind = style & 0x0F;
        if (kind == 5) {
            stroke = null;
            return;
        }
        stroke = new Pen(new ChartPainter(color), width);
        stroke.dashStyle = kind <= 4 ? kind : 0;
    }
}
