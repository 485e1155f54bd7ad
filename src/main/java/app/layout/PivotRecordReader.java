/*
 * Reads pivot cache row records from a StringCursor and also serves row and column indexes from
 * int arrays. values and indexes are plain Objects whose types depend on the constructor. The
 * EncodedRecord constructor feeds parseRecords and readRow, which cast them to EncodedRecord and
 * ColumnState; the int-array constructor feeds getRowIndex and getColumnIndex. parseRecords checks
 * the root element, then hands each r element to readRow, which appends one Object array per row
 * to the ColumnState's rows.
 */
package app.layout;

import app.text.StringUtil;
import cells.DateParser;
import source.DataSource;
import app.util.ListUtil;
import app.text.ViewFinder;

public final class PivotRecordReader implements TableRecordReader {
    public final Object values;
    public final Object indexes;
    public int count;

    public PivotRecordReader(EncodedRecord pc) {
        count = 0;
        values = pc;
        indexes = new ColumnState(pc);
        // The new ColumnState is also stored on the record, so both share it.
        pc.cachedPart = (ColumnState) indexes;
    }

    public PivotRecordReader(DataSource swB, String path, int count) {
        values = swB;
        indexes = path;
        this.count = count;
    }

    public PivotRecordReader(int recs, int[] recordsIds, int[] indexes) {
        count = recs;
        values = recordsIds;
        this.indexes = indexes;
    }

    public final void parseRecords(StringCursor stax, int cacheId) {
        EncodedRecord pc = (EncodedRecord) values;
        Workbook2 wb = (Workbook2) pc.font.source;
        // getClass throws NullPointerException here, outside the try, when settings is null.
        wb.settings.getClass();
        count = pc.count();
        if (indexes != null) {
            ((ColumnState) indexes).initItems(cacheId, count);
        }
        // Every exception inside is caught and dropped, including the root-name error, so rows
        // read before a failure stay in place and the method returns normally.
        try {
            stax.next();
            LookupKey node = stax.current;
            if (node.type != 1 || !"pivotCacheRecords".equals(node.name)) {
                throw new IllegalStateException("pivotCacheRecords root element eror");
            }
            if (stax.isEmptyElement()) {
                return;
            }
            stax.enter();
            // Loops until the current event has type 4; elements other than an r of type 1 are
            // skipped whole.
            while (true) {
                int eventType = stax.current.type;
                if (eventType == 4) {
                    return;
                }
                stax.next();
                if ("r".equals(stax.current.name) && stax.current.type == 1) {
                    readRow(stax);
                } else {
                    stax.skip();
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public final void readRow(StringCursor stax) {
        // The array is added to rows before it is filled and is then filled in place; an empty r
        // element leaves all count entries null.
        Object[] containedRecords = new Object[this.count];
        ListUtil.add(containedRecords, ((ColumnState) indexes).rows);
        if (stax.isEmptyElement()) {
            stax.skip();
            return;
        }
        stax.enter();
        int count2 = 0;
        while (true) {
            if (!ViewFinder.nextElement(stax)) {
                return;
            }
            // Children past count are still stepped over but not stored: with count 2, a third
            // child is dropped.
            if (count2 < this.count) {
                String v = stax.getAttribute("v");
                Object value = null;
                // The first letter of the tag picks how attribute v is converted; m and any other
                // letter leave null, and an n value that isNumeric rejects becomes
                // Constants.INVALID.
                switch (stax.current.name.charAt(0)) {
                    case 'b':
                        value = FontUtil.parseBoolean(v);
                        break;
                    case 'd':
                        value = DateParser.parse(v);
                        break;
                    case 'm':
                        break;
                    case 'n':
                        if (StringUtil.isNumeric(v)) {
                            value = FontUtil.parseNumber(v);
                            break;
                        } else {
                            value = Constants.INVALID;
                            break;
                        }
                    case 's':
                        value = v;
                        break;
                    case 'x':
                        value = FontUtil.parseIndex(v);
                        break;
                }
                containedRecords[count2] = value;
            }
            count2++;
            stax.skip();
        }
    }

    @Override
    public final int getRowIndex(int index) {
        int[] recordsIds = (int[]) values;
        if (index < recordsIds.length)
            return recordsIds[index];
        return recordsIds[recordsIds.length - 1];
    }

    @Override
    public final int getColumnIndex(int index) {
        int[] indexes = (int[]) this.indexes;
        if (index < indexes.length)
            return indexes[index];
        return indexes[indexes.length - 1];
    }

    /** The row index at a position, as a size provider gives it (getRowIndex). */
    @Override
    public final int getWidth(int index) {
        return getRowIndex(index);
    }

    /** The column index at a position, as a size provider gives it (getColumnIndex). */
    @Override
    public final int getHeight(int index) {
        return getColumnIndex(index);
    }

    @Override
    public final int getCount() {
        return count;
    }
}
