package app.graphics;

/** A rectangle with float location and size, the engine's RectangleF. */
public class Rect3 {
    public float x;
    public float y;
    public float width;
    public float height;

    /** The width, the box's length along a line drawn across it. */
    public float length() {
        return width;
    }

    public Rect3() {
    }

    public Rect3(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rect3(Point3 location, SizeF2 size) {
        this(location.x, location.y, size.width, size.height);
    }

    public static Rect3 empty() {
        return new Rect3();
    }

    public static Rect3 zero() {
        return new Rect3();
    }

    public static Rect3 of(float left, float top, float right, float bottom) {
        return new Rect3(left, top, right - left, bottom - top);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public SizeF2 getSize() {
        return new SizeF2(width, height);
    }

    public Point2 getLocation() {
        return new Point2(x, y);
    }

    public Point3 getTopLeft() {
        return getLocation();
    }

    public Point3 getOrigin() {
        return getLocation();
    }

    public Point3 getPosition() {
        return getLocation();
    }

    public SizeF2 size() {
        return getSize();
    }

    public SizeF2 toSize() {
        return getSize();
    }

    public Point3 origin() {
        return getLocation();
    }

    public void setSize(SizeF2 size) {
        this.width = size.width;
        this.height = size.height;
    }

    public Point3 center() {
        return new Point3(x + width / 2, y + height / 2);
    }

    /** Grows the rectangle by dx on the left and right and by dy at the top and bottom. */
    public void inflate(float dx, float dy) {
        x -= dx;
        y -= dy;
        width += 2 * dx;
        height += 2 * dy;
    }

    /** Shrinks the rectangle by dx on the left and right and by dy at the top and bottom. */
    public void inset(float dx, float dy) {
        inflate(-dx, -dy);
    }

    public void offset(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public void translate(float dx, float dy) {
        offset(dx, dy);
    }

    /** Grows the rectangle by half a stroke on each side, as inflate does: the box a stroked outline covers. */
    public void scale(float dx, float dy) {
        inflate(dx, dy);
    }

    /** Keeps only the part this rectangle shares with other; an empty rectangle where they do not meet. */
    public void intersect(Rect3 other) {
        Rect3 r = intersect(this, other);
        x = r.x;
        y = r.y;
        width = r.width;
        height = r.height;
    }

    public static Rect3 intersect(Rect3 a, Rect3 b) {
        float left = Math.max(a.x, b.x);
        float top = Math.max(a.y, b.y);
        float right = Math.min(a.x + a.width, b.x + b.width);
        float bottom = Math.min(a.y + a.height, b.y + b.height);
        if (right < left || bottom < top) {
            return new Rect3();
        }
        return new Rect3(left, top, right - left, bottom - top);
    }

    public Rect2 toRect2() {
        return Rect2.fromRect3(this);
    }

    /** The whole pixels the rectangle covers: its corner rounded down, its far edges rounded up. */
    public graphics.compat.Rectangle toRectangle() {
        int left = (int) Math.floor(this.x);
        int top = (int) Math.floor(this.y);
        return new graphics.compat.Rectangle(left, top, (int) Math.ceil(this.x + this.width) - left,
                (int) Math.ceil(this.y + this.height) - top);
    }

    /** The float rectangle of an integer one. */
    public Rect3(graphics.compat.Rectangle r) {
        this(r.x, r.y, r.width, r.height);
    }
}
