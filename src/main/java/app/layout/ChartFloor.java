package app.layout;

/**
 * A chart's floor or plot area: its area format (this drawable) and the format of its border line
 * (cellProps).
 */
public class ChartFloor extends Drawable2 implements Legend {
    public final CellProperties cellProps;

    public ChartFloor(Chart chart) {
        super(chart, null);
        this.cellProps = new CellProperties(chart, this);
    }

    public final void setLineColor(Color2 color) {
        this.cellProps.applyLineWidth(color);
    }

    /** The border's line style (CellProperties.setAlignment, the line format's style setter). */
    public final void setLineStyle(int style) {
        this.cellProps.setAlignment(style);
    }

    /** The border line (cellProps) and the fill (this area format) under the names the ODF chart writer reads. */
    public final CellProperties line() {
        return cellProps;
    }

    public final Drawable2 fill() {
        return this;
    }

    public final Drawable2 area() {
        return this;
    }

    public final ElementFrame frame() {
        return new ElementFrame(cellProps, this);
    }

    /** The font of the element's text: the chart's default text font. */
    public final BaseStyle font() {
        return this.owner.textListPanel.resolveStyle();
    }

    public boolean isAutoPosition() {
        return true;
    }
}
