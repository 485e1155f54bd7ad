package app.layout;

/** The look of a chart element drawn as a box (a stock chart's up or down bars): its border line and fill. */
public final class ElementFormat {
    public final CellProperties line;
    public final Drawable2 fill;

    public ElementFormat(CellProperties line, Drawable2 fill) {
        this.line = line;
        this.fill = fill;
    }
}
