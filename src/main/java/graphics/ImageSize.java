package graphics;

/** An image's size in pixels: x wide, y high. */
public final class ImageSize {
    public final int x;
    public final int y;

    public ImageSize(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
