package app.layout;

import app.chart3.CellAddressFormatter;
import java.util.ArrayList;

/**
 * The autofilter of a sheet (or of a table or pivot, its source): the filtered range as text
 * (data) and as rows and columns, the criteria of its columns, the filter buttons (shapes) and
 * the sheet-scoped _FILTERDATABASE names that cover it.
 */
public final class CellRecord {
    public final Worksheet sheet;
    public final Object source;
    public final CellRange2 range = new CellRange2();
    public String data;
    public final CriteriaList criteria = new CriteriaList(this);
    /** The column criteria, under the names the pivot record reader, the binary reader and writer use. */
    public final CriteriaList items = criteria;
    public final CriteriaList shapes = criteria;
    public final CriteriaList filters = criteria;
    public final ArrayList entries = new ArrayList();
    public final ArrayList<NameDefinition> names = new ArrayList<>();
    public byte[] advancedData;

    public CellRecord(Worksheet sheet, Object source) {
        this.sheet = sheet;
        this.source = source;
    }

    /** Sets the filtered range from its text, a cell ("A1") or a range ("A1:D20"). */
    public void setReference(String reference) {
        int colon = reference.indexOf(':');
        String first = colon < 0 ? reference : reference.substring(0, colon);
        String last = colon < 0 ? reference : reference.substring(colon + 1);
        int[] row = new int[1];
        int[] column = new int[1];
        CellAddressFormatter.parse(first, row, column);
        this.range.minRow = row[0];
        this.range.minColumn = column[0];
        CellAddressFormatter.parse(last, row, column);
        this.range.maxRow = row[0];
        this.range.maxColumn = column[0];
        this.data = reference;
    }

    public void add(NameDefinition name) {
        this.names.add(name);
    }

    /** The number of columns with criteria. */
    public int getColumnCount() {
        return this.criteria.size();
    }

    public int getCount() {
        return this.criteria.size();
    }

    /** The column criteria as a list, as the slicer cache walks them. */
    public SortedList toList() {
        return criteria;
    }
}
