/*
 * Stores rows of cell runs in growable sorted arrays and exposes them through the SheetBridge and
 * StreamCursor interfaces. RowArray holds the rows keyed by each row's attribute offset, and each
 * Row holds its cells keyed by their style. Cursor2 wraps one Row and reads or writes its cells
 * and row attributes, while RunSet's own overrides work on the row array as a whole. Rows taken
 * from another Cursor2 are shared by reference, whereas rows from any other cursor are copied cell
 * by cell. owner resolves type-4 cell values and provider resolves type-5 ones.
 */
package app.layout;

import android.support.v4.media.b_2;

public final class RunSet extends SheetBridge {
    public final RowArray rows;
    public final WorkbookRenderer provider;
    public LayoutSource2 owner;
    public final int width;

    /**
     * keyAt returns each row's attributes offset, so the key searches over the row array order
     * rows by that offset.
     */
    public final class RowArray extends ObjectList {
        public Row[] rowsArray;

        @Override
        public final void setArray(Object[] array) {
            this.rowsArray = (Row[]) array;
        }

        @Override
        public final Object[] getArray() {
            return this.rowsArray;
        }

        @Override
        public final Object[] newArray(int length) {
            return new Row[length];
        }

        @Override
        public final int keyAt(int index) {
            return this.rowsArray[index].data.offset;
        }

        public RowArray(int size) {
            this.rowsArray = new Row[size];
        }
    }

    /**
     * data holds the row-level attributes (style and extra flags, mask, width, offset); keyAt keys
     * the cells by their style field.
     */
    public final class Row extends ObjectList {
        public final CellAttributes data;
        public CellValue4[] cells;

        @Override
        public final void setArray(Object[] array) {
            this.cells = (CellValue4[]) array;
        }

        @Override
        public final Object[] getArray() {
            return this.cells;
        }

        @Override
        public final Object[] newArray(int length) {
            return new CellValue4[length];
        }

        @Override
        public final int keyAt(int index) {
            return this.cells[index].style;
        }

        public Row(CellAttributes data, int size) {
            this.data = data;
            this.cells = new CellValue4[size];
        }
    }

    @Override
    public final StreamCursor wrapValue(Object value) {
        // Position -1 marks a cursor that is not tied to a slot in this set's row array.
        return new Cursor2(-1, (Row) value);
    }

    public final class Cursor2 extends StreamCursor {
        public final RunSet parent;
        public int position;
        public Row current;

        /**
         * The index must name a filled slot of the parent's array; a slot past size but within
         * capacity yields null or a stale row.
         */
        @Override
        public final void advance(int row) {
            this.position = row;
            this.current = this.parent.rows.rowsArray[row];
        }

        @Override
        public final Object getCurrent() {
            return this.current;
        }

        /**
         * Only size is reset, so the cell array keeps its capacity and old references.
         */
        @Override
        public final void reset(int len) {
            this.current.size = 0;
        }

        @Override
        public final Cursor3 cursor() {
            return this.current.newRange(this, -1, -1, false);
        }

        @Override
        public final int size() {
            return this.current.size;
        }

        @Override
        public final boolean isEmpty() {
            return true;
        }

        @Override
        public final int identity(int temp) {
            return temp;
        }

        /**
         * Copies the row's attributes into temp under field mask last and returns the row's own
         * data object; when temp already is that object, no copy is made.
         */
        @Override
        public final CellAttributes replaceItem(CellAttributes temp, int last) {
            CellAttributes c = this.current.data;
            if (temp != c) {
                temp.copyFields(c, last);
                c = this.current.data;
            }

            return c;
        }

        /**
         * Searches for the current row's offset starting from the stored position and saves the
         * result as the new position. The current row is refreshed only on a hit (q > -1); on a
         * miss, position holds the negative result while current stays the old row.
         */
        @Override
        public final int getPosition() {
            int row = this.position;
            int temp = this.current.data.offset;
            int q = this.parent.indexOfRun(temp, row);
            this.position = q;
            if (q > -1) {
                this.current = this.parent.rows.rowsArray[q];
            }
            return q;
        }

        @Override
        public final void skip(int cnt) {
            this.current.data.width = (short) cnt;
        }

        /**
         * An empty row returns -1. A negative right is clamped to 0, and a right at or past the
         * end returns -size-1: for size 4 and right 5, the result is -5. A negative key means the
         * last index, size-1.
         */
        @Override
        public final int findRunBack(int row, int right, int key) {
            ObjectList d = this.current;
            int s = d.size;
            if (s < 1) {
                return -1;
            } else {
                if (right < 0) {
                    right = 0;
                } else if (right >= s) {
                    return -1 + -s;
                }

                if (key < 0) {
                    key = s - 1;
                }

                return b_2.findKeyBetween(d, row, right, key);
            }
        }

        /**
         * Steps to a neighbouring index. Going left, a negative v starts past the end: with size
         * 3, v -1 gives 2, and v 2 gives 1. Going right, any index below the last returns v+1,
         * while the last index returns -size-1: with size 3, v 2 gives -4.
         */
        @Override
        public final int seekRun(int v, boolean left) {
            if (left) {
                if (v < 0) {
                    v = this.current.size;
                }
            } else {
                int size = this.current.size;
                if (v != size - 1) {
                    ++v;
                    return v;
                }
                v = -size;
            }

            --v;
            return v;
        }

        @Override
        public final int getCount() {
            return this.current.data.offset;
        }

        /**
         * A count below 1 returns -1, and a source that is not a Cursor2 falls back to the
         * superclass copy. A full source row copied into an empty row makes both rows reference
         * one cell array and returns 0; any other case appends the first offset cells through
         * insertArray.
         */
        @Override
        public final int copyFrom(int key, StreamCursor source, int offset) {
            if (offset < 1) {
                return -1;
            } else if (!(source instanceof Cursor2)) {
                return super.copyFrom(-1, source, offset);
            } else {
                RunSet.Row data = ((Cursor2) source).current;
                if (offset == data.size && this.current.size == 0) {
                    this.current.cells = data.cells;
                    this.current.size = offset;
                    key = 0;
                } else {
                    key = this.current.insertArray(-1, data.cells, 0, offset);
                }

                return key;
            }
        }

        @Override
        public final int insertRange(int id, CellValue4[] parent, int key) {
            return this.current.insertArray(id, parent, 0, key);
        }

        /**
         * Turns the stored name into a live value by cell type: type 4 goes through
         * owner.resolveString and type 5 through provider.getPage. Cells of other types are left
         * untouched.
         */
        @Override
        public final void setLength(int id, int name) {
            CellValue4 cell = this.current.cells[id];
            switch (cell.type) {
                case 4:
                    cell.value = this.parent.owner.resolveString(name);
                    break;
                case 5:
                    Object page = this.parent.provider.getPage(name);
                    cell.value = page;
                    break;
                default:
            }
        }

        @Override
        public final int getOffsetOf(int index) {
            return this.current.cells[index].index;
        }

        /**
         * Reads the id back out of a value resolved by setLength: TextValue.index for type 4,
         * BaseShape.id for type 5, and -1 for anything else.
         */
        @Override
        public final int getIndexOf(int v) {
            CellValue4 cell = this.current.cells[v];
            switch (cell.type) {
                case 4:
                    return ((TextValue) cell.value).index;
                case 5:
                    return ((BaseShape) cell.value).id;
                default:
                    return -1;
            }
        }

        @Override
        public final int getLengthOf(int id) {
            return this.current.cells[id].type;
        }

        /**
         * Selector 0 picks styleFlags and any other value picks extFlags; writeByte follows the
         * same rule.
         */
        @Override
        public final byte readByte(int xf) {
            byte b;
            if (xf == 0) {
                b = this.current.data.styleFlags;
            } else {
                b = this.current.data.extFlags;
            }

            return b;
        }

        @Override
        public final int getLimit() {
            return this.current.data.mask;
        }

        @Override
        public final void seek(int bits) {
            this.current.data.mask = bits;
        }

        /**
         * Copies only the fields selected by mask into the stored cell, skipping the copy when
         * both are the same object; writeRecord does the same with mask 4.
         */
        @Override
        public final void writeValue(int index, int mask, CellValue4 value) {
            CellValue4 dest = this.current.cells[index];
            if (value != dest) {
                dest.copyMasked(mask, value);
            }
        }

        @Override
        public final void writeRecord(int index, CellValue4 value) {
            CellValue4 dest = this.current.cells[index];
            if (dest != value) {
                dest.copyMasked(4, value);
            }
        }

        @Override
        public final boolean hasNext() {
            return true;
        }

        @Override
        public final void writeByte(byte value, int which) {
            if (which == 0) {
                this.current.data.styleFlags = value;
            } else {
                this.current.data.extFlags = value;
            }
        }

        @Override
        public final void pushItem(CellAttributes attrs, int mask) {
            CellAttributes data = this.current.data;
            if (attrs != data) {
                data.copyFields(attrs, mask);
            }
        }

        @Override
        public final void rewind() {
        }

        /**
         * Stores a copy, so later changes to the caller's value do not reach the row.
         */
        @Override
        public final int findIndex(int index, CellValue4 value) {
            return this.current.add(index, new CellValue4(value));
        }

        @Override
        public final void setRange(int index, int len) {
            this.current.cells[index].index = len;
        }

        /**
         * Returns the stored cell itself and ignores both the mask and the scratch value, which is
         * why getRowIndex compares the result against its scratch object.
         */
        @Override
        public final CellValue4 readValue(int index, int mask, CellValue4 value) {
            return this.current.cells[index];
        }

        @Override
        public final CellValue4 readRecordAt(int index, CellValue4 value) {
            return this.current.cells[index];
        }

        @Override
        public final int getSize() {
            return this.current.data.width;
        }

        /**
         * A source that is not a Cursor2 is emptied into and then copied through the superclass,
         * source.size() cells in all. For a Cursor2 source the cell array and size are taken by
         * reference, unless both cursors already point at the same row.
         */
        @Override
        public final void copyAll(StreamCursor source) {
            if (!(source instanceof Cursor2)) {
                this.current.size = 0;
                super.copyFrom(0, source, source.size());
            } else {
                RunSet.Row other;
                other = ((Cursor2) source).current;
                if (other != this.current) {
                    this.current.cells = other.cells;
                    this.current.size = other.size;
                }
            }
        }

        @Override
        public final Cursor3 rowCursor(int right, int rowEnd, boolean forward) {
            return this.current.newRange(this, right, rowEnd, forward);
        }

        @Override
        public final Object getValueOf(int index) {
            return this.current.cells[index].value;
        }

        @Override
        public final void insertRun(int id, int len) {
            ObjectList rows = this.current;
            rows.removeRange(id, len);
        }

        @Override
        public final int runCount(int id, int len) {
            return this.current.removeTail(id, len);
        }

        @Override
        public final int runIndexOf(int row, int start) {
            return b_2.findKey(this.current, row, start);
        }

        @Override
        public final int runStart(int index) {
            return this.current.cells[index].style;
        }

        @Override
        public final int indexOfRun(int row, int start) {
            return b_2.findKey(this.current, row, start);
        }

        @Override
        public final int lastIndexOf(int row) {
            return b_2.findKey(this.current, row, -1);
        }

        @Override
        public final boolean compact() {
            return this.current.trimCapacity(0);
        }

        @Override
        public final void setOwner(LayoutSource2 owner) {
            this.parent.setOwner(owner);
        }

        public Cursor2(int offset, RunSet.Row row) {
            this.parent = RunSet.this;
            this.position = offset;
            this.current = row;
        }
    }

    /**
     * The new row gets its own copy of attrs; a negative length falls back to this set's width as
     * the cell capacity.
     */
    @Override
    public final int indexOf(int row, int length, CellAttributes attrs) {
        Row s = new Row(new CellAttributes(attrs), length < 0 ? width : length);
        return rows.add(row, s);
    }

    /**
     * A foreign cursor's row attributes are copied under mask 15 and each of its cells under mask
     * 7 into a new Row. A Cursor2's Row is inserted as the same object, so two sets can end up
     * holding one Row.
     */
    @Override
    public final int getRowIndex(int row, StreamCursor handler) {
        if (!(handler instanceof Cursor2)) {
            CellAttributes attrs = handler.replaceItem(new CellAttributes(), 15);
            int size = handler.size();
            Row data = new Row(attrs, size);
            if (size > 0) {
                Cursor3 cursor = handler.rowCursor(-1, -1, false);
                CellValue4 tmpValue = null;
                int i = 0;

                // readValue may either fill the scratch cell or return its own object. When the
                // scratch was used, it is stored and a fresh one is allocated, so no two slots
                // share a cell.
                for (tmpValue = new CellValue4(); i < size; ++i) {
                    CellValue4 value = handler.readValue(cursor.getIndex(), 7, tmpValue);
                    if (value == tmpValue) {
                        data.cells[i] = value;
                        tmpValue = new CellValue4();
                    } else {
                        data.cells[i] = value;
                    }
                }

                data.size = size;
            }

            return rows.add(row, data);
        } else {
            return rows.add(row, ((Cursor2) handler).current);
        }
    }

    @Override
    public final void setByte(byte idx, int xf) {
        this.rows.rowsArray[xf].data.styleFlags = idx;
    }

    @Override
    public final int lastIndexOf(int row) {
        return b_2.findKey(this.rows, row, -1);
    }

    /**
     * Uses the same clamping and return values as the cursor's findRunBack, applied to the row
     * array.
     */
    @Override
    public final int findRunBack(int row, int right, int key) {
        RowArray d = this.rows;
        int s = d.size;
        if (s < 1) {
            return -1;
        } else {
            if (right < 0) {
                right = 0;
            } else if (right >= s) {
                return -1 + -s;
            }

            if (key < 0) {
                key = s - 1;
            }

            return b_2.findKeyBetween(d, row, right, key);
        }
    }

    /**
     * Uses the same stepping rule as the cursor's seekRun, counted over rows: with 5 rows,
     * stepping right from index 4 gives -6.
     */
    @Override
    public final int seekRun(int v, boolean left) {
        if (left) {
            if (v < 0) {
                v = this.rows.size;
            }
        } else {
            int size = this.rows.size;
            if (v != size - 1) {
                ++v;
                return v;
            }
            v = -size;
        }

        --v;
        return v;
    }

    @Override
    public final CellAttributes shiftRange(int rowStart, int colStart, CellAttributes handler) {
        return this.rows.rowsArray[rowStart].data;
    }

    @Override
    public final StreamCursor getRowAt(int row) {
        return new Cursor2(row, this.rows.rowsArray[row]);
    }

    @Override
    public final void setSize(int count, int length) {
    }

    @Override
    public final byte getByteAt(int row) {
        return this.rows.rowsArray[row].data.styleFlags;
    }

    @Override
    public final int getCellCount(int row) {
        return this.rows.rowsArray[row].data.width;
    }

    @Override
    public final int indexOfRun(int row, int column) {
        return b_2.findKey(this.rows, row, column);
    }

    @Override
    public final void setOwner(LayoutSource2 owner) {
        this.owner = owner;
    }

    @Override
    public final int runCount(int rowEnd, int range) {
        RowArray rows = this.rows;
        return rows.removeTail(rowEnd, range);
    }

    @Override
    public final int runIndexOf(int column, int range) {
        return b_2.findKey(rows, column, range);
    }

    @Override
    public final boolean isFull() {
        return this.rows.trimCapacity(-10);
    }

    @Override
    public final int size() {
        return this.rows.size;
    }

    @Override
    public final void insertRun(int index, int count) {
        this.rows.removeRange(index, count);
    }

    @Override
    public final int identity(int pos) {
        return pos;
    }

    @Override
    public final void reset(int rowCount) {
        this.rows.size = 0;
    }

    @Override
    public final int runStart(int rowStart) {
        return this.rows.rowsArray[rowStart].data.offset;
    }

    /**
     * The arguments are not used. The row array is trimmed with trimCapacity(-10), then each row
     * up to size is trimmed with trimCapacity(0).
     */
    @Override
    public final void copyRange(int rowStart, int colStart, int rowEnd, int mask) {
        this.rows.trimCapacity(-10);
        Row[] src = this.rows.rowsArray;

        for (int i = 0; i < this.rows.size; ++i) {
            Row row = src[i];
            row.trimCapacity(0);
        }
    }

    @Override
    public final int runEnd(int run) {
        return run;
    }

    @Override
    public final Cursor3 cursor() {
        return this.rows.newRange(this, -1, -1, false);
    }

    @Override
    public final Cursor3 rowCursor(int rowStart, int rowEnd, boolean columnStart) {
        return this.rows.newRange(this, rowStart, rowEnd, columnStart);
    }

    /**
     * capacity sizes the initial row array, and width is the default cell capacity for rows that
     * indexOf creates without an explicit length.
     */
    public RunSet(int capacity, int width, LayoutSource2 owner, WorkbookRenderer provider) {
        this.owner = owner;
        this.provider = provider;
        this.rows = new RowArray(capacity);
        this.width = width;
    }
}
