package app.graphics;

/** A width and height in floats, the engine's SizeF. */
public final class SizeF2 {
    public float width;
    public float height;

    public SizeF2() {
    }

    public SizeF2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static SizeF2 empty() {
        return new SizeF2();
    }

    public static SizeF2 zero() {
        return new SizeF2();
    }

    public static SizeF2 create() {
        return new SizeF2();
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
