package app.geometry;

/** The base of the compat layer's points, with its float and double points. */
public abstract class AbstractPoint2D {
    public static final class Point2F extends AbstractPoint2D {
        public float x;
        public float y;

        public Point2F(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static final class Point2D extends AbstractPoint2D {
        public double x;
        public double y;

        public Point2D(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }
}
