package app.layout;

/**
 * A chart group of a chart (its TermList): the chart type its series are drawn as, on the primary or
 * secondary axes (flag), with the group-wide options its type record carries (pie angle and hole,
 * shadow, leader lines, radar labels, gap width, up-down and high-low bars) and the default format of
 * its series (defaults).
 */
public final class FormulaToken3 {
    public final TermList parent;
    public int type;
    /** the group is plotted on the secondary axes */
    public boolean flag;
    public boolean hidden;
    public ObjectContext defaults;
    /** pie: the first slice's angle, and the doughnut hole size in percent */
    public int first;
    public int second = 50;
    /** pie: shadow, leader lines shown */
    public boolean highlight;
    public boolean visible = true;
    /** radar: axis labels shown, shadow */
    public boolean primaryFlag = true;
    public boolean secondaryFlag;
    /** the gap between bars in percent of a bar's width */
    public int spacing = 150;
    public boolean upDownBars;
    public boolean hiLowLines;
    /** bubble: the size in percent of the default, what the size shows (0 area, 1 width), negative bubbles shown, shadow */
    public int ratio = 100;
    public int sizeMode;
    public boolean extended;
    public boolean decorated;
    /**
     * pie of pie and bar of pie: how points go to the second plot (0 by position, 1 by value, 2 by
     * percent, 3 custom, 4 automatic), the split position or value, the gap between the plots and
     * the second plot's size, both in percent
     */
    public int valueMode = 4;
    public double value;
    public int lowerIndex = 150;
    public int upperIndex = 75;

    public FormulaToken3(TermList parent, int type, boolean secondary) {
        this.parent = parent;
        this.type = type;
        this.flag = secondary;
        this.kind = type;
        this.onSecondAxis = secondary;
    }

    /** A group added on the secondary axes of the chart the list belongs to. */
    public FormulaToken3(TermList parent) {
        this(parent, parent.owner.chartType, true);
    }

    public final void setSpacing(int percent) {
        this.spacing = percent;
        this.varyColors = percent;
    }

    /** Completes a stock chart's line group: its series are joined by high-low lines. */
    public final void finish() {
        this.hiLowLines = true;
    }

    /**
     * The order groups are drawn in: areas first, then bars and columns (and the 3-D shapes), lines,
     * pies and doughnuts, radars, scatter and bubbles, surfaces last.
     */
    public final int rank() {
        int t = this.type;
        if (t <= 5) {
            return 0;
        }
        if (t <= 11 || (t >= 14 && t <= 34) || (t >= 50 && t <= 56)) {
            return 1;
        }
        if ((t >= 37 && t <= 43) || (t >= 65 && t <= 68)) {
            return 2;
        }
        if ((t >= 35 && t <= 36) || (t >= 44 && t <= 49)) {
            return 3;
        }
        if (t >= 57 && t <= 59) {
            return 4;
        }
        if (t == 12 || t == 13 || (t >= 60 && t <= 64)) {
            return 5;
        }
        return 6;
    }

    /** Bar of pie and pie of pie split custom (valueMode 3): the points shown in the second plot. */
    public int[] positions;

    /** Puts the group on the secondary (true) or the primary axes. */
    public final void setSecondary(boolean secondary) {
        this.flag = secondary;
        this.onSecondAxis = secondary;
    }

    /** Draws the group's series as another chart type. */
    public final void setKind(int type) {
        this.type = type;
        this.kind = type;
    }

    /** How many series of the chart are drawn in this group. */
    public final int count() {
        int n = 0;
        for (Object series : this.parent.owner.glyphList) {
            if (((Cell) series).styleOptions == this) {
                n++;
            }
        }
        return n;
    }

    /** Takes the chart type and the group-wide options of another group (not its axes). */
    public final void copyFrom(FormulaToken3 other, SheetCopier copier) {
        this.type = other.type;
        this.kind = other.type;
        this.hidden = other.hidden;
        this.first = other.first;
        this.second = other.second;
        this.highlight = other.highlight;
        this.stacked = other.highlight;
        this.visible = other.visible;
        this.primaryFlag = other.primaryFlag;
        this.secondaryFlag = other.secondaryFlag;
        this.spacing = other.spacing;
        this.varyColors = other.spacing;
        this.upDownBars = other.upDownBars;
        this.hiLowLines = other.hiLowLines;
        this.ratio = other.ratio;
        this.sizeMode = other.sizeMode;
        this.extended = other.extended;
        this.decorated = other.decorated;
        this.valueMode = other.valueMode;
        this.value = other.value;
        this.lowerIndex = other.lowerIndex;
        this.upperIndex = other.upperIndex;
        this.positions = other.positions == null ? null : other.positions.clone();
    }

    /**
     * The names the .xls chart writer reads: the chart type (type), on the secondary axes (flag), the
     * gap between bars (spacing), the shadow (highlight), kept in step where those are set; how far a
     * group's bars overlap in percent of a bar's width (-100 to 100), and whether each point takes its
     * own colour.
     */
    public int kind;
    public boolean onSecondAxis;
    public int varyColors = 150;
    public boolean stacked;
    public int dropLines;
    public boolean lowercase;
    /** the formats of the up bars and down bars (upDownBars), null when none was set */
    public ProcessorSet upBars, downBars;
    /** series lines and drop lines shown (hiLowLines beside them) */
    public boolean seriesLines, dropLinesShown;
    /** the line formats of the radar axis, series lines, drop lines and high-low lines, made on first use */
    private final CellProperties[] lineFormats = new CellProperties[4];

    /** The group's place in the chart's drawing order. */
    public final int getTypeCode() {
        return getIndex();
    }

    public final boolean hasOverlay() {
        return this.upDownBars;
    }

    private CellProperties lineFormat(int which) {
        if (this.lineFormats[which] == null) {
            this.lineFormats[which] = new CellProperties(this.parent.owner, this);
        }
        return this.lineFormats[which];
    }

    public final CellProperties getRefA() {
        return lineFormat(0);
    }

    public final boolean hasRefB() {
        return this.seriesLines;
    }

    public final CellProperties getRefB() {
        return lineFormat(1);
    }

    public final boolean hasRefC() {
        return this.dropLinesShown;
    }

    public final CellProperties getRefC() {
        return lineFormat(2);
    }

    public final boolean hasRefD() {
        return this.hiLowLines;
    }

    public final CellProperties getRefD() {
        return lineFormat(3);
    }

    /** The group's default series line (defaults' fillState) and fill (defaults' lineState), null without defaults. */
    public final AnchorSet getDefaultFont() {
        return this.defaults == null ? null : this.defaults.fillState;
    }

    public final Drawable2 getDefaultFill() {
        return this.defaults == null ? null : this.defaults.lineState;
    }

    /** The group's position in its chart's group list. */
    public final int getIndex() {
        return this.parent.items.indexOf(this);
    }
}
