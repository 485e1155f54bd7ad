/*
 * Keeps entries in the inherited items list, with Criteria entries ordered by ascending column and
 * at most one per column through getOrCreateNode and insertSorted. mode decides whether size and
 * removeAt use this list directly or ItemList5. findValues reaches through the owner, which must
 * be a SheetLayout, to the values of the column named by its table name. The typed getters cast,
 * so callers must read back the kind of entry they stored.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;

public class SortedList extends ItemList5 {
    public final Object owner;
    public final int mode;

    /**
     * Scans in order and relies on items already being sorted. With columns 2 and 5, a request for
     * 3 inserts a new Criteria at index 1, giving 2, 3, 5; a request for 7 appends.
     */
    public final Criteria getOrCreateNode(int column) {
        for (int i = 0; i < this.items.size(); i++) {
            Criteria criteria = (Criteria) this.items.get(i);
            if (criteria.column == column) {
                return criteria;
            }
            if (criteria.column > column) {
                Criteria criteria2 = new Criteria(this, column);
                this.items.add(i, criteria2);
                return criteria2;
            }
        }
        Criteria criteria3 = new Criteria(this, column);
        ListUtil.append(criteria3, this.items);
        return criteria3;
    }

    @Override
    public final int size() {
        switch (this.mode) {
            case 1:
                return this.items.size();
            default:
                return super.size();
        }
    }

    @Override
    public final void removeAt(int index) {
        switch (this.mode) {
            case 0:
                this.items.remove(index);
                break;
            default:
                super.removeAt(index);
                break;
        }
    }

    /**
     * Scans from the end. An equal column is replaced, so columns stay unique; otherwise the entry
     * goes right after the last smaller column, or at the front if none is smaller. Inserting 3
     * into 2, 5 lands at index 1.
     */
    public final void insertSorted(Criteria criteria) {
        if (this.items.size() == 0) {
            ListUtil.append(criteria, this.items);
            return;
        }
        for (int size = this.items.size() - 1; size >= 0; size--) {
            if (((Criteria) this.items.get(size)).column == criteria.column) {
                this.items.set(size, criteria);
                return;
            } else if (((Criteria) this.items.get(size)).column < criteria.column) {
                if (size == this.items.size() - 1) {
                    ListUtil.append(criteria, this.items);
                    return;
                } else {
                    this.items.add(size + 1, criteria);
                    return;
                }
            }
        }
        this.items.add(0, criteria);
    }

    public final ArrayList findValues() {
        SheetLayout currentSheet = (SheetLayout) this.owner;
        ItemList5 recordList = currentSheet.getContext().getRecordList();
        long curSheetNo = currentSheet.timestamp;
        EncodedRecord record = null;
        int i = 0;
        while (true) {
            if (i >= recordList.items.size()) {
                break;
            }
            EncodedRecord candidate = (EncodedRecord) recordList.items.get(i);
            // Only the low 32 bits of the timestamp are compared, read as unsigned, so a timestamp
            // of -1 matches a colNo of 4294967295.
            if (candidate.colNo == (0xffffffffL & curSheetNo)) {
                record = candidate;
                break;
            }
            i++;
        }
        // Null comes back both when no record matches the sheet and when no child column has the
        // table name.
        if (record == null) {
            return null;
        }
        for (Object obj : record.children) {
            Column column = (Column) obj;
            if (column.name.equals(currentSheet.tableName)) {
                return column.values;
            }
        }
        return null;
    }

    public final Record getItem(int index) {
        return (Record) this.items.get(index);
    }

    public final void addItem(Record record) {
        ArrayList arrayList = this.items;
        ListUtil.append(record, this.items);
        arrayList.size();
    }

    public final Criteria getNode(int index) {
        return (Criteria) this.items.get(index);
    }

    public SortedList(int mode, Object owner) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    /** addItem, as the slicer cache's rebuild calls it. */
    public final void add(Record record) {
        addItem(record);
    }

    /** The column criteria at the index (getNode), as the slicer cache reads a filter's columns. */
    public final Criteria getEntry(int index) {
        return getNode(index);
    }

    /** The list's entries, as a slicer cache walks its items. */
    public final java.util.ArrayList getItems() {
        // Returns the list itself, so changes the caller makes alter this one.
        return this.items;
    }
}
