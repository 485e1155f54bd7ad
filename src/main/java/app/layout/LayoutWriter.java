package app.layout;

import java.util.ArrayList;

/**
 * Writes a laid-out pivot table into its sheet's cells, in the steps SheetModel.buildLayout runs:
 * prepare empties the area the table took before; writeRows and writeColumns take the row and
 * column fields; once the builder has made the row and column lines (prepareGrids), writeData
 * sets the table's bounds and works out each data cell's value; applyStyles marks the table's
 * cells and draws its frame; finish puts the item labels and the values into the cells.
 * A line's labels are the items it fixes (the levels from its first to its last, in the row
 * field columns or the column field rows); a total line shows the item it totals. A value is the
 * data field resolved over the source records the row line and the column line share.
 */
public final class LayoutWriter {
    public final CalendarBuilder builder;
    public final SheetModel table;
    public ShapeNodeList rowFields;
    public ShapeNodeList columnFields;
    /** The values of the data cells, by row line and column line. */
    public Object[][] values;

    public LayoutWriter(CalendarBuilder builder) {
        this.builder = builder;
        this.table = builder.owner;
    }

    public final void prepare() {
        SheetModel table = this.table;
        if (table.endRow >= table.startRow && table.endCol >= table.startCol) {
            this.builder.editor.clearRange(table.startRow, table.startCol, table.endRow, table.endCol);
        }
    }

    public final void writeRows() {
        this.rowFields = this.table.pivotModel.underlineFont;
    }

    public final void writeColumns() {
        this.columnFields = this.table.pivotModel.italicFont;
    }

    public final void writeData() {
        CalendarBuilder builder = this.builder;
        builder.computeBounds();
        ArrayList rows = lines(builder.resultsC);
        ArrayList columns = lines(builder.resultsD);
        ReferenceWalker walker = new ReferenceWalker((Worksheet) this.table.sheet.owner, new CalcOptions());
        this.values = new Object[rows.size()][columns.size()];
        java.util.List<java.util.Set> columnRecords = new ArrayList<>();
        for (int j = 0; j < columns.size(); j++) {
            Span2 column = (Span2) columns.get(j);
            columnRecords.add(column == null ? null : new java.util.HashSet(column.values));
        }
        for (int i = 0; i < rows.size(); i++) {
            Span2 row = (Span2) rows.get(i);
            for (int j = 0; j < columns.size(); j++) {
                Span2 column = (Span2) columns.get(j);
                // A line without fields on either axis leaves the table's records whole.
                ArrayList records = new ArrayList(row != null ? row.values : column != null ? column.values : builder.baseCells);
                if (row != null && column != null) {
                    records.retainAll(columnRecords.get(j));
                }
                // The line that names its data field gives it; else the table's first.
                int field = row != null && (row.flags & 0x1000) != 0 ? row.firstIndex()
                        : column != null && (column.flags & 0x1000) != 0 ? column.firstIndex() : 0;
                AxisLevel dataField = this.table.pivotModel.strikeFont.get(field);
                this.values[i][j] = builder.normalizeText(builder.resolveValues(records, dataField, 0, row, column, walker)).readValue(walker);
            }
        }
    }

    public final void applyStyles() {
        this.builder.applyMarks();
        this.builder.drawBorders();
    }

    public final void finish() {
        SheetModel table = this.table;
        Worksheet2 sheet = this.builder.editor;
        ArrayList rows = lines(this.builder.resultsC);
        ArrayList columns = lines(this.builder.resultsD);
        int labelColumns = Math.max(1, table.firstDataCol - table.startCol);
        int labelRows = Math.max(1, table.firstDataRow - table.firstHeaderRow);
        for (int i = 0; i < rows.size(); i++) {
            Span2 row = (Span2) rows.get(i);
            if (row != null) {
                writeLabels(row, this.rowFields, sheet, table.firstDataRow + i, table.startCol, labelColumns, true);
            }
        }
        for (int j = 0; j < columns.size(); j++) {
            Span2 column = (Span2) columns.get(j);
            if (column != null) {
                writeLabels(column, this.columnFields, sheet, table.firstHeaderRow, table.firstDataCol + j, labelRows, false);
            }
        }
        for (int i = 0; i < rows.size(); i++) {
            for (int j = 0; j < columns.size(); j++) {
                Object value = this.values[i][j];
                if (value != null) {
                    sheet.getOrCreateCell(table.firstDataRow + i, table.firstDataCol + j, true).setValue(value);
                }
            }
        }
    }

    // The lines of one axis; an axis without fields has one line that fixes nothing (null).
    private static ArrayList lines(ArrayList spans) {
        ArrayList lines = new ArrayList();
        if (spans != null && spans.size() != 0) {
            lines.addAll(spans);
        } else {
            lines.add(null);
        }
        return lines;
    }

    // The item labels a line fixes, one per level, across (a row line) or down (a column line)
    // from the given cell; levels past the label cells share the last one.
    private static void writeLabels(Span2 line, ShapeNodeList fields, Worksheet2 sheet, int row, int column, int cells, boolean across) {
        int last = line.isTotalRow() ? line.start + 1 : line.end;
        for (int level = line.start; level < last && level < line.indices.length && level < fields.size(); level++) {
            int item = line.indices[level];
            CellList items = fields.get(level).items;
            if (item == 32767 || items == null || item < 0 || item >= items.count()) {
                continue;
            }
            CellState state = items.get(item);
            Object label = state.name != null ? state.name : state.value;
            if (label == null) {
                continue;
            }
            int offset = Math.min(level, cells - 1);
            sheet.getOrCreateCell(across ? row : row + offset, across ? column + offset : column, true).setValue(label);
        }
    }
}
