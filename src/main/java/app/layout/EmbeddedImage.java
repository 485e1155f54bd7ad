package app.layout;

/**
 * The image an ImageRecord describes: its offsets inside the anchor cell (dx, dy) and whether
 * its picture is linked from outside the workbook.
 */
public final class EmbeddedImage {
    public int dx;
    public int dy;
    public boolean external;

    public final boolean isExternal() {
        return this.external;
    }
}
