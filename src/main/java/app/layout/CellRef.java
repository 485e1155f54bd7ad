package app.layout;

/**
 * A data point of a chart series (cell) with formatting of its own: its index in the series (also
 * read as key and pointIndex), its data label settings (context) and label (target), and its area and line
 * format (style, also read as shape).
 */
public final class CellRef {
    public final Cell cell;
    public final Cell owner;
    public final int index;
    public final int key;
    public final int pointIndex;
    public ObjectContext context;
    public ShapeType target;
    public ShapeType style;
    public ShapeType shape;

    public CellRef(Cell cell, int index) {
        this.cell = cell;
        this.owner = cell;
        this.index = index;
        this.key = index;
        this.pointIndex = index;
    }

    /** The point's data label settings, made on first use. */
    public ObjectContext getContext() {
        if (this.context == null) {
            this.context = new ObjectContext(this);
        }
        return this.context;
    }

    /** The point's own data label, made on first use for the chart of its series. */
    public ShapeType getLabel() {
        if (this.target == null) {
            this.target = new ShapeType((Chart) this.cell.glyphs.chart, this);
        }
        return this.target;
    }

    /** The point's label (getLabel), as the series' writer gives a new point the series' default label. */
    public ShapeType getStyle() {
        return getLabel();
    }

    /** The point's line (its context's fillState), made on first use. */
    public AnchorSet getLine() {
        ObjectContext context = getContext();
        context.ensureFillState();
        return context.fillState;
    }

    /** The point's fill (its context's lineState), null when it has none of its own. */
    public Drawable2 getDrawable() {
        return this.context == null ? null : this.context.lineState;
    }

    /** The point's marker (its context's borderState), made on first use. */
    public BorderState getMarker() {
        ObjectContext context = getContext();
        context.ensureBorderState();
        return context.borderState;
    }
}
