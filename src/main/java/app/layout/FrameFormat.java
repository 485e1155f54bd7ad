package app.layout;

/** The frame of a chart element: its border line and its fill. */
public final class FrameFormat {
    private final CellProperties line;
    private final Drawable2 fill;

    public FrameFormat(CellProperties line, Drawable2 fill) {
        this.line = line;
        this.fill = fill;
    }

    public final CellProperties line() {
        return line;
    }

    public final Drawable2 fill() {
        return fill;
    }
}
