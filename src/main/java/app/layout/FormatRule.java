package app.layout;

import ids.Guid;

/**
 * A rule of a conditional format (a Table: the ranges and their rules): its type (0 cell value, 1
 * expression, 2 colour scale, 3 data bar, 4 icon set, 5 top/bottom, 17 above/below average, the
 * others text and date tests), the operator and the two formulas it compares with, its priority,
 * whether it stops the rules after it, the format it applies, and its scale, bar or icon settings.
 */
public final class FormatRule {
    /** the conditional format the rule belongs to, under both names its callers use */
    public final Table format, sheet;
    public int type;
    public int variant;
    public int priority;
    public int operator;
    public boolean stopIfTrue;
    public byte[] formula1;
    public byte[] formula2;
    public String text;
    public Guid guid;
    public ChartState dataBar;
    public IconSet iconSet;
    public ColorScale colorScale;
    public CellFormat2 style;

    public FormatRule(Table format) {
        this.format = format;
        this.sheet = format;
    }

    public final Workbook getWorkbook() {
        return this.format.context.workbook.settings;
    }

    /** The differential format the rule applies, made on first use. */
    public final CellFormat2 getFormat() {
        if (this.reference != null) {
            return this.reference;
        }
        if (this.style == null) {
            this.style = new CellFormat2(this.format.context.workbook);
        }
        return this.style;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final ChartState obtainDataBar() {
        if (this.dataBar == null) {
            this.dataBar = new ChartState(getWorkbook(), this);
        }
        return this.dataBar;
    }

    /** Copies the other rule's settings; its formulas are moved by the copier. */
    public final void copyFrom(FormatRule other, SheetCopier copier) {
        this.type = other.type;
        this.variant = other.variant;
        this.priority = other.priority;
        this.operator = other.operator;
        this.stopIfTrue = other.stopIfTrue;
        this.text = other.text;
        this.guid = other.guid;
        this.formula1 = other.formula1 == null ? null : CodeRewriter2.rewriteCode(other.formula1, -1, 0, 0, copier);
        this.formula2 = other.formula2 == null ? null : CodeRewriter2.rewriteCode(other.formula2, -1, 0, 0, copier);
        if (other.style != null) {
            getFormat().apply(other.style, copier);
        }
        this.dataBar = other.dataBar;
        this.iconSet = other.iconSet;
        this.colorScale = other.colorScale;
        this.conditionRule = other.conditionRule;
        if (other.average != null) {
            Average copy = criteria();
            copy.above = other.average.above;
            copy.inclusive = other.average.inclusive;
            copy.deviations = other.average.deviations;
        }
    }

    /** the position of the rule's format in the workbook's differential formats, set before saving */
    public int formatIndex = -1;

    /** the top/bottom settings of a type 5 rule */
    public ConditionRule conditionRule;
    /** the above/below average settings of a type 17 rule, made on first use */
    public Average average;

    public final Average criteria() {
        if (this.average == null) {
            this.average = new Average();
        }
        return this.average;
    }

    /**
     * Whether the rule needs the 2010 extension records: an icon set of the newer kinds (3 stars,
     * 3 triangles, 5 boxes: 16 and up) or with icons of its own always does; a data bar has its
     * extended part there too, counted only when withDataBars is true.
     */
    public final boolean matches(boolean withDataBars) {
        if (this.type == 4 && this.iconSet != null) {
            return this.iconSet.iconType >= 16 || this.iconSet.icons != null && !this.iconSet.icons.isEmpty();
        }
        return withDataBars && this.type == 3;
    }

    /** Above or below the average: whether equal values count, and by how many standard deviations. */
    public static final class Average {
        public boolean above = true;
        public boolean inclusive;
        public int deviations;

        public void setInclusive(boolean inclusive) {
            this.inclusive = inclusive;
        }

        public void setValue(int deviations) {
            this.deviations = deviations;
        }
    }

    /** The cell the rule's relative formulas are anchored to (the format's top-left cell); null for none. */
    public CellRange2 resolvedValue;

    public final void setResolvedValue(CellRange2 anchor) {
        this.resolvedValue = anchor;
    }

    /** The format's top-left cell: the smallest row and column over its ranges; null when it has none. */
    public final CellRange2 resolveValue() {
        if (this.format == null || this.format.ranges == null || this.format.ranges.isEmpty()) {
            return null;
        }
        int minRow = Integer.MAX_VALUE, minColumn = Integer.MAX_VALUE;
        for (Object item : this.format.ranges) {
            CellRange2 range = (CellRange2) item;
            minRow = Math.min(minRow, range.minRow);
            minColumn = Math.min(minColumn, range.minColumn);
        }
        return CellRange2.of(minRow, minColumn, minRow, minColumn);
    }

    /** The format a 2010 rule carries in its own record (binary files); getFormat gives it when set. */
    public CellFormat2 reference;

    /**
     * The rule's text parameter (a binary rule record keeps its formulas after it, so the reader
     * stops where a rule has one).
     */
    public final String getExtension() {
        return this.text;
    }

    /** The first formula (or with second the second one) as text, through the decompiler. */
    public final String getFormula(boolean second, FormulaDecompiler decompiler) {
        return decompiler.parseToString(second ? this.formula2 : this.formula1, -1);
    }

    /** The rule's text parameter, as the binary sheet writer reads it. */
    public final String getText() {
        return this.text;
    }

    /** The top/bottom settings of a type 5 rule (conditionRule). */
    public final ConditionRule getTopInfo() {
        return this.conditionRule;
    }

    /** The above/below average settings as the binary sheet writer reads them. */
    public final OsNames getAverageInfo() {
        return new OsNames(criteria());
    }

    /** The icon set as the binary sheet writer reads it: a MarkerSet holding its set, options, thresholds and icons. */
    public final MarkerSet getIconSet() {
        MarkerSet markers = new MarkerSet(this);
        if (this.iconSet != null) {
            markers.maxLevel = this.iconSet.iconType;
            markers.enabled = this.iconSet.showValue;
            markers.finished = this.iconSet.reversed;
            for (CellValue value : this.iconSet.values) {
                markers.thresholds.addCfvo(value);
            }
            if (this.iconSet.icons != null) {
                markers.markers = new MarkerList(this.iconSet.icons.size());
                markers.markers.items.addAll(this.iconSet.icons);
            }
        }
        return markers;
    }

    /** The data bar (dataBar), as the binary sheet writer reads it. */
    public final ChartState getDataBar() {
        return this.dataBar;
    }

    /** The colour scale (colorScale), as the binary sheet writer reads it. */
    public final ColorScale getColorScale() {
        return this.colorScale;
    }
}
