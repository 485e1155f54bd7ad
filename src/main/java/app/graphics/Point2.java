package app.graphics;

/** The point the shape code builds from float coordinates (a Point3 under a second name). */
public final class Point2 extends Point3 {
    public Point2() {
    }

    public Point2(float x, float y) {
        super(x, y);
    }

    public static Point2 origin() {
        return new Point2();
    }

    /** A new point at the origin, for the caller to place. */
    public static Point2 obtain() {
        return new Point2();
    }

    /** At the origin (a callout's tail not placed yet). */
    public boolean isEmpty() {
        return x == 0.0F && y == 0.0F;
    }
}
