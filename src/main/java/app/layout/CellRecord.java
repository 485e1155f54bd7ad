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
    /** The column criteria, as the cached hidden-row filter (CachedFlagFilter) walks them. */
    public final CriteriaList entries = criteria;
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

    /**
     * Whether a pivot item's label or value meets the filter's first criteria: a list of
     * comparisons (type 1) all of which, or any one of which, must hold as the list says, or a
     * list of values (type 3) one of which equals the value's text, ignoring case. Any other
     * criteria, or none, match every value.
     */
    public boolean matches(Object value) {
        if (this.criteria.size() == 0) {
            return true;
        }
        Criteria first = this.criteria.get(0);
        if (first.type == 1) {
            SelectableEntry list = (SelectableEntry) first.criteria;
            for (CellValueHolder entry : (Iterable<CellValueHolder>) list) {
                boolean hit = entry.cell == null || entry.cell.matches(typeOf(value), valueOf(value));
                if (hit != list.active) {
                    return hit;
                }
            }
            return list.active;
        }
        if (first.type == 3) {
            String text = value == null ? "" : app.util.ListUtil.toText(value);
            for (Object listed : (StringList) first.criteria) {
                if (app.text.StringUtil.equalsIgnoreCaseStr(app.util.ListUtil.toText(listed), text)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    // The stored value type a criteria compares (0 blank, 1 number, 2 boolean, 4 text); dates are
    // numbers, their serials.
    private static int typeOf(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number || value instanceof CalendarSystem) {
            return 1;
        }
        return value instanceof Boolean ? 2 : 4;
    }

    private static Object valueOf(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof CalendarSystem) {
            return ((CalendarSystem) value).toDouble();
        }
        return value instanceof Boolean || value == null ? value : app.util.ListUtil.toText(value);
    }

    /** Hands each column criteria to the scanner, until it has found what it looks for. */
    public void accept(EntryScanner scanner) {
        for (Criteria entry : (Iterable<Criteria>) this.criteria) {
            if (scanner.found) {
                return;
            }
            scanner.visit(entry);
        }
    }

    /** The sort state of the filtered range, or null. */
    public AutoFilter filter;
    /** The filtered range is to be sorted again by its sort state. */
    public boolean needsSort;

    /** Collects the columns the filter has criteria for into collected.values (an IntVector). */
    public void collect(TrackedFlags collected) {
        ints.IntVector columns = new ints.IntVector();
        for (int i = 0; i < this.criteria.count(); i++) {
            columns.add(this.criteria.get(i).column);
        }
        collected.values = columns;
    }
}
