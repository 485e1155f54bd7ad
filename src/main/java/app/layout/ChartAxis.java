package app.layout;

import java.util.ArrayList;

/**
 * An axis of a chart as the chart's records keep it: its kind (0 category, 1 value), whether it
 * belongs to the primary axis group, its scale (minimum, maximum, major and minor units, each
 * unset until given; logarithmic, reversed, where the other axis crosses), tick marks, labels,
 * title, number format, the formats of its line, gridlines and values, and the records kept as
 * they were read.
 */
public final class ChartAxis {
    public final Chart chart;
    public final int axisKind;
    /** 0 for the primary axis group, 1 for the secondary. */
    public int axisGroup;
    /** The axis is used by some series (the primary axes always are). */
    public boolean inSeries;
    public boolean visible = true;

    // scale
    public boolean minUnset = true;
    public Object minValue;
    public boolean maxUnset = true;
    public Object maxValue;
    public boolean majorUnset = true;
    public double majorStep;
    public boolean minorUnset = true;
    public double minorStep;
    public boolean autoRange = true;
    public boolean fixedRange;
    public boolean logScale;
    /** The base of a logarithmic scale. */
    public int logBase = 10;
    public boolean reversed;
    /** Where the other axis crosses: 0 automatic, 1 at the maximum, 2 at crossValue. */
    public int crossType;
    public int crossMode;
    public double crossValue;
    public boolean displayUnits;
    public int displayUnit;

    // ticks and labels
    public int tickType = 2;
    public int tickLength;
    /** Where the tick labels stand (2: none, the axis is hidden). */
    public int labelLevel;
    public boolean inverted;
    public boolean styled;
    public final AxisLabelOptions labelOptions;
    public final AxisLabelOptions labels;
    public int seriesIndex;
    public boolean sourceLinked = true;
    public AxisNumberFormatModel numberFormat;

    // title
    public String titleText;
    public int titlePosition;
    public FontSizer titleFormat;

    // formats and the records kept as read
    public Object dataRef;
    public Object hints;
    public Object valueRef;
    public ArrayList records;
    public ArrayList extraRecords;
    public byte[] extraData;
    private CellProperties lineFormat;
    private CellProperties cellProps;
    private CellProperties hintProps;
    private CellProperties valueProps;
    private CellProperties majorGridFormat;
    private CellProperties minorGridFormat;

    public ChartAxis(int axisKind, Chart chart, boolean primary) {
        this.axisKind = axisKind;
        this.chart = chart;
        this.inSeries = primary;
        this.axisGroup = primary ? 0 : 1;
        this.labelOptions = this.labels = new AxisLabelOptions(this);
    }

    public final void setLevel(int level) {
        this.labelLevel = level;
    }

    public final boolean isHidden() {
        return this.labelLevel == 2;
    }

    /** Sets the base of the logarithmic scale. */
    public final void setCount(int base) {
        this.logBase = base;
    }

    /** The format of the axis line. */
    public final CellProperties getFormat() {
        if (this.lineFormat == null) {
            this.lineFormat = new CellProperties(this.chart, this);
        }
        return this.lineFormat;
    }

    public final CellProperties getCellProps() {
        if (this.cellProps == null) {
            this.cellProps = new CellProperties(this.chart, this);
        }
        return this.cellProps;
    }

    public final CellProperties getHintProps() {
        if (this.hintProps == null) {
            this.hintProps = new CellProperties(this.chart, this);
        }
        return this.hintProps;
    }

    public final CellProperties getValueProps() {
        if (this.valueProps == null) {
            this.valueProps = new CellProperties(this.chart, this);
        }
        return this.valueProps;
    }

    public final CellProperties majorGrid() {
        if (this.majorGridFormat == null) {
            this.majorGridFormat = new CellProperties(this.chart, this);
        }
        return this.majorGridFormat;
    }

    public final CellProperties minorGrid() {
        if (this.minorGridFormat == null) {
            this.minorGridFormat = new CellProperties(this.chart, this);
        }
        return this.minorGridFormat;
    }

    /** Takes the scale, ticks, labels and title settings of another axis. */
    public final void copyFrom(ChartAxis other, SheetCopier copier) {
        this.inSeries = other.inSeries;
        this.visible = other.visible;
        this.minUnset = other.minUnset;
        this.minValue = other.minValue;
        this.maxUnset = other.maxUnset;
        this.maxValue = other.maxValue;
        this.majorUnset = other.majorUnset;
        this.majorStep = other.majorStep;
        this.minorUnset = other.minorUnset;
        this.minorStep = other.minorStep;
        this.autoRange = other.autoRange;
        this.fixedRange = other.fixedRange;
        this.logScale = other.logScale;
        this.logBase = other.logBase;
        this.reversed = other.reversed;
        this.crossType = other.crossType;
        this.crossMode = other.crossMode;
        this.crossValue = other.crossValue;
        this.displayUnits = other.displayUnits;
        this.displayUnit = other.displayUnit;
        this.tickType = other.tickType;
        this.tickLength = other.tickLength;
        this.labelLevel = other.labelLevel;
        this.inverted = other.inverted;
        this.styled = other.styled;
        this.seriesIndex = other.seriesIndex;
        this.sourceLinked = other.sourceLinked;
        this.titleText = other.titleText;
        this.titlePosition = other.titlePosition;
        this.majorMode = other.majorMode;
        this.minorMode = other.minorMode;
        this.type = other.type;
        this.isFixed = other.isFixed;
        this.mode = other.mode;
        this.categoryX = other.categoryX;
        this.categoryY = other.categoryY;
        this.flagSet = other.flagSet;
    }

    /** The axis' tick labels, as the font registration reads them. */
    public final AxisLabelOptions seriesRef() {
        return this.labels;
    }

    /** The label of the axis' display units, made on first use. */
    public final AxisNumberFormatModel valueRef() {
        if (this.numberFormat == null) {
            this.numberFormat = new AxisNumberFormatModel(this);
        }
        return this.numberFormat;
    }

    /** The axis title (titleFormat) and the number format of its labels (numberFormat). */
    public final ImageInfo title() {
        return titleFormat;
    }

    public final AxisNumberFormatModel numberFormat() {
        return numberFormat;
    }

    /** The major and minor tick marks: 0 crossing the axis, 1 inside, 2 none, 3 outside. */
    public int majorMode = 3;
    public int minorMode = 2;

    /**
     * The date settings of a category axis (its extension record): the axis type (0 automatic,
     * 1 text, 2 dates), the base unit (mode: 0 days, 1 months, 2 years) and whether it is chosen
     * automatically (isFixed), the units of the major and minor steps (categoryX, categoryY, as the
     * base unit), and whether the crossing date is automatic (flagSet).
     */
    public int type;
    public boolean isFixed = true;
    public int mode;
    public int categoryX;
    public int categoryY;
    public boolean flagSet;

    /** The quarter turn of the axis' side (0 to 3) by which a title attached to it turns its offset. */
    public int rotation;
}
