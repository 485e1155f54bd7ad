package graphics;

/** A region of a drawing surface, given by its area (a geom.Area2D). */
public final class Region {
    public final Object area;

    public Region(Object area) {
        this.area = area;
    }
}
