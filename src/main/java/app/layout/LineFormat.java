package app.layout;

/**
 * The line (border) format of a chart element: its pattern, colour and width. Pattern 0 draws no
 * line; the width is read only when a line is drawn.
 */
public final class LineFormat implements MediaSource {
    public final ShapeNode owner;
    public int fileType;
    public Color2 data;
    public Object metric;
    public int loadMode;

    public LineFormat(ShapeNode owner) {
        this.owner = owner;
    }

    public boolean hasFileType() {
        return this.fileType != 0;
    }

    public boolean isNone() {
        return this.fileType == 0;
    }
}
