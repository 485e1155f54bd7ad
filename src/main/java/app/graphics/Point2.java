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
}
