/*
 * Walks the cells that one row key and column key select, across the streams an editor opens over
 * an index range, going cell by cell within a stream and then stream by stream. hasNext steps the
 * current stream's cursor and, when that cursor runs out, calls advanceStream to reach the next
 * stream that has a matching cursor and a cell; finished marks the end. getSheet builds the cell's
 * value and getCurrent builds the Cell2 that wraps it, only when asked, and both stay cached until
 * the next hasNext. Construction leaves index at -1, so the first hasNext is what moves to the
 * first cell.
 */
package app.layout;

public final class CellCursor extends BaseHolder {
   /**
    * Cursor over the current stream for rowKey and colKey; advanceStream replaces it whenever it
    * moves to another stream.
    */
   public Cursor3 cursor;
   public CellValue4 currentValue;
   public StreamCursor stream;
   public Row row;
   public Cell2 cell;
   /**
    * Stream position of index, kept only when trackPosition is set, and handed back through
    * cursor.update before each step.
    */
   public int position;
   public final short rowKey;
   public final short colKey;
   /**
    * True when one CellValue4 object is reused for every cell: always for a RunSet bridge,
    * otherwise only when shareValue was requested.
    */
   public final boolean reuseValue;
   /**
    * The reused value object; it is created only for a non-RunSet bridge with shareValue and is
    * null otherwise, including the RunSet case where reuseValue is still true.
    */
   public final CellValue4 sharedValue;
   public final AbstractEditor source;
   public int index;
   public boolean finished;
   public final boolean resetSource;
   public final boolean trackPosition;
   public final int rangeFlags;

   public CellCursor(Worksheet2 worksheet, int startIndex, short rowKey, int endIndex, short colKey, boolean shareValue, int rangeFlags) {
      this.rowKey = rowKey;
      this.colKey = colKey;
      SheetBridge bridge = worksheet.bridge;
      CellValue4 value;
      if(!(bridge instanceof RunSet)) {
         if(shareValue) {
            this.reuseValue = true;
            value = new CellValue4();
         } else {
            this.reuseValue = false;
            value = null;
         }
      } else {
         this.reuseValue = true;
         value = null;
      }

      this.sharedValue = value;
      // A null editor means there is nothing to walk, so the cursor starts finished and hasNext
      // returns false at once.
      this.source = worksheet.cellGrid.cellTable.openEditor(startIndex, endIndex, false);
      this.index = -1;
      if(this.source == null) {
         this.finished = true;
      } else {
         // Only positions on the first stream with a matching cursor; with readIndex false,
         // hasNext reads that stream's first cell.
         this.advanceStream(false);
      }

      this.resetSource = false;
      this.trackPosition = false;
      this.rangeFlags = rangeFlags;
   }

   public CellCursor(Worksheet2 worksheet, CellRange2 range) {
      // minRow and maxRow become the editor's index range, and minColumn and maxColumn, cast to
      // short, become the two keys passed to every openCursor; values are shared and the flags are
      // 5.
      this(worksheet, range.minRow, (short)range.minColumn, range.maxRow, (short)range.maxColumn, true, 5);
   }

   @Override
   public final Object getCurrent() {
      // Built once per cell; hasNext clears cell, so repeated calls for one cell return the same
      // Cell2, and row is fetched from the editor once per stream.
      if(this.cell == null) {
         if(this.row == null) {
            this.row = this.source.getFont();
         }

         Row row = this.row;
         int index = this.index;
         CellValue4 value = this.getSheet();
         // Tells the Cell2 whether its value is the reused object rather than one of its own.
         boolean shared = this.currentValue == this.sharedValue;
         this.cell = new Cell2(row, index, value, shared);
      }

      return this.cell;
   }

   @Override
   public final int getPosition() {
      return this.stream.getId();
   }

   @Override
   public final CellValue4 getSheet() {
      if(this.currentValue == null) {
         StreamCursor stream;
         int index;
         CellValue4 value;
         // With reuseValue, the same sharedValue is passed to every read (null in the RunSet
         // case); otherwise each cell gets a new CellValue4.
         if(this.reuseValue) {
            stream = this.stream;
            index = this.index;
            value = this.sharedValue;
         } else {
            stream = this.stream;
            index = this.index;
            value = new CellValue4();
         }

         this.currentValue = stream.readValue(index, this.rangeFlags, value);
      }

      return this.currentValue;
   }

   @Override
   public final StreamCursor getTarget() {
      return this.stream;
   }

   /**
    * Moves the editor to the next stream that has a cursor for rowKey and colKey and sets finished
    * when the editor runs out. With readIndex, a stream also needs a first index above -1, and
    * that index is stored for getCurrent; without it, as in the constructor, hasNext reads the
    * index.
    */
   public final void advanceStream(boolean readIndex) {
      AbstractEditor source = this.source;
      if(!source.moveNext()) {
         this.finished = true;
         return;
      }

      StreamCursor stream = this.stream = source.getCurrentStream();
      short rowKey = this.rowKey;
      short colKey = this.colKey;
      Cursor3 cursor = stream.openCursor(rowKey, colKey, false);
      this.cursor = cursor;
      boolean trackPosition = this.trackPosition;
      if(cursor != null) {
         if(!readIndex) {
            return;
         }

         int next = cursor.next();
         this.index = next;
         if(next > -1) {
            if(trackPosition) {
               this.position = this.stream.positionOf(next);
            }

            return;
         }
      }

      // look for the next stream that holds the requested cell
      while(source.moveNext()) {
         Cursor3 nextCursor = (this.stream = source.getCurrentStream()).openCursor(rowKey, colKey, false);
         this.cursor = nextCursor;
         if(nextCursor != null) {
            if(readIndex) {
               int next = nextCursor.next();
               this.index = next;
               // A stream whose cursor yields no cell is skipped, just like a stream with no
               // cursor.
               if(next <= -1) {
                  continue;
               }

               if(trackPosition) {
                  this.position = this.stream.positionOf(next);
               }
            }

            return;
         }
      }

      this.finished = true;
   }

   @Override
   public final boolean hasNext() {
      if(this.finished) {
         return false;
      } else {
         boolean trackPosition = this.trackPosition;
         if(trackPosition) {
            // In tracking mode only, the last index and its position go back to the cursor before
            // it steps.
            this.cursor.update(this.position, this.index);
         }

         // Drop the cached value and cell so that the next reads belong to the new index.
         this.currentValue = null;
         this.cell = null;
         int next = this.cursor.next();
         this.index = next;
         if(next > -1) {
            if(trackPosition) {
               this.position = this.stream.positionOf(next);
            }

            return true;
         } else {
            // row belongs to the stream that just ran out, so it is cleared before moving on.
            this.row = null;
            if(this.resetSource) {
               AbstractEditor source = this.source;
               source.reset();
               // Rewinds the editor and seeks back to the current stream's id before advancing.
               source.seek(this.stream.getId(), source.getCurrentId());
            }

            this.advanceStream(true);
            // advanceStream(true) has already read the next stream's first index, so true here
            // means index points at a cell.
            return !this.finished;
         }
      }
   }
}
