package app.graphics;

/** Two whole numbers: a width and height in pixels, or a code point and its index. */
public final class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public static IntPair create() {
        return new IntPair(0, 0);
    }

    /** The first number read as a width, where the pair is a measured size. */
    public int getWidth() {
        return first;
    }

    /** The second number read as a height, where the pair is a measured size. */
    public int getHeight() {
        return second;
    }

    /** Sets the width, dropping any fraction (callers pass lengths already rounded up to whole pixels). */
    public void setWidth(float width) {
        first = (int) width;
    }

    public void setHeight(float height) {
        second = (int) height;
    }
}
