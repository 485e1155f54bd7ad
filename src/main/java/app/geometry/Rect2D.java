package app.geometry;

/** A rectangle with double or float coordinates. */
public abstract class Rect2D extends Shape {
    @Override
    public Rect2D getBounds2D() {
        return new OfDouble(getX(), getY(), getWidth(), getHeight());
    }

    public static final class OfDouble extends Rect2D {
        public final double x, y, width, height;

        public OfDouble(double x, double y, double width, double height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        @Override public double getX() { return x; }
        @Override public double getY() { return y; }
        @Override public double getWidth() { return width; }
        @Override public double getHeight() { return height; }
    }

    public static final class OfFloat extends Rect2D {
        public final float x, y, width, height;

        public OfFloat(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        @Override public double getX() { return x; }
        @Override public double getY() { return y; }
        @Override public double getWidth() { return width; }
        @Override public double getHeight() { return height; }
    }
}
