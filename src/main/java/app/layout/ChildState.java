/*
 * Holds view flags and a history list for a workbook, cell record or worksheet target, and works
 * out the cell range that target covers. currentState returns the stored range once dirty is set
 * or when the target is not a cell record. Otherwise it rebuilds the range on each call from the
 * record and its source. paint replays the history items onto a paint context.
 */
package app.layout;

import app.util.ListUtil;

public final class ChildState {
    public boolean locked;
    public boolean visible;
    public boolean expanded;
    public boolean pressed;
    public byte mode;
    /**
     * Stored range, returned while dirty is set or for targets other than a cell record.
     */
    public CellRange2 state = CellRange2.DEFAULT_AREA;
    public int revision = 0;
    public Object target;
    public final PropertyList history;
    public boolean dirty;

    public ChildState(Object target) {
        this.history = new PropertyList(0);
        this.visible = true;
        this.target = target;
        Workbook settings;
        if (target instanceof Workbook) {
            Workbook own = (Workbook) target;
        } else if (target instanceof CellRecord) {
            CellRecord cr = (CellRecord) target;
            // getClass() throws NullPointerException when the record has no sheet, before its
            // workbook is read.
            cr.sheet.getClass();
            Workbook2 x = cr.sheet.workbook;
            settings = x.settings;
        } else if (target instanceof Worksheet) {
            Worksheet sheet = (Worksheet) target;
            sheet.getClass();
            Workbook2 x2 = sheet.workbook;
            settings = x2.settings;
        }
    }

    public final CellRange2 currentState() {
        // Once dirty is set, later changes to the record no longer affect the result.
        if (this.dirty) {
            return state;
        }
        Object target = this.target;
        if (!(target instanceof CellRecord)) {
            return state;
        }
        CellRecord holder = (CellRecord) target;
        holder.getClass();
        CellRange2 s = new CellRange2();
        // Rows begin one past the holder's own first row. The last row is the sheet's last row.
        s.minRow = holder.range.minRow + 1;
        s.maxRow = holder.sheet.cells.getMaxRowIndex();
        // Columns are copied unchanged from the record's own range; only the row bounds depend on
        // the source.
        s.minColumn = holder.range.minColumn;
        s.maxColumn = holder.range.maxColumn;
        Object pivot = holder.source;
        if (pivot == null) {
            return s;
        }
        if (pivot instanceof DefinedName) {
            DefinedName name = (DefinedName) pivot;
            // A defined name's startCol and endCol become the row bounds. A global name starts one
            // row later and a hidden one ends one row earlier, so startCol 4, endCol 10, global
            // and hidden gives rows 5 to 9.
            int minRow = name.startCol;
            minRow += name.isGlobal() ? 1 : 0;
            s.minRow = minRow;
            s.maxRow = name.endCol;
            if (!name.isHidden()) {
                return s;
            }
            s.maxRow--;
            return s;
        }
        if (!(pivot instanceof SheetModel)) {
            return s;
        }

        SheetModel pt = (SheetModel) pivot;
        // A SheetModel source sets the rows from its firstColumn to its endRow; any other source
        // type keeps the rows taken from the record.
        s.minRow = pt.firstColumn;
        s.maxRow = pt.endRow;
        return s;
    }

    public final void paint(PaintContext context) {
        PropertyList list = this.history;
        ListUtil.applyAll(context, list.items);
    }

    /** The range the query table fills (currentState), as its binary record writes it. */
    public final CellRange2 getRange() {
        return currentState();
    }

    /** The query table's hidden flag and its table autoformat number, as its binary record writes them. */
    public boolean hidden;
    public int format;
}
