package app.pdf.render;

import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.layout.Color2;

/**
 * What a played metafile is drawn onto: each drawing record becomes one of these calls, in the
 * coordinates of the metafile's current state.
 */
public abstract class Callback {
    /** Whether the metafile's own extent sets the window and viewport before playing. */
    public boolean enabled;

    /** The state of the metafile being played: its drawing state and current position. */
    public final FontResolver resolver;

    protected Callback(FontResolver resolver) {
        this.resolver = resolver;
    }

    /** The drawing state the records are in now (the pen, font and text settings). */
    public final Context2 graphicsState() {
        return (Context2) resolver.current;
    }

    /**
     * Told where the played picture goes, before its records: a surface that places its output
     * (PathCallback) sets its transform here; one that only measures the records (BorderDrawer)
     * needs no placement.
     */
    public void begin(Point3 origin, SizeF2 size) {
    }

    public abstract void lineTo(Point3 point);

    public abstract void drawPolygon(Point3[] points);

    public abstract void drawPolyline(Point3[] points);

    public abstract void drawPolyPolygon(Point3[][] polygons);

    public abstract void drawEllipse(Rect3 bounds);

    public abstract void drawRectangle(Rect3 bounds);

    public abstract void drawRoundRect(Rect3 bounds, SizeF2 corner);

    public abstract void drawArc(Rect3 bounds, Point3 start, Point3 end);

    public abstract void drawPie(Rect3 bounds, Point3 start, Point3 end);

    public abstract void drawChord(Rect3 bounds, Point3 start, Point3 end);

    public abstract void setPixel(Point3 point, Color2 color);

    public abstract void drawText(Point3 origin, String text);

    public abstract void drawImage(Rect3 bounds, byte[] imageData);

    public abstract void fillRect(Rect3 bounds);
}
