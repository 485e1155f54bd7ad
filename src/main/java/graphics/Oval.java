package graphics;

/** An ellipse by its centre and its horizontal and vertical radii: the extent of a drawn bubble. */
public final class Oval {
    public final float centerX;
    public final float centerY;
    public final float radiusX;
    public final float radiusY;

    public Oval(float centerX, float centerY, float radiusX, float radiusY) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }
}
