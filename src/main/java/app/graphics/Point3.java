package app.graphics;

/** A point with float coordinates, the engine's PointF. */
public class Point3 {
    public float x;
    public float y;

    public Point3() {
    }

    public Point3(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static Point3 empty() {
        return new Point3();
    }

    public static Point3 create() {
        return new Point3();
    }

    public static boolean areEqual(Point3 a, Point3 b) {
        return samePosition(a, b);
    }

    public static boolean samePosition(Point3 a, Point3 b) {
        return a.x == b.x && a.y == b.y;
    }

    /** A new point at (0, 0). */
    public static Point3 origin() {
        return new Point3();
    }
}
