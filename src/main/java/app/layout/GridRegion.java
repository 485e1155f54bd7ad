/*
 * Models a block of columns by rows cells with one anchor cell at (startRow, startColumn), whose
 * linear index is kept in index and whose validity is kept in empty. recalculate must run whenever
 * the anchor moves; the main constructor and setTarget call it, while the copy constructor copies
 * index and empty as they stand. setTarget shifts the anchor by how far the walker moved from the
 * stored offsets. The dirty flag gates stepping: skipTo and rewind clear it, and advance succeeds
 * once per clear before setting it again.
 */
package app.layout;

public final class GridRegion extends RangeSpan {
   public final TextCursor owner;
   public final int columns;
   public final int rows;
   /**
    * Fixed at columns times rows and reported by getDepth.
    */
   public final int cellCount;
   /**
    * The anchor is shifted by setTarget and counts as inside the grid only when recalculate finds
    * it in range.
    */
   public int startRow;
   public int startColumn;
   /**
    * Cleared by skipTo and rewind; while it is set, advance returns false.
    */
   public boolean dirty;
   public int index;
   public boolean empty;

   public GridRegion(TextCursor owner, TextCursor source, int level, int columns, int rows, int startRow, int startColumn, int startOffset, int endOffset, boolean breakable, boolean visible) {
      super(level, source, startOffset, endOffset, breakable, visible);
      this.owner = owner;
      this.columns = columns;
      this.rows = rows;
      this.cellCount = columns * rows;
      this.startRow = startRow;
      this.startColumn = startColumn;
      // recalculate runs first so index and empty match the anchor, and a new region then starts
      // dirty.
      this.recalculate();
      this.dirty = true;
   }

   /**
    * Copies index and empty without recalculating, so the copy keeps the other region's derived
    * state exactly.
    */
   public GridRegion(GridRegion other) {
      super(other.level, other.source, other.startOffset, other.endOffset, other.breakable, other.visible);
      this.owner = other.owner;
      this.columns = other.columns;
      this.rows = other.rows;
      this.cellCount = other.cellCount;
      this.startRow = other.startRow;
      this.startColumn = other.startColumn;
      this.index = other.index;
      this.empty = other.empty;
      this.dirty = other.dirty;
   }

   @Override
   public final int getRow() {
      return this.startRow;
   }

   /**
    * getWidth reports the anchor column and getColumn the linear index, not a width or a column.
    */
   @Override
   public final int getWidth() {
      return this.startColumn;
   }

   @Override
   public final int getColumn() {
      return this.index;
   }

   @Override
   public final int size() {
      return this.rows;
   }

   @Override
   public final int getCount() {
      return this.columns;
   }

   @Override
   public final boolean isDone() {
      return true;
   }

   @Override
   public final boolean isEnd() {
      return this.rows == 1;
   }

   @Override
   public final boolean isOpen() {
      return this.columns == 1;
   }

   @Override
   public final boolean isLeaf() {
      return this.columns == 1 && this.rows == 1;
   }

   /**
    * While empty each of these four getters returns -1; otherwise the step and limit give startRow
    * and the index pair gives startColumn.
    */
   @Override
   public final int getStep() {
      return this.empty ? -1 : this.startRow;
   }

   @Override
   public final int getLimit() {
      return this.empty ? -1 : this.startRow;
   }

   @Override
   public final int getFirstIndex() {
      return this.empty ? -1 : this.startColumn;
   }

   @Override
   public final int getLastIndex() {
      return this.empty ? -1 : this.startColumn;
   }

   @Override
   public final int getDepth() {
      return this.cellCount;
   }

   @Override
   public final Context2 copyWith(ReferenceWalker walker) {
      return new GridRegion(this);
   }

   /**
    * True when (row, column) is at or before the anchor in row order: with the anchor at (2, 3),
    * (1, 9) and (2, 3) pass and (2, 4) fails. A non-empty region is marked dirty either way.
    */
   @Override
   public final boolean moveTo(int row, int column) {
      if (this.empty) {
         return false;
      } else {
         this.dirty = true;
         return row < this.startRow || row == this.startRow && column <= this.startColumn;
      }
   }

   /**
    * With more than one column, the anchor row gets a one-column region anchored at row 0 with
    * both offset flags cleared, and any other row gets a one-column SingleTileLayout.
    */
   @Override
   public final Context2 sliceFrom(int row) {
      if (this.columns == 1) {
         return this;
      } else {
         return (Context2)(row != this.startRow ? new SingleTileLayout(this.source, this.level, 1, this.rows) : new GridRegion(this.owner, this.source, this.level, 1, this.rows, 0, this.startColumn, this.startOffset, this.endOffset, false, false));
      }
   }

   /**
    * Same split by column: the anchor column gets a one-row region anchored at column 0, any other
    * column a one-row SingleTileLayout.
    */
   @Override
   public final Context2 sliceTo(int column) {
      if (this.rows == 1) {
         return this;
      } else {
         return (Context2)(column != this.startColumn ? new SingleTileLayout(this.source, this.level, this.columns, 1) : new GridRegion(this.owner, this.source, this.level, this.columns, 1, this.startRow, 0, this.startOffset, this.endOffset, false, false));
      }
   }

   @Override
   public final TextCursor cellAt(int row, int column) {
      return !this.empty && row == this.startRow && column == this.startColumn ? this.owner : this.source;
   }

   /**
    * Succeeds only when the region is not empty and position is at most the anchor index, clearing
    * dirty so the next advance succeeds.
    */
   @Override
   public final boolean skipTo(int position) {
      if (this.empty) {
         return false;
      } else if (position > this.index) {
         return false;
      } else {
         this.dirty = false;
         return true;
      }
   }

   @Override
   public final int getKind() {
      return this.level;
   }

   /**
    * One-shot step: returns true once after dirty was cleared, then blocks until it is cleared
    * again.
    */
   @Override
   public final boolean advance() {
      if (this.dirty) {
         return false;
      } else {
         this.dirty = true;
         return true;
      }
   }

   @Override
   public final void rewind() {
      if (!this.empty) {
         this.dirty = false;
      }
   }

   @Override
   public final TextCursor getCurrent() {
      return this.owner;
   }

   /**
    * With breakable set, the anchor row moves against the walker's row: startOffset 5, startRow 3
    * and walker.row 7 give startRow 1 and startOffset 7. visible does the same for the column with
    * endOffset. A breakable region always recalculates, even when the row is unchanged.
    */
   @Override
   public final void setTarget(ReferenceWalker walker) {
      boolean recalc = false;
      if (this.breakable) {
         recalc = true;
         if (walker.row != this.startOffset) {
            this.startRow -= walker.row - this.startOffset;
            this.startOffset = walker.row;
         }
      }

      if (this.visible && walker.column != this.endOffset) {
         recalc = true;
         this.startColumn -= walker.column - this.endOffset;
         this.endOffset = walker.column;
      }

      if (recalc) {
         this.recalculate();
      }

   }

   // Linear cell index of the anchor, or -1 when the anchor lies outside the grid.
   public final void recalculate() {
      // Row is checked against columns and column against rows, and the index multiplies by rows:
      // with 3 columns, 4 rows and the anchor at (1, 2), index is 1 * 4 + 2 = 6, while an anchor
      // of (3, 0) fails the first check and gives empty.
      if (this.startRow >= 0 && this.startColumn >= 0 && this.columns > this.startRow && this.rows > this.startColumn) {
         this.index = this.startRow * this.rows + this.startColumn;
         this.empty = false;
      } else {
         this.empty = true;
         this.index = -1;
      }

   }
}
