package app.layout;

/**
 * The line (border) format of a chart element: its pattern, colour and width. Pattern 0 draws no
 * line; the width is read only when a line is drawn.
 */
public final class LineFormat implements MediaSource, ChartElementApi {
    public final ShapeNode owner;
    public int fileType;
    public Color2 data;
    public Object metric;
    public int loadMode;

    public LineFormat(ShapeNode owner) {
        this.owner = owner;
        // a chart line is three quarters of a point wide until its format says otherwise
        this.metric = new LineMetric(0.75);
    }

    public boolean hasFileType() {
        return this.fileType != 0;
    }

    public boolean isNone() {
        return this.fileType == 0;
    }

    // the line's properties, gradient and parent colour as the layout code sets them through ChartElementApi
    public Colour parent;
    public LineProperties properties;
    public GradientFill2 gradient;
    public boolean visible = true;

    @Override
    public void setPaint(Color2 paint) {
        this.data = paint;
    }

    /** The pattern: 0 draws no line, 3 a gradient. */
    @Override
    public void setMode(int mode) {
        this.fileType = mode;
    }

    @Override
    public void setParent(Colour parent) {
        this.parent = parent;
    }

    @Override
    public LineProperties getProperties() {
        if (this.properties == null) {
            this.properties = new LineProperties();
        }
        return this.properties;
    }

    /** The gradient, made on first use, which turns the line into a gradient line. */
    @Override
    public Marker getDetail() {
        if (this.gradient == null) {
            this.gradient = new GradientFill2();
            setMode(3);
        }
        return this.gradient;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** A line is drawn: it is visible and has a format. */
    public boolean isVisible() {
        return this.visible && !isNone();
    }
}
