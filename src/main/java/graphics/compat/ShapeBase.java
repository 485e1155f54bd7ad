package graphics.compat;

/**
 * How outlines are stroked: width, join (0 miter, 1 round, 2 bevel) with its miter limit, cap
 * (0 butt, 1 round, 2 square) and the dash pattern with its phase (none when null).
 */
public class ShapeBase {
    public final float width;
    public final int join;
    public final int cap;
    public final float miter;
    public final float[] dash;
    public final float dashPhase;

    public ShapeBase(float width, int cap, int join, float miter, float[] dash, float dashPhase) {
        this.width = width;
        this.cap = cap;
        this.join = join;
        this.miter = miter;
        this.dash = dash == null ? null : dash.clone();
        this.dashPhase = dashPhase;
    }

    public ShapeBase(float width) {
        this(width, 2, 0, 10.0f, null, 0.0f);
    }

    public float[] dashArray() {
        return dash == null ? null : dash.clone();
    }
}
