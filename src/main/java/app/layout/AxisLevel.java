package app.layout;

import java.util.ArrayList;

/**
 * One field of a pivot table as an axis (rows, columns, pages or data) shows it: the cache column
 * it takes its items from, the items in the order shown, its subtotals, sort and layout options.
 * The table's Values field (index -2) is one too, and stands on the axis that mode names.
 */
public class AxisLevel extends AxisHost implements PivotField, RecordEntry {
    /** The field list the field stands in, and the table of that list. */
    public ShapeNodeList fieldList;
    public SheetModel table;
    /** The same field in the table's list of all fields. */
    public AxisLevel sourceField;
    /** The cache field it shows, and its index among the cache fields; -2 for the Values field. */
    public Column column;
    public int index;
    public int fieldIndex;
    /** Its position in the field list of its axis. */
    public int position;
    /** The axis: 0 none, 1 rows, 2 columns, 4 pages, 8 values. */
    public int axis;
    /** For the Values field, the axis that shows the data fields: 1 rows, 2 columns. */
    public int mode;
    public CellList items;
    public CellList cells;
    /** The items in their order before the table was last refreshed. */
    public ArrayList savedItems;
    public ObjectPair caption;
    public String name;
    public FieldHeader header = new FieldHeader();
    public FlagSet3 settings;
    public FieldFormat format;
    public PageSelection selection = new PageSelection();
    public FlagSet2 filter;
    /** The subtotal functions, as the field records give them: 1 automatic, 2 sum, 4 count, 8 average, ...; 0 none. */
    public int subtotals = 1;
    public boolean showAllItems;
    public boolean hideNewItems;
    public boolean usedAsData;
    public boolean autoShow;
    public boolean topAutoShow = true;
    /** 0 manual, 1 ascending, 2 descending. */
    public int sortOrder;
    public boolean outline = true;
    public boolean compact = true;
    public boolean subtotalAtTop = true;
    public boolean insertBlankRow;
    public boolean locked;
    public boolean flagged;
    public boolean collapsible;
    public boolean expanded = true;
    public String labelText = "";
    public int labelIndex;
    public String numberFormat;
    public int formatIndex;
    /**
     * The field's view record and its extended record, under the names the save reads them by: both are
     * this field, whose formatIndex takes the number format id.
     */
    public final AxisLevel record = this, extendedRecord = this;

    public AxisLevel(ShapeNodeList fieldList) {
        this.fieldList = fieldList;
        this.table = fieldList == null ? null : fieldList.context;
        this.level = this;
        this.sourceField = this;
        this.settings = new FlagSet3(this);
        setItems(new CellList(this));
    }

    /** The Values field of a table. */
    public AxisLevel(SheetModel table, ShapeNodeList fieldList) {
        this(fieldList);
        this.table = table;
        this.index = -2;
        this.axis = 8;
    }

    public final void setItems(CellList items) {
        this.items = items;
        this.cells = items;
    }

    public final String getName() {
        if (this.index == -2) {
            return "Values";
        }
        return this.column != null ? this.column.name : this.name;
    }

    /** The name of the source column of the cache field. */
    public final String getSourceName() {
        return this.column != null ? this.column.sourceName : null;
    }

    public final ChartOptions getGrouping() {
        return this.column == null ? null : this.column.options;
    }

    /** Whether the field shows any subtotal function of mask; mask 0: whether it shows none. */
    public final boolean hasSubtotal(int mask) {
        return mask == 0 ? (this.subtotals & 0xFFFF) == 0 : (this.subtotals & mask) != 0;
    }

    public final boolean isAutomaticSubtotal() {
        return hasSubtotal(1);
    }

    public final boolean isCalculated() {
        return this.header.payload != null && this.header.payload.bytes != null;
    }

    public final boolean isSorted() {
        return isCalculated();
    }

    public final boolean isManualSort() {
        return this.sortOrder == 0;
    }

    public final boolean isLinked() {
        return this.sortOrder == 2;
    }

    public final boolean hasIndex() {
        return this.sortOrder != 0;
    }

    public final int getIndex() {
        return this.settings.sortField;
    }

    public final int getCellIndex() {
        return this.index;
    }

    public final int getLevel() {
        return this.position;
    }

    public final int getStart() {
        return this.settings.autoShowField;
    }

    public final int getCount() {
        return this.settings.autoShowCount;
    }

    public final boolean isTopLimit() {
        return this.topAutoShow;
    }

    public final boolean isAnchored() {
        return this.showAllItems;
    }

    public final boolean isLeaf() {
        return this.outline;
    }

    public final void setOutline(boolean outline) {
        this.outline = outline;
    }

    public final boolean isMerged() {
        return this.compact;
    }

    public final boolean isCompact() {
        return this.compact && this.outline;
    }

    public final boolean isSubtotalAtTop() {
        return this.subtotalAtTop;
    }

    public final boolean hasBlankLine() {
        return this.insertBlankRow;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public final boolean isCollapsible() {
        return this.collapsible;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    /** Whether some item of the field is collapsed. */
    public final boolean hasCollapsible() {
        for (int i = 0; i < this.cells.size(); i++) {
            if (!this.cells.get(i).expanded) {
                return true;
            }
        }
        return false;
    }

    public final int getSelectedItem() {
        return this.selection != null ? this.selection.index : -1;
    }

    public final short getSelectedIndex() {
        return (short) getSelectedItem();
    }

    public final String getLabelText() {
        return this.labelText;
    }

    public final int getLabelIndex() {
        return this.labelIndex;
    }

    /** What the field's label shows: its name. */
    public final Object getValue() {
        return this.name != null ? this.name : getName();
    }

    /** A data field with formats of its own keeps them in the extended record. */
    public final boolean usesExtendedRecord() {
        return this.format != null;
    }

    public final String getNumberFormat() {
        return this.numberFormat;
    }

    /** The caption the field shows in place of its cache field's name, if one was given. */
    public final String getCaption() {
        return this.name;
    }

    /** As a data field: its function, how its values show, its base field and item. */
    public final LevelSettings valueSettings = new LevelSettings();

    /** The data field's settings with its caption and number format id. */
    public final LevelSettings dataSettings() {
        this.valueSettings.caption = this.name;
        this.valueSettings.options = this.formatIndex;
        return this.valueSettings;
    }

    /** Which base item the data field's values are shown against (LevelSettings.mode). */
    public final int getMode() {
        return this.valueSettings.mode;
    }

    /** The cache field a field's header refers to, and the formula of a calculated field. */
    public static final class FieldHeader {
        public int index = -1;
        public CompressedBuffer payload;
    }

    /** The formats a data field's cells take. */
    public static final class FieldFormat {
        public int style;
        public int font;
        public int fill;
        public int border;
        public int alignment;
        public int protection;
        public int width;
        public int options;
    }

    /** A field made by the .xls pivot table reader, before it is put in a list. */
    public AxisLevel() {
        this((ShapeNodeList) null);
    }

    /** As the .xls field records give them: shown in the field list, marked, and its extent. */
    public boolean shown = true;
    public boolean marked;
    public int extent;

    /** Whether the field shows the automatic subtotal (one default subtotal item). */
    public final boolean hasDefault() {
        return hasSubtotal(1);
    }

    /** hasSubtotal, as the .xlsb pivot table writer calls it. */
    public final boolean testFlag(int mask) {
        return hasSubtotal(mask);
    }

    /** The pivot area the field's automatic sort looks at; null when it has none. */
    public FlagSet2 flagSet;

    /** Whether the field has settings of the 2010 format (written in a future record block). */
    public boolean extended;

    /** Whether the field shows its automatic subtotal, one default item after its items (the .xls field record's items). */
    public final boolean isVaried() {
        return isAutomaticSubtotal();
    }

    /** hasSubtotal, as the .xls pivot view writer calls it. */
    public final boolean hasFormat(int mask) {
        return hasSubtotal(mask);
    }

    /** The count of subtotal items the .xls field record lists after the items: one default, or one per function of bits 1..13. */
    public final short baseIndex() {
        return (short) (isVaried() ? 1 : hasFormat(0) ? 0 : Integer.bitCount(this.subtotals & 0x3FFE));
    }

    /** A data field as the .xls data item record (SXDI) reads it: the field itself, its caption (name) and how its values show (getMode). */
    public final AxisLevel series = this;

    public final String getText() {
        return this.name;
    }

    public final int getKind() {
        return getMode();
    }
}
