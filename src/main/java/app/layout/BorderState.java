package app.layout;

/**
 * The marker format of a chart series or data point (its ObjectContext's third state beside the
 * line and the fill): the marker's symbol (pattern, 0 none) and size, and its own fill and outline.
 */
public final class BorderState {
    public final Object owner;
    public final ObjectContext context;
    public int pattern = 2;
    public int size = 5;
    public CellProperties properties;
    public Drawable2 line;

    public BorderState(Object owner, ObjectContext context) {
        this.owner = owner;
        this.context = context;
    }

    public final CellProperties getFill() {
        if (this.properties == null) {
            this.properties = new CellProperties(this.context.getStyleSource(), this.context);
        }
        return this.properties;
    }

    public final Drawable2 getBorder() {
        if (this.line == null) {
            this.line = new Drawable2(this.context.getStyleSource(), this.context);
        }
        return this.line;
    }

    public final void copyFrom(BorderState source, SheetCopier copier) {
        this.pattern = source.pattern;
        this.size = source.size;
        if (source.properties != null) {
            getFill().copyFrom(source.properties);
        }
        if (source.line != null) {
            getBorder().copyFrom(source.line, copier);
        }
    }

    public final void setMarkerStyle(int pattern) {
        this.pattern = pattern;
    }

    /** The marker's outline colour. */
    public final void setForegroundColor(Color2 color) {
        getFill().applyLineWidth(color);
    }

    /** The marker's fill colour. */
    public final void setBackgroundColor(Color2 color) {
        getBorder().applyTransform(color);
    }
}
