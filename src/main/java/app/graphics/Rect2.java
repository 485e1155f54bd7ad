package app.graphics;

/**
 * The rectangle the drawing code passes where a Rect3 is taken (its Rect3 under a second name),
 * with the extra calls made on it.
 */
public final class Rect2 extends Rect3 {
    public Rect2() {
    }

    public Rect2(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public Rect2(Point3 location, SizeF2 size) {
        super(location, size);
    }

    public static Rect2 empty() {
        return new Rect2();
    }

    public static Rect2 zero() {
        return new Rect2();
    }

    public static Rect2 create() {
        return new Rect2();
    }

    public static Rect2 createDefault() {
        return new Rect2();
    }

    public static Rect2 fromRect3(Rect3 r) {
        return new Rect2(r.x, r.y, r.width, r.height);
    }

    public Point2 topLeft() {
        return getLocation();
    }

    public void setSize(SizeF2 size) {
        width = size.width;
        height = size.height;
    }

    public void expand(float dx, float dy) {
        inflate(dx, dy);
    }

    public static Rect2 from(Rect3 r) {
        return fromRect3(r);
    }

    public static Rect2 fromRect(Rect3 r) {
        return fromRect3(r);
    }

    /** The left edge in whole pixels, as the label layout reads it. */
    public int getX() {
        return (int) x;
    }

    /** The top edge in whole pixels. */
    public int getY() {
        return (int) y;
    }

    public int getTop() {
        return getY();
    }

    public int getRight() {
        return (int) (x + width);
    }

    public int getBottom() {
        return (int) (y + height);
    }

    /** The size, as the label measuring code reads the box it scales labels into. */
    public SizeF2 getScaleFactor() {
        return getSize();
    }

    public static Rect2 of(Rect3 r) {
        return from(r);
    }
}
