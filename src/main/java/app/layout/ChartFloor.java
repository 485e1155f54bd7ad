package app.layout;

/**
 * A chart's floor or plot area: its area format (this drawable) and the format of its border line
 * (cellProps).
 */
public class ChartFloor extends Drawable2 {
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
}
