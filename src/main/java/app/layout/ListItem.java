package app.layout;

/**
 * One item of a chart series' item list (ShapeList2, the series' gridView): a trendline of the series, as
 * SortableItem is in the other chart model, which its node list appends the same way, one per index. It keeps
 * the settings given to it (SettingsSink) and its line; the number format it keeps is its own format (FormatApi).
 */
public final class ListItem extends FrameNode implements SettingsSink, FormatApi {
    public final ConstraintContainer chart;
    public final ShapeList2 list;
    public int index;
    /** The line the item is drawn with, until a full release drops it. */
    public ChartElement line;
    public double majorUnit;
    public double maximum;
    public double minimum;
    public int majorTickMark;
    public int minorTickMark;
    public int tickLabelPosition;
    public String numberFormat;
    public boolean visible = true;
    public boolean showTitle;
    public boolean showLabels;
    public boolean released;

    public ListItem(ConstraintContainer chart, ShapeList2 list) {
        super(chart);
        this.chart = chart;
        this.list = list;
        this.line = new ChartElement(chart, 8);
    }

    /** Runs once; with all, the item's line is dropped too. */
    public final void release(boolean all) {
        if (this.released) {
            return;
        }
        if (all) {
            this.line = null;
        }
        this.released = true;
    }

    @Override
    public final void setMajorUnit(double value) {
        this.majorUnit = value;
    }

    @Override
    public final void setMajorTickMark(int value) {
        this.majorTickMark = value;
    }

    @Override
    public final void setMinorTickMark(int value) {
        this.minorTickMark = value;
    }

    @Override
    public final ChartElementApi getElement() {
        return this.line;
    }

    @Override
    public final FormatApi getFormat() {
        return this;
    }

    @Override
    public final void setTickLabelPosition(int value) {
        this.tickLabelPosition = value;
    }

    @Override
    public final void setNumberFormat(String format) {
        this.numberFormat = format;
    }

    @Override
    public final void setVisible(boolean value) {
        this.visible = value;
    }

    @Override
    public final void setShowTitle(boolean value) {
        this.showTitle = value;
    }

    @Override
    public final void setShowLabels(boolean value) {
        this.showLabels = value;
    }

    @Override
    public final void setMaximum(double value) {
        this.maximum = value;
    }

    @Override
    public final void setMinimum(double value) {
        this.minimum = value;
    }
}
