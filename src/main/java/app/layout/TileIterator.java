/*
 * Walks column 0 of a grid of tiles as a segment list. Caller row numbers are shifted by offset,
 * and access is limited to the window from firstValid up to endValid. A default tile, resolved
 * from the source on first need while pending is true, fills gaps and is returned outside the
 * window. contains and isEmpty move a shared cursor, removeAt and reset fill skipped rows with the
 * default, and createRange packs the finished column into the smallest fitting form. The factory
 * interns tiles and counts filled ones; reaching its limit sends createRange to a sparse cursor.
 */
package app.layout;

public final class TileIterator implements SegmentList {

    public final TextCursor[][] tiles;
    public int startIndex;
    public int offset;
    public final int span;
    public final int columns;
    public final int leftBound;
    public final int rightBound;
    public final boolean trackLeft;
    public final boolean trackRight;
    public final Buffer factory;

    public int firstValid;
    public int endValid;
    public boolean pending = true;
    public TextCursor current;
    public final Context2 source;
    public TextCursor lastTile;
    public int cursor;

    @Override
    public TextCursor getSelection() {
        return current;
    }

    @Override
    public void setSelection(TextCursor node) {
        this.current = this.factory.intern(node);
        this.tiles[this.cursor][0] = current;
    }

    public TileIterator(TextCursor[][] tiles, Context2 start, TextCursor selection,
                        int offset, int startIndex, int span, int columns,
                        int leftBound, int rightBound, boolean trackLeft, boolean trackRight, Buffer factory) {

        this.tiles = tiles;
        this.source = start;
        // A given selection becomes the default at once; otherwise the default stays pending.
        if(selection != null) {
            this.pending = false;
            this.lastTile = factory.internDefault(selection);
        }
        else
            this.pending = true;

        this.offset = offset;
        this.startIndex = startIndex;
        this.span = span;
        this.columns = columns;
        this.leftBound = leftBound;
        this.rightBound = rightBound;
        this.trackLeft = trackLeft;
        this.trackRight = trackRight;
        this.factory = factory;

        // The window is clamped to the array; for example offset -2 and span 5 over 10 rows give
        // rows 0 to 2.
        this.firstValid = Math.max(0, this.offset);
        this.endValid = Math.min(tiles.length, this.offset+ this.span);

        // A start index outside 0 to columns-1 empties the window, so every row reads as the
        // default.
        if(this.startIndex < 0 || this.startIndex >= this.columns)
            this.endValid = this.firstValid;
    }

    @Override
    public TextCursor getRange(int row, int column) {
        TextCursor[] row1;
        int index = row + offset;
        // Rows outside the window return the default. A missing row is allocated and null is
        // returned, so the caller sees an unfilled tile; column is ignored.
        if(index < firstValid || index >= endValid) {
            if(pending) {
                TextCursor def = source.getDefaultCursor();
                pending = false;
                lastTile = factory.internDefault(def);
            }
            return lastTile;
        }
        row1 = tiles[index];
        if(row1 == null) {
            row1 = new TextCursor[columns];
            tiles[index] = row1;
            return null;
        }
        return row1[0];
    }

    @Override
    public void removeAt(int row) {
        // Does nothing once the cursor is at or past the target. Otherwise the cursor row gets the
        // default unconditionally, and later rows get it only if empty. For example, with cursor 2
        // and target 5 at offset 0, row 2 is overwritten, rows 3 and 4 are filled if null, and the
        // cursor ends at 5. Those rows must already be allocated.
        if(cursor >= (row+=offset))
            return;
        if(pending) {
            TextCursor def = source.getDefaultCursor();
            pending = false;
            lastTile = factory.internDefault(def);
        }
        this.tiles[cursor][0] = lastTile;
        factory.countTile();
        cursor++;
        if(cursor < row) {
            do {
                TextCursor[] row1 = tiles[cursor];
                if(row1[0] == null) {
                    row1[0] = lastTile;
                    factory.countTile();
                }
            }
            while(++cursor != row);
        }
        current = tiles[cursor][0];
    }

    @Override
    public Context2 createRange(int row, ReferenceWalker rd) {
        // Too many stored tiles: fall back to a sparse cursor
        if(this.factory.filled >= this.factory.limit)
            return SparseGridCursor.create(row, this.tiles, this.columns, this.lastTile, this.offset, this.startIndex, this.span, 1, this.leftBound, this.rightBound, this.trackLeft, this.trackRight);
        else {
            // Any unfilled row in the window means the column is not finished, so null is
            // returned.
            for(int i = firstValid; i < endValid; i++) {
                TextCursor[] row1 = tiles[i];
                if(row1 == null || row1[0] == null)
                    return null;
            }
            if(firstValid >= endValid)
                return new SingleTileLayout(lastTile, row, span, 1);
            // k finds the first row that differs from the default; if there is none, the whole
            // column is a single tile.
            int k = firstValid;
            do {
                if(tiles[k][0] != lastTile)
                    break;
            }
            while(++k != endValid);
            if(k == endValid)
                return new SingleTileLayout(lastTile, row, span, 1);
            // l scans back from the end for the last differing row, so only rows k to l are
            // stored. For example, window 0 to 6 with differing rows 2 and 4 gives a three-tile
            // array with offset argument -2.
            int l = endValid - 1;
            if(k == l)
                return new GridRegion(tiles[k][0], lastTile, row, span, 1, k-offset, 0, leftBound, rightBound, trackLeft, trackRight);
            do {
                if(tiles[l][0] != lastTile)
                    break;
            }
            while(--l != k);
            if(k == l){
                return new GridRegion(tiles[k][0], lastTile, row, span, 1, k-offset, 0, leftBound, rightBound, trackLeft, trackRight);
            }else{
                TextCursor[] arr = new TextCursor[l-k+1];
                arr[0] = tiles[k][0];
                arr[l-k] = tiles[l][0];
                // The ends are already set; this copies the rows between them.
                for(--l; l > k; l--)
                    arr[l-k] = tiles[l][0];

                return new RangeCursor3(arr, true, offset-k, span, row, lastTile, leftBound, trackLeft);
            }
        }
    }

    @Override
    public void clearRange(int row, int column) {
        removeAt(row);
    }

    @Override
    public SegmentList withTag(Context2 anchor) {
        // Shares the grid and factory with this iterator. Passing the current default means the
        // new iterator is not pending unless no default was resolved yet.
        return new TileIterator(tiles, anchor, lastTile, offset, startIndex, span, columns, leftBound, rightBound, trackLeft, trackRight, factory);
    }

    @Override
    public void setRange(int row, int column, TextCursor set) {
        // No window check, so row plus offset must index an existing, allocated row.
        this.tiles[row+offset][0] = this.factory.intern(set);
    }

    @Override
    public boolean contains(int index) {
        boolean exists;
        int i = index+offset;
        // A row exactly at endValid passes this test, but isEmpty then runs off the end and
        // returns false. Otherwise the cursor is parked one row before the target so isEmpty lands
        // on it; asking for the current row only reports whether it is inside the window.
        if(i > endValid) {
            cursor = endValid;
            return false;
        }
        if(i < firstValid)
            cursor = firstValid-1;
        else if(i == cursor)
            return cursor < endValid;
        else
            cursor = i-1;
        exists = isEmpty();
        return exists;
    }

    @Override
    public void setFormat(ReferenceWalker rd) {
        // Moves the window by the change from the tracked bound. For example, offset 3, leftBound
        // 1 and row 4 give offset 6; a start index pushed out of range empties the window.
        if(trackLeft && rd.row != leftBound)
        {
            firstValid = Math.max(0, offset = (offset+rd.row)-leftBound);
            endValid = Math.min(tiles.length, offset+ span);
        }
        if (trackRight && rd.column != rightBound && ((startIndex = (startIndex+rd.column)-rightBound) < 0 || startIndex >= columns))
        {
            endValid = firstValid;
        }
    }

    @Override
    public int count() {
        // Counts rows the cursor has passed, relative to offset.
        return cursor - offset;
    }

    @Override
    public SegmentList shift(int index) {
        int t = offset+index;
        // A row outside the window yields a one-by-one constant of the default.
        if(t >= firstValid && t < endValid)
            return new ArrayCursor2(tiles[t], source, lastTile, startIndex, 1, rightBound, false, trackRight, factory);
        else
            return new ConstantCursor(1, 1, lastTile);
    }

    @Override
    public void clear() {
        // Puts the cursor one row before the window so the next isEmpty starts at firstValid.
        cursor = firstValid-1;
    }

    @Override
    public boolean isEmpty() {
        // Moves to the next row that is unallocated (allocating it, with current null), holds a
        // tile other than the default, or is reached while the default is unresolved, and returns
        // true there. Rows holding the default are skipped, and false means the window end was
        // reached.
        cursor++;
        if(cursor >= endValid) return false;
        TextCursor[] row = tiles[cursor];
        if(row == null){
            tiles[cursor] = new TextCursor[columns];
            current = null;
            return true;
        }
        current = row[0];
        if(pending || current != lastTile)
            return true;
        cursor++;
        if(cursor < endValid) {
            do {
                row = this.tiles[cursor];
                if(row == null) {
                    row = tiles[cursor] = new TextCursor[columns];
                    current = null;
                    return true;
                }
                current = row[0];
                if(pending || current != lastTile)
                    return true;
                cursor++;
            }
            while(cursor != endValid);
        }
        return false;
    }

    @Override
    public SegmentList copy(int t) {
        // Returns the same instance, so the copy shares the cursor and grid.
        return this;
    }

    @Override
    public int size() {
        return cursor - offset;
    }

    @Override
    public boolean overlaps(int min, int max) {
        // Only min is checked; max is ignored.
        return contains(min);
    }

    @Override
    public int first() {
        return 0;
    }

    @Override
    public void reset() {
        // Like removeAt but fills up to the window end: the cursor row is overwritten, later rows
        // only if null, and all of them must be allocated.
        if(cursor >= endValid)
            return;
        if(pending) {
            TextCursor def = source.getDefaultCursor();
            pending = false;
            lastTile = factory.internDefault(def);
        }
        tiles[cursor][0] = lastTile;
        factory.countTile();
        cursor++;
        if(cursor >= endValid)
            return;
        do {
            TextCursor[] row = tiles[cursor];
            if(row[0] == null) {
                row[0] = lastTile;
                factory.countTile();
            }
        }
        while(++cursor != endValid);
    }
}
