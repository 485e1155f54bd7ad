package app.layout;

/**
 * Presents every cell of a fixed window. atStart is true while the wrapped cursor holds a cell
 * exactly at the current position.
 */
public final class WindowSpans extends GridView {
   public WindowSpans(Context2 cursor, int width, int height) {
      super(cursor, width, height);
   }

   @Override
   public int getMinRow() {
      return 0;
   }

   @Override
   public TextCursor getStartPositions() {
      return TextCursors.NOT_AVAILABLE;
   }

   @Override
   public int getMaxRow() {
      return this.maxHeight - 1;
   }

   @Override
   public TextCursor getNoEndPositions() {
      return TextCursors.NOT_AVAILABLE;
   }

   @Override
   public int getStartRow() {
      return 0;
   }

   @Override
   public int getMinColumn() {
      return 0;
   }

   @Override
   public TextCursor getEndPositions() {
      // End positions come from the cursor only on cells the cursor actually holds.
      return this.atStart ? this.cursor.getEndPositions() : this.cursor.getNoEndPositions();
   }

   @Override
   public int getMaxColumn() {
      return this.maxWidth - 1;
   }

   @Override
   public boolean isComputed() {
      return true;
   }

   @Override
   public boolean next() {
      // col wraps at maxHeight and row stops at maxWidth, matching getLastCell. Each step succeeds
      // until the window ends, even on cells the cursor lacks.
      int next = this.col + 1;
      this.col = next;
      if (next >= this.maxHeight) {
         next = this.row + 1;
         this.row = next;
         if (next >= this.maxWidth) {
            return false;
         }

         this.col = 0;
      }

      // The cursor advances only after being consumed at a matching cell. Otherwise its pending
      // cell waits until the walk reaches it.
      if (this.atStart) {
         if (this.cursor.next()) {
            this.rowIndex = this.cursor.getRow();
            this.colIndex = this.cursor.getColumn();
            if (this.colIndex == this.col && this.rowIndex == this.row) {
               return true;
            }
         } else {
            this.hasCell = false;
         }

         this.atStart = false;
         return true;
      } else {
         if (this.hasCell && this.colIndex == this.col && this.rowIndex == this.row) {
            this.atStart = true;
         }

         return true;
      }
   }

   @Override
   public boolean seekTo(int row, int column) {
      this.row = row;
      this.col = column;
      boolean exact = false;
      // A row beyond the window fails. Any other target succeeds, with atStart true only on an
      // exact hit.
      if (row >= this.maxWidth) {
         return false;
      } else {
         if (this.cursor.seekTo(row, column)) {
            this.hasCell = true;
            this.rowIndex = this.cursor.getRow();
            this.colIndex = this.cursor.getColumn();
            if (this.rowIndex == this.row && this.colIndex == this.col) {
               exact = true;
            }
         } else {
            this.hasCell = false;
         }

         this.atStart = exact;
         return true;
      }
   }

   @Override
   public int getLastCell() {
      // With maxWidth 4 and maxHeight 3, the last cell is 11.
      return this.maxWidth * this.maxHeight - 1;
   }

   @Override
   public Context2 rebind(ReferenceWalker walker) {
      return new WindowSpans(this.cursor.rebind(walker), this.width, this.height);
   }
}
