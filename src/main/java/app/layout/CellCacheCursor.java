package app.layout;

/**
 * Walks the cached cells of an external sheet row by row: hasNext moves to the next cell that has
 * a value, getPosition gives its row and getSheet the cell (its column in style).
 */
public final class CellCacheCursor {
    public final SortedRecordList rows;
    public final CellValue4 cell = new CellValue4();
    public int rowIndex = -1;
    public int offset;
    public int end;

    public CellCacheCursor(SortedRecordList rows) {
        this.rows = rows;
    }

    public final boolean hasNext() {
        while (true) {
            while (rowIndex >= 0 && offset < end) {
                offset = rows.getRecord(rowIndex).readRecordAt(offset, cell);
                if (cell.type != 0) {
                    return true;
                }
            }
            if (++rowIndex >= rows.size()) {
                return false;
            }
            RecordStream row = rows.getRecord(rowIndex);
            offset = 10;
            end = row.getEnd();
            cell.style = -1;
        }
    }

    public final int getPosition() {
        return rows.getRecord(rowIndex).getLength();
    }

    public final CellValue4 getSheet() {
        return cell;
    }
}
