package app.layout;

/**
 * Iterates the cells of a rectangular {@link FormulaReference}, tile by tile.
 *
 * <p>When the reference spans several tiles, {@link #bounds} is narrowed to the current tile
 * and updated in place as the cursor advances.
 */
public final class RectTileIterator extends AbstractLayout {

    /** Tile-space minimum (lower 16 bits). */
    public final int minTile;
    /** Tile-space maximum (lower 16 bits). */
    public final int maxTile;

    /** The full rectangle's column bounds. */
    public final int firstCol;
    public final int lastCol;
    /**
     * Inclusive count from firstCol to lastCol, for example 3 for 5..7. It is also the stride used
     * when an offset runs past one tile.
     */
    public final int tilesPerRow;

    /** The full rectangle's row bounds. */
    public final int firstRow;
    public final int lastRow;

    /** The tile range being walked; null for a reference without one. */
    public RefRange bounds;

    /** Current position: tile, column, and row. */
    public int curTile;
    public int curX;
    public int curY;

    /**
     * Builds an iterator over every cell of {@code area}.
     */
    public RectTileIterator(FormulaReference area) {
        // A null range means a reference without tiles. Both tile bounds are then -1, so the walk
        // makes a single pass.
        this.bounds = area.getSheet();

        if (this.bounds != null) {
            // Only the low 16 bits of the range's first and last are kept.
            this.minTile = this.bounds.firstSheet & 0xFFFF;
            this.maxTile = this.bounds.lastSheet & 0xFFFF;
            // With several tiles, bounds becomes a new range covering only the first tile. The
            // in-place updates in reset, advance and moveTo therefore never touch the range
            // returned by area.getSheet().
            if (this.maxTile > this.minTile) {
                this.bounds = new RefRange(
                        this.bounds.bookIndex & 0xFFFF,
                        this.minTile & 0xFFFF,
                        this.minTile & 0xFFFF);
            }
        } else {
            this.minTile = -1;
            this.maxTile = -1;
        }

        int row2 = area.getRowIndex();
        int row1 = area.row;
        // The bounds are ordered so first <= last, whichever corner the reference lists first.
        if (row1 > row2) {
            this.firstCol = row2;
            this.lastCol = row1;
        } else {
            this.firstCol = row1;
            this.lastCol = row2;
        }
        this.tilesPerRow = this.lastCol - this.firstCol + 1;

        int col2 = area.getColumnIndex2();
        // Only the low 14 bits of columnField give the position.
        int col1 = area.columnField & 0x3FFF;
        if (col1 > col2) {
            this.firstRow = col2;
            this.lastRow = col1;
        } else {
            this.firstRow = col1;
            this.lastRow = col2;
        }

        // Places the cursor just before the first cell.
        this.rewind();
    }

    /**
     * Copy constructor.
     */
    public RectTileIterator(RectTileIterator other) {
        this.firstCol = other.firstCol;
        this.lastCol = other.lastCol;
        this.firstRow = other.firstRow;
        this.lastRow = other.lastRow;
        this.minTile = other.minTile;
        this.maxTile = other.maxTile;
        this.tilesPerRow = other.tilesPerRow;
        // A multi-tile iterator rewrites its range as it advances, so the copy takes a range of
        // its own; a single-tile range is never rewritten and is shared.
        this.bounds = this.minTile < this.maxTile
                ? new RefRange(other.bounds.bookIndex, other.bounds.firstSheet, other.bounds.lastSheet)
                : other.bounds;
        this.curTile = other.curTile;
        this.curX = other.curX;
        this.curY = other.curY;
    }

    @Override
    public final Context2 copyWith(ReferenceWalker walker) {
        return new RectTileIterator(this);
    }

    @Override
    public final TextCursor cellAt(int colOffset, int rowOffset) {
        int minTile = this.minTile;
        int maxTile = this.maxTile;
        // Offsets along a dimension only one position wide are collapsed, so any offset maps to
        // that one position.
        if (this.tilesPerRow == 1 && maxTile == minTile) {
            colOffset = 0;
        }
        if (this.firstRow == this.lastRow) {
            rowOffset = 0;
        }

        RefRange qr = this.bounds;
        if (minTile < maxTile) {
            // Offsets past one tile's width carry into later tiles. With 3 per row and a min tile
            // of 2, offset 7 picks tile 4, position 1.
            if (colOffset >= this.tilesPerRow) {
                minTile += colOffset / this.tilesPerRow;
                colOffset %= this.tilesPerRow;
            }
            // A one-tile range is built for this cell; bounds itself is left unchanged.
            qr = new RefRange(qr.bookIndex & 0xFFFF, minTile & 0xFFFF, minTile & 0xFFFF);
        }

        int row = this.firstCol + colOffset;
        int col = this.firstRow + rowOffset;
        FormulaReference ref =
                qr == null ? new FormulaReference(row, col) : new FormulaReference.SheetCellReference(qr, row, col);
        return new PtgWrapper(64, ref);
    }

    @Override
    public final Context2 sliceTo(int deltaRows) {
        int row = this.firstRow;
        // A span of a single position gives the same area for every offset, so this instance is
        // returned.
        if (row == this.lastRow) {
            return this;
        }

        RefRange qr = this.bounds;
        int minTile = this.minTile;
        int maxTile = this.maxTile;
        // The result spans every tile from min to max, not only the current one.
        if (minTile < maxTile) {
            qr = new RefRange(
                    qr.bookIndex & 0xFFFF, minTile & 0xFFFF, maxTile & 0xFFFF);
        }

        // The new area is one position tall at firstRow + deltaRows and spans firstCol..lastCol.
        row += deltaRows;
        int col = this.firstCol;
        int otherCol = this.lastCol;
        FormulaReference ref = qr == null ? new FormulaReference.AreaReference(col, row, otherCol, row)
                : FormulaReference.createSheetArea(qr, col, row, otherCol, row);
        return new RectTileIterator(ref);
    }

    @Override
    public final Context2 sliceFrom(int deltaCols) {
        int col = this.firstCol;
        // One position wide over a single tile gives the same area for every offset; over several
        // tiles the offset still selects the tile.
        if (col == this.lastCol && this.maxTile == this.minTile) {
            return this;
        }

        RefRange qr = this.bounds;
        int minTile = this.minTile;
        int maxTile = this.maxTile;
        if (minTile < maxTile) {
            // The offset first selects the tile, then the column within it.
            int tile = (deltaCols / this.tilesPerRow + minTile) & 0xFFFF;
            qr = new RefRange(qr.bookIndex & 0xFFFF, tile, tile);
            // Example: with 3 per row and a min tile of 1, delta 5 gives tile 2 and a delta of 2
            // within it.
            deltaCols %= this.tilesPerRow;
        }

        col += deltaCols;
        int row = this.firstRow;
        int otherRow = this.lastRow;
        FormulaReference ref = qr == null ? new FormulaReference.AreaReference(col, row, col, otherRow)
                : FormulaReference.createSheetArea(qr, col, row, col, otherRow);
        return new RectTileIterator(ref);
    }

    // Current position

    @Override
    public final TextCursor getCurrent() {
        RefRange qr = this.bounds;
        FormulaReference ref =
                qr == null ? new FormulaReference(this.curX, this.curY) : new FormulaReference.SheetCellReference(qr, this.curX, this.curY);
        return new PtgWrapper(64, ref);
    }

    @Override
    public final void rewind() {
        // curY starts one before firstRow, so the first advance lands on the first cell.
        this.curTile = this.minTile;
        this.curX = this.firstCol;
        this.curY = this.firstRow - 1;

        // With several tiles, the range is narrowed in place to the current tile.
        if (this.curTile < this.maxTile) {
            this.bounds.lastSheet = this.curTile;
            this.bounds.firstSheet = this.curTile;
        }
    }

    /**
     * Advances by one cell; returns false once the last tile is exhausted.
     */
    @Override
    public final boolean advance() {
        // Walk order is curY innermost, then curX, then tile. Returns false once the tile passes
        // maxTile.
        int tile = this.curTile;
        int maxTile = this.maxTile;
        if (tile <= maxTile) {
            int row = this.curX;
            if (row <= this.lastCol) {
                if (this.curY < this.lastRow) {
                    this.curY++;
                    return true;
                }
                this.curX = row + 1;
                if (this.curX <= this.lastCol) {
                    this.curY = this.firstRow;
                    return true;
                }
            }
            tile++;
            this.curTile = tile;
            if (tile <= maxTile) {
                // The range is rewritten only for a multi-tile iterator, whose range is not the
                // area's own.
                if (this.minTile < maxTile) {
                    this.bounds.lastSheet = tile;
                    this.bounds.firstSheet = tile;
                }
                this.curX = this.firstCol;
                this.curY = this.firstRow;
                return true;
            }
        }
        return false;
    }

    // AbstractLayout overrides

    @Override
    public final int getKind() {
        return 8;
    }

    @Override
    public final boolean isLeaf() {
        return this.firstCol == this.lastCol && this.firstRow == this.lastRow && this.maxTile == this.minTile;
    }

    @Override
    public final boolean isEnd() {
        return this.tilesPerRow < 2 && this.maxTile == this.minTile;
    }

    @Override
    public final boolean isOpen() {
        return this.firstRow == this.lastRow;
    }

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final int getStep() {
        return 0;
    }

    @Override
    public final int size() {
        // Counts positions across all tiles, excluding rows. For example, 2 tiles with 3 per row
        // gives 6.
        return (this.maxTile - this.minTile + 1) * this.tilesPerRow;
    }

    @Override
    public final int getLimit() {
        return this.size() - 1;
    }

    @Override
    public final int getRow() {
        return (this.curTile - this.minTile) * this.tilesPerRow + (this.curX - this.firstCol);
    }

    @Override
    public final int getColumn() {
        // Linear index with the row innermost. For example, with 3 per row and 4 rows, tile offset
        // 1, column offset 2 and row 3 give (3 + 2) * 4 + 3 = 23.
        return ((this.curTile - this.minTile) * this.tilesPerRow + (this.curX - this.firstCol))
                * this.getCount() + (this.curY - this.firstRow);
    }

    @Override
    public final boolean skipTo(int index) {
        int rowSize = this.getCount();
        // Splits a linear index into position and row; 23 with 4 rows gives moveTo(5, 3).
        return this.moveTo(index / rowSize, index % rowSize);
    }

    @Override
    public final boolean moveTo(int index, int row) {
        // The position index carries into the tile. With 3 per row, 5 gives tile minTile + 1 and
        // column firstCol + 2.
        this.curTile = this.minTile + index / this.tilesPerRow;
        this.curX = this.firstCol + index % this.tilesPerRow;
        this.curY = this.firstRow + row;

        // A row past lastRow moves to the first row of the next position, and past the last tile
        // returns false. At most one step is carried, however far the row exceeds the span.
        if (this.curY > this.lastRow) {
            this.curX++;
            if (this.curX > this.lastCol) {
                this.curTile++;
                if (this.curTile > this.maxTile) {
                    return false;
                }
                this.curX = this.firstCol;
            }
            this.curY = this.firstRow;
        }

        // With several tiles, the range is narrowed in place to the tile moved to.
        if (this.minTile < this.maxTile) {
            this.bounds.lastSheet = this.curTile;
            this.bounds.firstSheet = this.curTile;
        }
        return true;
    }

    @Override
    public final int getFirstIndex() {
        return 0;
    }

    @Override
    public final int getLastIndex() {
        return this.getCount() - 1;
    }

    @Override
    public final int getCount() {
        return this.lastRow - this.firstRow + 1;
    }

    @Override
    public final int getWidth() {
        return this.curY - this.firstRow;
    }
}
