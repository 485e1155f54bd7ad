/*
 * Serves rows and cells of a worksheet to layout code through a RowSet. Single lookups call
 * getRowInternal or getCell, while createIterator walks the sheet's own rowTable with
 * TrackIterator. The two find methods scan the RowSet table from its start and report getCount of
 * the first row that qualifies, or -1 if none does.
 */
package app.layout;

public final class TrackSource implements LayoutSource {
    public final Worksheet2 source;
    public final RowSet cache;

    public TrackSource(Worksheet2 source, RowSet cache) {
        this.source = source;
        this.cache = cache;
    }

    @Override
    public final AbstractEditor createIterator(int from, int to, boolean flag) {
        return new TrackIterator(this.source, this.cache, from, to, flag);
    }

    @Override
    public final CellValue4 lookupEntry(int rowIndex, int column, CellValue4 entry) {
        Row row = this.cache.getRowInternal(rowIndex, true, true, false);
        if (row == null) {
            return null;
        }

        // The cell store is asked twice. An existing cell object is loaded before its value is
        // returned. Failing that, a non-negative index from indexOf lets the row's node read the
        // value directly, and a negative index yields null.
        Cell2 cell = row.cellStore.find(entry.style);
        if (cell != null) {
            cell.load();
            return cell.value;
        }

        int position = row.cellStore.indexOf(entry.style);
        if (position < 0) {
            return null;
        }

        return row.node.readValue(position, column, entry);
    }

    @Override
    public final StreamCursor getChunk(int rowIndex) {
        Row row = this.cache.getRowInternal(rowIndex, true, true, false);
        if (row == null) {
            return null;
        }

        return row.node;
    }

    @Override
    public final int findFirstStart() {
        RowSet cache = this.cache;
        if (cache.table.size() > 0) {
            Storage table = cache.table;
            // findFirstStart needs a row with at least one cell of nonzero length. Rows whose
            // cells all have length 0 are passed over, and a negative row index ends the scan with
            // -1.
            Cursor3 rows = table.cursor(-1, -1, true);
            nextRow:
            while (true) {
                int rowIndex = rows.getIndex();
                if (rowIndex < 0) {
                    return -1;
                }

                StreamCursor stream = table.getRowAt(rowIndex);
                Cursor3 cells = stream.cellCursor();
                int cellIndex;
                do {
                    cellIndex = cells.getIndex();
                    if (cellIndex < 0) {
                        continue nextRow;
                    }
                } while (stream.getLengthOf(cellIndex) == 0);

                return stream.getCount();
            }
        }

        return -1;
    }

    @Override
    public final Row getLevel(int rowIndex) {
        return this.cache.getRowInternal(rowIndex, true, true, false);
    }

    @Override
    public final int findLastStart() {
        RowSet cache = this.cache;
        if (cache.table.size() > 0) {
            Storage table = cache.table;
            // Unlike findFirstStart, a row qualifies here by a positive size alone, and the same
            // forward cursor is used, so the count of the first such row is returned.
            Cursor3 rows = table.cursor(-1, -1, true);
            StreamCursor stream;
            do {
                int rowIndex = rows.getIndex();
                if (rowIndex < 0) {
                    return -1;
                }

                stream = table.getRowAt(rowIndex);
            } while (stream.size() <= 0);

            return stream.getCount();
        }

        return -1;
    }

    @Override
    public final Cell2 getCursor(int rowIndex, int column) {
        return this.cache.getCell(rowIndex, column, true, true, true);
    }

    /**
     * Iterates the rows given by rangeCursor. Without a cursor, position stays -1, so hasNext is
     * always false and setMode, setBounds and rewind do nothing.
     */
    public final class TrackIterator extends AbstractEditor {
        public StreamCursor currentEntry;
        public Row currentTile;
        public final Worksheet2 source;
        public final RowSet cache;
        public final SheetBridge tree;
        public final Cursor3 iterator;
        public int position;

        public TrackIterator(Worksheet2 source, RowSet cache, int from, int to, boolean flag) {
            this.source = source;
            this.cache = cache;
            this.tree = source.rowTable;
            this.iterator = this.tree.rangeCursor(from, to, flag);
            this.position = this.iterator == null ? -1 : 0;
        }

        @Override
        public final void setMode(int start) {
            if (this.iterator != null) {
                this.position = 0;
                this.iterator.setIndex(start);
                this.currentTile = null;
                this.currentEntry = null;
            }
        }

        @Override
        public final void setBounds(int from, int to) {
            if (this.iterator != null) {
                this.iterator.setRange(from, to);
            }
        }

        @Override
        public final int getPosition() {
            return this.position;
        }

        /**
         * getStyle and getFont build their values lazily for the current position. Every move
         * clears both, so they are rebuilt for the new row.
         */
        @Override
        public final StreamCursor getStyle() {
            if (this.currentEntry == null) {
                this.currentEntry = this.tree.getRowAt(this.position);
            }

            return this.currentEntry;
        }

        @Override
        public final Row getFont() {
            if (this.currentTile == null) {
                // The Row wraps the stream from getStyle, so that stream is fetched first when
                // needed.
                this.currentTile = new Row(this.source, this.cache, this.getStyle(), false);
            }

            return this.currentTile;
        }

        @Override
        public final void clearCache() {
        }

        @Override
        public final boolean hasNext() {
            // Once the cursor returns a negative index, hasNext keeps returning false without
            // touching the cursor until setMode or rewind sets position back to 0.
            if (this.position < 0) {
                return false;
            }

            this.position = this.iterator.getIndex();
            this.currentTile = null;
            this.currentEntry = null;
            return this.position > -1;
        }

        @Override
        public final Object getCurrent() {
            return this.getFont();
        }

        @Override
        public final void rewind() {
            if (this.iterator != null) {
                this.iterator.reset();
                this.position = 0;
                this.currentTile = null;
                this.currentEntry = null;
            }
        }
    }
}
