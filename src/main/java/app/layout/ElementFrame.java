package app.layout;

/** The frame of a chart element as the ODS chart writer reads it: its border line and its fill. */
public final class ElementFrame {
    private final CellProperties line;
    private final Drawable2 fill;

    public ElementFrame(CellProperties line, Drawable2 fill) {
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
