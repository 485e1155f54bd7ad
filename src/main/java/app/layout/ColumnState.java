package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;

/**
 * Holds per-column editable and selectable flags plus row storage for one table. Both flag arrays
 * are indexed by column position in table.columns.
 */
public final class ColumnState {
    public boolean[] selectable;
    public ArrayList rows;
    public final EncodedRecord table;
    public boolean[] editable;
    /** The rows and the column flags again, under the names the layout reads them by. */
    public ArrayList records;
    public boolean[] flags;
    /** The table and the editable flags (the columns written as indexes of their shared items) under the names the cache writer reads. */
    public final EncodedRecord record;
    public boolean[] indexFlags;

    public final void initItems(int rowCount, int columnCount) {
        this.rows = new ArrayList(rowCount);
        this.editable = new boolean[columnCount];
        this.selectable = new boolean[columnCount];
        this.records = this.rows;
        this.flags = this.indexFlags = this.editable;

        // Columns past columnCount are skipped. Hidden columns keep false in both arrays.
        for (int index = 0; index < this.table.children.size(); ++index) {
            Column column = (Column) this.table.children.get(index);
            if (!column.isHidden() && index < this.editable.length) {
                // Bit 0x1 marks an editable column, bit 0x200 a selectable one.
                this.editable[index] = (column.flags
                        & 0xFFFF & 1) != 0;
                this.selectable[index] = (column.flags
                        & '\uffff' & 512) != 0;
            }
        }

    }

    public ColumnState(EncodedRecord table) {
        this.table = table;
        this.record = table;
    }

    /**
     * Fills rows with rowCount empty Object[columnCount] arrays. Only editable is allocated here;
     * selectable is left unset until initItems runs.
     */
    public ColumnState(EncodedRecord table, int rowCount, int columnCount) {
        this.table = table;
        this.record = table;
        this.rows = new ArrayList(rowCount);
        this.editable = new boolean[columnCount];
        this.records = this.rows;
        this.flags = this.indexFlags = this.editable;

        for (int index = 0; index < rowCount; ++index) {
            ListUtil.add(new Object[columnCount], this.rows);
        }

    }
}
