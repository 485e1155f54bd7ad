/*
 * Presents a wrapped cursor as a dense window of maxWidth rows by maxHeight columns, visiting
 * every cell in row-major order even where the wrapped cursor has no entry. The active flag
 * records whether the wrapped cursor sits on the current cell. When it does, getCurrent reads the
 * cursor's value; otherwise it falls back to the cursor's peek.
 */
package app.layout;

public final class WindowSpans extends GridView {
   public WindowSpans(Context2 cursor, int width, int height) {
      super(cursor, width, height);
   }

   @Override
   public int getStep() {
      return 0;
   }

   @Override
   public TextCursor pending() {
      return ErrorValue.NOT_AVAILABLE;
   }

   @Override
   public int getLastIndex() {
      return this.maxHeight - 1;
   }

   @Override
   public TextCursor peek() {
      return ErrorValue.NOT_AVAILABLE;
   }

   @Override
   public int getHeight() {
      return 0;
   }

   @Override
   public int getFirstIndex() {
      return 0;
   }

   @Override
   public TextCursor getCurrent() {
      return this.active ? this.cursor.getCurrent() : this.cursor.peek();
   }

   @Override
   public int getLimit() {
      return this.maxWidth - 1;
   }

   @Override
   public boolean isVisible() {
      return true;
   }

   @Override
   public boolean advance() {
      // Columns wrap at maxHeight. With maxHeight 3 and maxWidth 2, (0,2) moves to (1,0), and
      // (1,2) ends the walk.
      int next = this.column + 1;
      this.column = next;
      if (next >= this.maxHeight) {
         next = this.row + 1;
         this.row = next;
         if (next >= this.maxWidth) {
            return false;
         }

         this.column = 0;
      }

      // An active cursor is advanced and stays active only if it lands on the new cell. For an
      // inactive cursor, the window waits until it reaches the cell the cursor last recorded.
      if (this.active) {
         if (this.cursor.advance()) {
            this.currentRow = this.cursor.getRow();
            this.currentColumn = this.cursor.getWidth();
            if (this.currentColumn == this.column && this.currentRow == this.row) {
               return true;
            }
         } else {
            this.started = false;
         }

         this.active = false;
         return true;
      } else {
         if (this.started && this.currentColumn == this.column && this.currentRow == this.row) {
            this.active = true;
         }

         return true;
      }
   }

   /**
    * The position is set even when it is out of range. The wrapped cursor is active only if it
    * lands exactly on the target, yet any row in range returns true.
    */
   @Override
   public boolean moveTo(int row, int column) {
      this.row = row;
      this.column = column;
      boolean exact = false;
      if (row >= this.maxWidth) {
         return false;
      } else {
         if (this.cursor.moveTo(row, column)) {
            this.started = true;
            this.currentRow = this.cursor.getRow();
            this.currentColumn = this.cursor.getWidth();
            if (this.currentRow == this.row && this.currentColumn == this.column) {
               exact = true;
            }
         } else {
            this.started = false;
         }

         this.active = exact;
         return true;
      }
   }

   @Override
   public int getTotal() {
      return this.maxWidth * this.maxHeight - 1;
   }

   @Override
   public Context2 copyWith(ReferenceWalker walker) {
      return new WindowSpans(this.cursor.copyWith(walker), this.width, this.height);
   }
}
