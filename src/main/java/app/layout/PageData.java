package app.layout;

/** The size of a picture in pixels. */
public final class PageData {
    public final int width;
    public final int height;

    public PageData(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
