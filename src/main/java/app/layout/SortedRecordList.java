package app.layout;

import java.util.ArrayList;

import app.util.ListUtil;

/**
 * entries holds RecordStream rows sorted ascending by getLength(), which serves as the row key.
 * Lookups rely on this order.
 */
public final class SortedRecordList implements RunMap {

    public ArrayList entries = new ArrayList();

    public ExternalLink owner = null;

    public boolean dirty = false;

    @Override
    public final int size() {
        return entries.size();
    }

    @Override
    public final int keyAt(final int rowIndex) {
        // Returns the key of the entry at this list position, not a row index into anything else.
        return ((RecordStream)entries.get(rowIndex)).getLength();
    }

    /**
     * Gets the table row.
     *
     * @param rowIndex
     *            the row index in base `0`.
     * @return the table row.
     */
    public final RecordStream getRecord(final int rowIndex) {
        return (RecordStream)entries.get(rowIndex);
    }

    /**
     * Returns the row with this key, creating and inserting it in sorted position when missing.
     */
    public final RecordStream getOrInsert(final int rowIndex) {
        final ArrayList entries = this.entries;
        RecordStream row;
        do { // not while because we want exactly 1 iteration
            int v, m, i;
            if(entries.size() == 0) {
                break;
            }
            i = 0;
            m = 0;
            v = entries.size() - 1;
            row = (RecordStream)entries.get(v);
            // Appends are the common case, so the last entry is checked before searching.
            if(row.getLength() == rowIndex) {
                return row;
            }
            if(row.getLength() < rowIndex) {
                // An empty list or a key above the last one skips the search and goes to
                // ListUtil.addTo below.
                break;
            }
            v = entries.size() - 1;
            while (i <= v) {
                m = (i + v) / 2;
                row = (RecordStream)entries.get(m);
                if(row.getLength() == rowIndex) {
                    return row;
                } else if(row.getLength() < rowIndex) {
                    i = m + 1;
                } else {
                    v = m - 1;
                }
            }
            RecordStream created = new RecordStream(rowIndex);
            // insert next to the last probed row to keep the list sorted
            if(row.getLength() < rowIndex) {
                entries.add(m + 1, created);
            } else {
                entries.add(m, created);
            }
            return created;
        } while(false);
        row = new RecordStream(rowIndex);
        ListUtil.addTo(row, entries);
        return row;
    }

    /**
     * Gets the value at a row-column.
     *
     * @param rowIndex
     *            the row at the index.
     * @param columnIndex
     *            the column at the index.
     * @return the value at a row-column, or `null`.
     */
    public final CellValue4 findRecord(final int rowIndex, final int columnIndex) {
        RecordStream row = null;
        do { // not while because we want exactly 1 iteration
            int v, m;
            final ArrayList entries = this.entries;
            if(entries.size() == 0) {
                break;
            }
            int i = 0;
            v = entries.size() - 1;
            row = (RecordStream)entries.get(v);
            if(row.getLength() == rowIndex) {
                break;
            }
            if(row.getLength() < rowIndex) {
                row = null;
                break;
            }
            v = entries.size() - 1;
            while (i <= v) {
                m = (i + v) / 2;
                row = (RecordStream)entries.get(m);
                if(row.getLength() == rowIndex) {
                    break;
                }
                if(row.getLength() < rowIndex) {
                    i = m + 1;
                } else {
                    v = m - 1;
                }
                // Cleared after each non-matching probe, so leaving the loop without a match
                // yields null.
                row = null;
            }
        } while(false);
        CellValue4 result = null;
        if(row != null) {
            result = new CellValue4(columnIndex);
            int valueIndex = row.findRecord(result, -1, (short) -1, false, true);
            // The row search reports a hit only by leaving result.column equal to the requested
            // column. Anything else returns null.
            if(result.style == columnIndex) {
                result.style = (short) (result.style - 1);
                row.readRecordAt(valueIndex, result);
            } else {
                result = null;
            }
        }
        return result;
    }

    /** The options of the cached sheet (PropertyBag: 3 "true" when its refresh failed). */
    public app.collections.PropertyBag options;
}
