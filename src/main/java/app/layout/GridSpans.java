/*
 * Walks the cells of a rowCount by columnCount grid in row-major order and stops only at cells
 * where at least one child cursor is positioned. moveTo and advance both reset the current cell to
 * the sentinel (rowCount, columnCount). Every child then proposes a cell through collectChild,
 * setStartCell or collectRowChild, which keep the smallest cell and flag in childDone the children
 * sitting on it. lastChildIndex holds the lowest child index that may still sit on the current
 * cell. Bounds used for rendering and slicing are computed lazily by computeBounds and cached.
 */
package app.layout;

import java.util.Arrays;

// Children before rowChildCount are positioned by row and column, those up to
// totalChildCount by column alone and the remaining ones by row alone.
public final class GridSpans extends CompositeNode {
   public final int rowCount;
   public final int columnCount;
   public final int rowChildCount;
   public final int totalChildCount;
   /**
    * Current cell. The values rowCount and columnCount mean no cell has been found yet, because
    * every real cell compares smaller than them.
    */
   public int row;
   public int column;
   /**
    * Row and column bounds, filled by computeBounds on the first getter call that needs them and
    * copied by the copy constructor; boundsComputed records whether they are valid.
    */
   public int minRow;
   public int maxRow;
   public int minColumn;
   public int maxColumn;
   public boolean boundsComputed;

   /**
    * Copies the dimensions, the cached bounds and cachedFirst, and passes the children and the
    * tracker through the walker. row and column are not copied, so they keep Java's default of
    * zero until reset or moveTo is called.
    */
   public GridSpans(GridSpans source, ReferenceWalker walker) {
      super(source.transformChildren(walker), (FormatState)source.tracker.withContext(walker), walker);
      this.cachedFirst = source.cachedFirst;
      this.rowCount = source.rowCount;
      this.columnCount = source.columnCount;
      this.totalChildCount = source.totalChildCount;
      this.rowChildCount = source.rowChildCount;
      this.boundsComputed = source.boundsComputed;
      this.minColumn = source.minColumn;
      this.minRow = source.minRow;
      this.maxColumn = source.maxColumn;
      this.maxRow = source.maxRow;
   }

   /**
    * Bounds start out uncomputed, so the first call to a bound getter triggers computeBounds.
    */
   public GridSpans(Context2[] children, ChildArrayNode tracker, ReferenceWalker walker, int rowCount, int columnCount, int rowChildCount, int totalChildCount) {
      super(children, tracker, walker);
      this.rowCount = rowCount;
      this.columnCount = columnCount;
      this.rowChildCount = rowChildCount;
      this.totalChildCount = totalChildCount;
      this.boundsComputed = false;
   }

   /**
    * Linear cell number in row-major order; for example, row 2, column 1 with columnCount 4 gives
    * 2 * 4 + 1 = 9.
    */
   @Override
   public int getColumn() {
      return this.row * this.columnCount + this.column;
   }

   /**
    * Returns the minimum row, computing the bounds on first use. getStep, getLimit and
    * getLastIndex read the minimum column, maximum column and maximum row the same way.
    */
   @Override
   public int getFirstIndex() {
      if (!this.boundsComputed) {
         this.computeBounds();
      }

      return this.minRow;
   }

   /**
    * Reports only whether computeBounds has run.
    */
   @Override
   public boolean isVisible() {
      return this.boundsComputed;
   }

   @Override
   public void reset() {
      super.reset();
      // Row -1 with column at columnCount makes the next call to advance() wrap to row 0, column 0 as
      // a new row, so column-only children restart.
      this.row = -1;
      this.column = this.columnCount;
   }

   @Override
   public int getCount() {
      return this.columnCount;
   }

   @Override
   public int getStep() {
      if (!this.boundsComputed) {
         this.computeBounds();
      }

      return this.minColumn;
   }

   @Override
   public int size() {
      return this.rowCount;
   }

   @Override
   public int getWidth() {
      return this.column;
   }

   @Override
   public boolean hasNext() {
      return false;
   }

   /**
    * Sets the flag before scanning the children, so the getters never call this again on the same
    * instance.
    */
   public void computeBounds() {
      this.boundsComputed = true;
      Context2[] children = this.children;
      // When column-only children exist, the column bounds are fixed at 0 to rowCount - 1. If
      // row-only children exist as well, the row bounds are fixed at 0 to columnCount - 1 without
      // consulting any child.
      if (this.totalChildCount > this.rowChildCount) {
         this.minColumn = 0;
         this.maxColumn = this.rowCount - 1;
         if (this.totalChildCount < children.length) {
            this.minRow = 0;
            this.maxRow = this.columnCount - 1;
            return;
         }

         Context2 first = children[0];
         this.minRow = first.getFirstIndex();
         this.maxRow = first.getLastIndex();

         // A negative first index means the child has none. It gets replaced by the next child's
         // value and otherwise never lowers the minimum: children reporting -1, 3, -1, 2 give
         // minRow 2. The maximum is a plain Math.max over getLastIndex.
         for (int i = 1; i < children.length; ++i) {
            Context2 child = children[i];
            int childMin = child.getFirstIndex();
            if (this.minRow < 0) {
               this.minRow = childMin;
            } else if (childMin > -1 && childMin < this.minRow) {
               this.minRow = childMin;
            }

            this.maxRow = Math.max(this.maxRow, child.getLastIndex());
         }
      } else {
         // Without column-only children, the rows span 0 to columnCount - 1, and the column bounds
         // merge the children's getStep and getLimit by the same negative-skipping rule.
         this.minRow = 0;
         this.maxRow = this.columnCount - 1;
         Context2 first = children[0];
         this.minColumn = first.getStep();
         this.maxColumn = first.getLimit();

         for (int i = 1; i < children.length; ++i) {
            Context2 child = children[i];
            int childMin = child.getStep();
            if (this.minColumn < 0) {
               this.minColumn = childMin;
            } else if (childMin > -1 && childMin < this.minColumn) {
               this.minColumn = childMin;
            }

            this.maxColumn = Math.max(this.maxColumn, child.getLimit());
         }
      }
   }

   @Override
   public boolean isLeaf() {
      return false;
   }

   /**
    * Total number of cells, rowCount times columnCount.
    */
   @Override
   public int getDepth() {
      return this.rowCount * this.columnCount;
   }

   @Override
   public int getRow() {
      return this.row;
   }

   @Override
   public int getLimit() {
      if (!this.boundsComputed) {
         this.computeBounds();
      }

      return this.maxColumn;
   }

   /**
    * Splits a linear cell number back into a row and a column: with columnCount 4, offset 10
    * becomes row 2, column 2. A columnCount of zero throws ArithmeticException here.
    */
   @Override
   public boolean skipTo(int offset) {
      int columns = this.columnCount;
      return this.moveTo(offset / columns, offset % columns);
   }

   @Override
   public int getLastIndex() {
      if (!this.boundsComputed) {
         this.computeBounds();
      }

      return this.maxRow;
   }

   /**
    * When column-only children exist, the whole grid is wrapped in a SubsetLayout. Otherwise each
    * child is sliced at index and the slices are joined in a Conjunction that shares this tracker
    * and walker.
    */
   @Override
   public Context2 sliceTo(int index) {
      ReferenceWalker walker = this.workBounds;
      if (this.totalChildCount > this.rowChildCount) {
         return new SubsetLayout(this, walker, index);
      } else {
         Context2[] children = this.children;
         Context2[] restricted = new Context2[children.length];

         for (int i = 0; i < children.length; ++i) {
            restricted[i] = children[i].sliceTo(index);
         }

         return new Conjunction(restricted, this.tracker, walker);
      }
   }

   /**
    * Same choice as sliceTo, but keyed on whether row-only children exist. With them, the grid is
    * wrapped in a FixedIndexCursor.
    */
   @Override
   public Context2 sliceFrom(int index) {
      Context2[] children = this.children;
      int length = children.length;
      ReferenceWalker walker = this.workBounds;
      if (this.totalChildCount < length) {
         return new FixedIndexCursor(this, walker, index);
      } else {
         Context2[] restricted = new Context2[children.length];

         for (int i = 0; i < children.length; ++i) {
            restricted[i] = children[i].sliceFrom(index);
         }

         return new Conjunction(restricted, this.tracker, walker);
      }
   }

   /**
    * Bounds are computed first so the SparseGridCursor receives valid limits. The copy is made
    * with a null walker, and only the wrapping CachedCursor gets the caller's walker.
    */
   @Override
   public Context2 createRenderer(ReferenceWalker walker) {
      if (!this.boundsComputed) {
         this.computeBounds();
      }

      GridSpans copy = new GridSpans(this, null);
      SparseGridCursor cursor = new SparseGridCursor(copy, this.cachedFirst, this.minColumn, this.minRow, this.maxColumn, this.maxRow, this.rowCount, this.columnCount);
      return new CachedCursor(copy, cursor, walker);
   }

   @Override
   public Context2 copyWith(ReferenceWalker walker) {
      return new GridSpans(this, walker);
   }

   // Restarts the column-only children and picks the smallest column among them.
   public void restartColumnChildren() {
      // Only the column-only children are rescanned, so the lowest candidate index starts at the
      // first of them.
      this.lastChildIndex = this.rowChildCount;

      for (int i = this.rowChildCount; i < this.totalChildCount; ++i) {
         Context2 child = this.children[i];
         // Each child is reset and advanced to its first column, as happens when a new row starts.
         child.reset();
         boolean[] childUsed = this.childUsed;
         boolean[] childDone = this.childDone;
         if (child.advance()) {
            childUsed[i] = true;
            int childColumn = child.getWidth();
            if (childColumn == this.column) {
               childDone[i] = true;
               continue;
            }

            // A smaller column replaces the current one and becomes the only done child. The done
            // flags from index 0 up to i are cleared, including those of row-and-column children.
            if (childColumn < this.column) {
               this.column = childColumn;
               childDone[i] = true;
               int first = 0;
               if (first < i) {
                  Arrays.fill(childDone, first, i, false);
                  this.lastChildIndex = i;
               }
               continue;
            }
         } else {
            childUsed[i] = false;
            childDone[i] = false;
         }

         if (this.lastChildIndex == i) {
            ++this.lastChildIndex;
         }
      }
   }

   /**
    * Returns at once when already on the target cell, leaving every child where it is.
    */
   @Override
   public boolean moveTo(int targetRow, int targetColumn) {
      if (this.row == targetRow && this.column == targetColumn) {
         return true;
      }

      // The cached result is dropped, and the cell becomes the sentinel so that the first child
      // reporting a position always wins the comparison.
      this.cachedResult = null;
      this.row = this.rowCount;
      this.column = this.columnCount;
      this.lastChildIndex = 0;
      Context2[] children = this.children;
      boolean[] childUsed = this.childUsed;
      boolean[] childDone = this.childDone;

      // Row-and-column children move directly to the target cell and propose whatever cell they
      // land on.
      for (int i = 0; i < this.rowChildCount; ++i) {
         Context2 child = children[i];
         if (child.moveTo(targetRow, targetColumn)) {
            childUsed[i] = true;
            this.collectChild(i, child);
         } else {
            childUsed[i] = false;
            childDone[i] = false;
            if (this.lastChildIndex == i) {
               ++this.lastChildIndex;
            }
         }
      }

      if (this.totalChildCount > this.rowChildCount) {
         // Column-only children seek only the target column. They are proposed on targetRow at
         // whatever column they reach.
         for (int i = this.rowChildCount; i < this.totalChildCount; ++i) {
            Context2 child = children[i];
            if (child.skipTo(targetColumn)) {
               childUsed[i] = true;
               this.setStartCell(targetRow, child.getWidth(), i);
            } else {
               childUsed[i] = false;
               childDone[i] = false;
               if (this.lastChildIndex == i) {
                  ++this.lastChildIndex;
               }
            }
         }
      }

      if (this.totalChildCount < children.length) {
         // Row-only children seek only the target row. They are proposed at targetColumn on the
         // row they reach.
         for (int i = this.totalChildCount; i < children.length; ++i) {
            Context2 child = children[i];
            if (child.skipTo(targetRow)) {
               childUsed[i] = true;
               this.collectRowChild(child.getRow(), targetColumn, i);
            } else {
               childUsed[i] = false;
               childDone[i] = false;
               if (this.lastChildIndex == i) {
                  ++this.lastChildIndex;
               }
            }
         }
      }

      int foundRow = this.row;
      // No child landed in the target row, but column-only children are placed on any row they are
      // asked for, so the search moves to the next row. Example: target (1,3) with column children
      // at columns 0 and 2 finds nothing, the cell becomes row 2, and restartColumnChildren sets
      // column 0.
      if (foundRow > targetRow && this.totalChildCount > this.rowChildCount) {
         int nextRow = targetRow + 1;
         // A child already found on the next row keeps its cell. Otherwise the cell moves to the
         // start of that row, and the done flags from lastChildIndex onward are cleared because
         // those children lie further on.
         if (foundRow > nextRow) {
            this.row = nextRow;
            if (this.lastChildIndex < children.length) {
               Arrays.fill(childDone, this.lastChildIndex, children.length, false);
            }

            this.column = this.columnCount;
         }

         this.restartColumnChildren();
         return true;
      }

      // lastChildIndex reaches children.length only when no child managed to position itself.
      return this.lastChildIndex < children.length;
   }

   /**
    * Keeps the lower of the current cell and the child's cell in row-then-column order. A child on
    * the current cell is marked done, and one after it is not. A child before it becomes the new
    * cell and clears the flags of children from lastChildIndex up to it. Example: current (2,3)
    * and child at (2,1) make the column 1.
    */
   public void collectChild(int index, Context2 child) {
      int childRow = child.getRow();
      boolean[] childDone = this.childDone;
      if (childRow == this.row) {
         int childColumn = child.getWidth();
         if (childColumn == this.column) {
            childDone[index] = true;
            return;
         }

         if (childColumn > this.column) {
            childDone[index] = false;
            return;
         }

         this.column = childColumn;
      } else {
         if (childRow >= this.row) {
            childDone[index] = false;
            return;
         }

         this.row = childRow;
         this.column = child.getWidth();
      }

      childDone[index] = true;
      int first = this.lastChildIndex;
      if (first < index) {
         Arrays.fill(childDone, first, index, false);
         this.lastChildIndex = index;
      }
   }

   /**
    * Rule for row-only children: a child on a later row is not done; otherwise it is marked done.
    * An earlier row, or the same row with a smaller column, replaces the current cell and clears
    * the flags of lower-indexed children from lastChildIndex.
    */
   public void collectRowChild(int childRow, int childColumn, int index) {
      boolean[] childDone = this.childDone;
      if (childRow > this.row) {
         childDone[index] = false;
      } else {
         childDone[index] = true;
         if (childRow < this.row) {
            this.row = childRow;
            this.column = childColumn;
         } else {
            if (childColumn >= this.column) {
               return;
            }

            this.column = childColumn;
         }

         int first = this.lastChildIndex;
         if (first >= index) {
            return;
         }

         Arrays.fill(childDone, first, index, false);
         this.lastChildIndex = index;
      }
   }

   /**
    * Rule for column-only children: when the current row is after startRow, the child's cell
    * replaces it. Otherwise only the columns are compared: a larger one leaves the child not done,
    * and a smaller one replaces the column.
    */
   public void setStartCell(int startRow, int startColumn, int index) {
      boolean[] childDone = this.childDone;
      if (this.row > startRow) {
         this.row = startRow;
         this.column = startColumn;
         childDone[index] = true;
      } else {
         if (startColumn > this.column) {
            childDone[index] = false;
            return;
         }

         childDone[index] = true;
         if (startColumn >= this.column) {
            return;
         }

         this.column = startColumn;
      }

      int first = this.lastChildIndex;
      if (first >= index) {
         return;
      }

      Arrays.fill(childDone, first, index, false);
      this.lastChildIndex = index;
   }

   /**
    * When lastIndex names a child, that child alone decides the next cell and the result comes
    * from moveTo. lastIndex is set back to -1 on every path through this branch.
    */
   @Override
   public boolean advance() {
      int last = this.lastIndex;
      int rows = this.rowCount;
      Context2[] children = this.children;
      boolean[] childUsed = this.childUsed;
      if (last > -1) {
         Context2 child = children[last];
         if (child.hasNext()) {
            if (childUsed[this.lastIndex]) {
               this.lastIndex = -1;
               return this.moveTo(this.row, child.getWidth());
            }

            // The child has more entries but no position yet, so it is restarted on the next row
            // if that row exists.
            if (++this.row < rows) {
               child.reset();
               if (child.advance()) {
                  this.lastIndex = -1;
                  return this.moveTo(this.row, child.getWidth());
               }
            }
         } else if (child.isLeaf()) {
            if (childUsed[this.lastIndex]) {
               this.lastIndex = -1;
               return this.moveTo(child.getRow(), 0);
            }
         } else if (childUsed[this.lastIndex]) {
            this.lastIndex = -1;
            return this.moveTo(child.getRow(), child.getWidth());
         }

         this.lastIndex = -1;
         return false;
      }

      this.cachedResult = null;
      // Target is the next cell in row-major order. With columnCount 4, (1,3) gives (2,0) as a new
      // row, and moving past the last row returns false.
      int targetColumn = this.column + 1;
      int columns = this.columnCount;
      int targetRow;
      boolean newRow;
      if (targetColumn >= columns) {
         targetRow = this.row + 1;
         if (targetRow >= rows) {
            return false;
         }

         targetColumn = 0;
         newRow = true;
      } else {
         targetRow = this.row;
         newRow = false;
      }

      // Same sentinel as in moveTo, so any proposed cell wins the first comparison.
      this.row = rows;
      this.column = columns;
      this.lastChildIndex = 0;
      boolean[] childDone = this.childDone;

      // Children that sat on the previous cell are advanced. Used children that are still ahead
      // are proposed again at their current cell, and unused ones are skipped.
      for (int i = 0; i < this.rowChildCount; ++i) {
         Context2 child = children[i];
         if (childDone[i]) {
            if (!child.advance()) {
               childUsed[i] = false;
               childDone[i] = false;
               if (this.lastChildIndex == i) {
                  ++this.lastChildIndex;
               }
            } else {
               this.collectChild(i, child);
            }
         } else if (!childUsed[i]) {
            if (this.lastChildIndex == i) {
               ++this.lastChildIndex;
            }
         } else {
            this.collectChild(i, child);
         }
      }

      if (this.totalChildCount > this.rowChildCount) {
         for (int i = this.rowChildCount; i < this.totalChildCount; ++i) {
            Context2 child = children[i];
            // On a new row every column-only child restarts from its first column. Within a row,
            // only those that sat on the previous cell advance.
            if (newRow) {
               child.reset();
               if (child.advance()) {
                  childUsed[i] = true;
                  this.setStartCell(targetRow, child.getWidth(), i);
                  continue;
               }

               childUsed[i] = false;
               childDone[i] = false;
            } else if (childDone[i]) {
               if (child.advance()) {
                  this.setStartCell(targetRow, child.getWidth(), i);
                  continue;
               }

               childUsed[i] = false;
               childDone[i] = false;
            } else if (childUsed[i]) {
               this.setStartCell(targetRow, child.getWidth(), i);
               continue;
            }

            if (this.lastChildIndex == i) {
               ++this.lastChildIndex;
            }
         }
      }

      // Row-only children are consulted only when a new row starts or when nothing was found in
      // the target row. They propose targetColumn on the row they stand on.
      if ((newRow || this.row > targetRow) && this.totalChildCount < children.length) {
         for (int i = this.totalChildCount; i < children.length; ++i) {
            Context2 child = children[i];
            if (childDone[i]) {
               if (child.advance()) {
                  this.collectRowChild(child.getRow(), targetColumn, i);
                  continue;
               }

               childUsed[i] = false;
               childDone[i] = false;
            } else if (childUsed[i]) {
               this.collectRowChild(child.getRow(), targetColumn, i);
               continue;
            }

            if (this.lastChildIndex == i) {
               ++this.lastChildIndex;
            }
         }
      }

      // Same next-row fallback as in moveTo, for when only column-only children can fill the
      // following row.
      int foundRow = this.row;
      if (foundRow > targetRow && this.totalChildCount > this.rowChildCount) {
         int nextRow = targetRow + 1;
         if (foundRow > nextRow) {
            this.row = nextRow;
            if (this.lastChildIndex < children.length) {
               Arrays.fill(childDone, this.lastChildIndex, children.length, false);
            }

            this.column = columns;
         }

         this.restartColumnChildren();
         return true;
      }

      return this.lastChildIndex < children.length;
   }
}
