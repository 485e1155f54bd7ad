/*
 * Keeps an array of row runs read from a SheetBridge in ascending key order, where each run's key
 * is its second-to-last element, and serves rows, cells and iterators from it. The constructor
 * either loads rows eagerly or loads only a prefix; the rest are merged in through insertRow when
 * loadGroup or an iterator reaches them. find puts a three-slot most-recently-used cache of Row
 * objects in front of loadGroup, and lookupEntry, getChunk and getCursor all go through find.
 * Iterators notice insertions by comparing count with a snapshot and re-derive their positions
 * from keys.
 */
package app.layout;

import android.support.v4.media.b_2;

import app.util3.Constants;

public final class RowIndex implements LayoutSource, RunMap {
   public final Worksheet2 context;
   public final RowSet table;
   public final SheetBridge store;
   /**
    * Loaded runs occupy indices 0 to count-1. The array length is the capacity, which is the
    * store's row count unless the eager load trimmed it, so count == runs.length means loadGroup
    * never pulls more rows from the store.
    */
   public int[][] runs;
   public int count;
   /**
    * Row keys found by the constructor: endIndex is the getCount of a row holding a
    * non-zero-length run, or -1 when none was found, and startIndex is the getCount of a row with
    * runs, or -1.
    */
   public final int startIndex;
   public final int endIndex;
   /**
    * Cell-store offset for each position, kept parallel to runs and shifted with it by insertRow;
    * it stays -1 until getCursor records a size.
    */
   public final int[] offsets;
   /**
    * Up to three recently found rows, matched on node.getCount(); state says which slots are
    * valid.
    */
   public Row firstHit;
   public Row secondHit;
   public Row thirdHit;
   /**
    * Last position from findKey, passed back in as a hint; lastPos plays the same role for
    * store.locate.
    */
   public int searchPos = 0;
   public int state;
   public int lastPos;

   @Override
   public final int findFirstStart() {
      return this.startIndex;
   }

   @Override
   public final int findLastStart() {
      return this.endIndex;
   }

   @Override
   public final int getCount() {
      return this.count;
   }

   @Override
   public final int size() {
      return getCount();
   }

   /**
    * keyAt and size let this object be searched by findKey over the loaded positions 0 to count-1.
    */
   @Override
   public final int keyAt(int position) {
      return getOffset(position);
   }

   @Override
   public final int getOffset(int position) {
      int[] run = this.runs[position];
      return run[run.length - 2];
   }

   /**
    * With flag bit 1 set, every store row is loaded (only rows with runs if bit 2 is also set) and
    * the array is trimmed to fit. Otherwise rows are read only until the first one holding a
    * non-zero-length run, and the rest are left for lazy loading. Only the low byte of flags is
    * examined, and a store with fewer than two rows loads nothing here.
    */
   public RowIndex(int flags, Worksheet2 context, RowSet table) {
      this.context = context;
      this.table = table;
      this.store = (SheetBridge) table.table;
      this.runs = new int[this.store.rowCount()][];
      this.count = 0;
      int start = -1;
      int end = -1;
      if (this.runs.length > 1) {
         byte flagBits = (byte) flags;
         if ((flagBits & 1) != 0) {
            boolean keepEmpty = (flagBits & 2) == 0;
            Cursor3 cursor = this.store.openCursor(-1, -1, false);
            StreamCursor last = null;
            int row;
            while ((row = cursor.getIndex()) >= 0) {
               last = this.store.getRowAt(row);
               if (keepEmpty || last.getRunCount() > 0) {
                  this.runs[this.count++] = (int[]) last.getCurrent();
               }
            }

            // After trimming, count equals runs.length, so loadGroup treats every later miss as
            // absent instead of asking the store.
            if (this.count < this.runs.length) {
               int[][] trimmed = new int[this.count][];
               System.arraycopy(this.runs, 0, trimmed, 0, this.count);
               this.runs = trimmed;
            }

            if (this.count > 0) {
               // last is the final row the cursor visited, even if it was skipped as empty. When
               // it has runs it is runs[count-1] and is scanned here, so the backward walk starts
               // one index earlier.
               int candidate = this.count - 1;
               if (last.getRunCount() > 0) {
                  candidate--;
                  start = last.getCount();
                  Cursor3 reader = last.reader();
                  int run;
                  while ((run = reader.getIndex()) >= 0) {
                     if (last.getLengthOf(run) != 0) {
                        end = last.getCount();
                        break;
                     }
                  }
               }

               // walk back until a row with a non-empty run is found
               if (end < 0 && candidate > -1) {
                  StreamCursor previous = this.store.wrapValue(this.runs[candidate]);
                  // previousStart is read once, so start becomes the getCount of the walk's first
                  // row. end becomes the getCount of the first row, going backwards, with a
                  // non-zero-length run, or -1 if there is none.
                  int previousStart = previous.getCount();
                  int found = end;
                  while (true) {
                     Cursor3 reader = previous.reader();
                     int run;
                     while ((run = reader.getIndex()) >= 0) {
                        if (previous.getLengthOf(run) != 0) {
                           found = previous.getCount();
                           break;
                        }
                     }

                     // Stops on a found run or after index 0 has been checked; e.g. candidate 0
                     // with no run found gives --candidate = -1, ending with end -1.
                     if (found > -1 || --candidate < 0) {
                        start = previousStart;
                        end = found;
                        break;
                     }

                     previous = this.store.wrapValue(this.runs[candidate]);
                  }
               }
            }
         } else {
            // Collection stops at the first row holding a non-zero-length run, so later store rows
            // stay unloaded until loadGroup or an iterator inserts them.
            Cursor3 cursor = this.store.openCursor(-1, -1, true);
            int firstStart = -1;
            int filledStart = -1;
            int row;
            while ((row = cursor.getIndex()) >= 0) {
               StreamCursor stream = this.store.getRowAt(row);
               this.runs[this.count++] = (int[]) stream.getCurrent();
               if (stream.getRunCount() > 0) {
                  if (firstStart < 0) {
                     firstStart = stream.getCount();
                  }

                  Cursor3 reader = stream.reader();
                  int run;
                  while ((run = reader.getIndex()) >= 0) {
                     if (stream.getLengthOf(run) != 0) {
                        filledStart = stream.getCount();
                        break;
                     }
                  }

                  if (filledStart > -1) {
                     break;
                  }
               }
            }

            // rows were collected in descending order
            for (int low = (this.count >> 1) - 1; low > -1; low--) {
               int[] swap = this.runs[low];
               this.runs[low] = this.runs[this.count - 1 - low];
               this.runs[this.count - 1 - low] = swap;
            }

            start = firstStart;
            end = filledStart;
         }
      }

      this.startIndex = start;
      this.endIndex = end;
      // offsets gets the full capacity so insertRow can shift it alongside runs.
      this.offsets = new int[this.runs.length];

      for (int position = 0; position < this.offsets.length; ++position) {
         this.offsets[position] = -1;
      }
   }

   @Override
   public final AbstractEditor createIterator(int startKey, int endKey, boolean forward) {
      return forward ? new RowIndex.ForwardIterator(startKey, endKey) : new RowIndex.ReverseIterator(startKey, endKey);
   }

   @Override
   public final CellValue4 lookupEntry(int rowId, int column, CellValue4 key) {
      Row row = this.find(rowId);
      if (row == null) {
         return null;
      } else {
         Cell2 cell = row.cellStore.lookup(key.style);
         if (cell != null) {
            cell.touch();
            return cell.value;
         } else {
            int position = row.cellStore.indexOf(key.style);
            if (position < 0) {
               return null;
            } else {
               return row.node.readValue(position, column, key);
            }
         }
      }
   }

   @Override
   public final StreamCursor getChunk(int rowId) {
      Row row = this.find(rowId);
      if (row == null) {
         return null;
      } else {
         return row.node;
      }
   }

   /**
    * A loaded run is wrapped in a new Row with its recorded offset. On a miss, if unloaded rows
    * remain, store.locate is asked for the row, and a hit is inserted at the search's insertion
    * position so key order holds. Null means the row is neither loaded nor in the store.
    */
   public final Row loadGroup(int rowId) {
      this.searchPos = b_2.findKey(this, rowId, this.searchPos);
      RowSet table = this.table;
      Worksheet2 context = this.context;
      SheetBridge store = this.store;
      int[][] runs = this.runs;
      if (this.searchPos > -1) {
         StreamCursor stream = store.wrapValue(runs[this.searchPos]);
         Row row = new Row(context, table, stream, false);
         row.cellStore.setOffset(this.offsets[this.searchPos]);
         return row;
      } else {
         // A negative search result r gives the insertion position -r-1; e.g. r = -3 means the key
         // belongs at position 2.
         this.searchPos = -this.searchPos - 1;
         if (this.count == runs.length) {
            // Pulls a past-the-end insertion point back to the last index so the next hint stays
            // inside the loaded range.
            if (this.searchPos == this.count) {
               --this.searchPos;
            }

            return null;
         } else {
            this.lastPos = store.locate(rowId, this.lastPos);
            if (this.lastPos < 0) {
               // The same -r-1 conversion keeps the locate hint near where the row would sit.
               this.lastPos = -this.lastPos - 1;
               return null;
            } else {
               // searchPos is the insertion position, so the new run lands between its key
               // neighbours and later searches find it.
               StreamCursor stream = this.insertRow(this.lastPos, this.searchPos);
               return new Row(context, table, stream, false);
            }
         }
      }
   }

   // state records which of firstHit, secondHit and thirdHit are filled and in what order they were used
   @Override
   public final Row getLevel(int rowId) {
      return find(rowId);
   }

   /**
    * States 2 and 3 hold first-then-second and second-then-first. States 4 to 9 hold three slots
    * ordered first-second-third, first-third-second, second-first-third, second-third-first,
    * third-first-second and third-second-first. A hit moves that slot to the front, and a row
    * loaded on a miss replaces the least recent slot; e.g. a miss in state 8 overwrites secondHit
    * and moves to 7. A null load leaves the cache unchanged.
    */
   public final Row find(int rowId) {
      Row row;
      switch(this.state) {
      case 1:
         if (this.firstHit.node.getCount() == rowId) {
            return this.firstHit;
         }

         row = this.loadGroup(rowId);
         if (row != null) {
            this.state = 3;
            this.secondHit = row;
         }
         break;
      case 2:
         if (this.firstHit.node.getCount() == rowId) {
            return this.firstHit;
         }

         if (this.secondHit.node.getCount() == rowId) {
            this.state = 3;
            return this.secondHit;
         }

         row = this.loadGroup(rowId);
         if (row != null) {
            this.state = 8;
            this.thirdHit = row;
         }

         return row;
      case 3:
         if (this.secondHit.node.getCount() == rowId) {
            return this.secondHit;
         }

         if (this.firstHit.node.getCount() == rowId) {
            this.state = 2;
            return this.firstHit;
         }

         row = this.loadGroup(rowId);
         if (row != null) {
            this.state = 9;
            this.thirdHit = row;
         }

         return row;
      case 4:
         if (this.firstHit.node.getCount() == rowId) {
            return this.firstHit;
         }

         if (this.secondHit.node.getCount() == rowId) {
            this.state = 6;
            return this.secondHit;
         }

         if (this.thirdHit.node.getCount() == rowId) {
            this.state = 8;
            return this.thirdHit;
         }

         row = this.loadGroup(rowId);
         if (row != null) {
            this.state = 8;
            this.thirdHit = row;
         }

         return row;
      case 5:
         if (this.firstHit.node.getCount() == rowId) {
            return this.firstHit;
         }

         if (this.thirdHit.node.getCount() == rowId) {
            this.state = 8;
            return this.thirdHit;
         }

         if (this.secondHit.node.getCount() == rowId) {
            this.state = 6;
            return this.secondHit;
         }

         row = this.loadGroup(rowId);
         if (row != null) {
            this.state = 6;
            this.secondHit = row;
         }

         return row;
      case 6:
         if (this.secondHit.node.getCount() == rowId) {
            return this.secondHit;
         }

         if (this.firstHit.node.getCount() == rowId) {
            this.state = 4;
            return this.firstHit;
         }

         if (this.thirdHit.node.getCount() == rowId) {
            this.state = 9;
            return this.thirdHit;
         }

         row = this.loadGroup(rowId);
         if (row != null) {
            this.state = 9;
            this.thirdHit = row;
         }

         return row;
      case 7:
         if (this.secondHit.node.getCount() == rowId) {
            return this.secondHit;
         }

         if (this.thirdHit.node.getCount() == rowId) {
            this.state = 9;
            return this.thirdHit;
         }

         if (this.firstHit.node.getCount() == rowId) {
            this.state = 4;
            return this.firstHit;
         }

         row = this.loadGroup(rowId);
         if (row != null) {
            this.state = 4;
            this.firstHit = row;
         }

         return row;
      case 8:
         if (this.thirdHit.node.getCount() == rowId) {
            return this.thirdHit;
         }

         if (this.firstHit.node.getCount() == rowId) {
            this.state = 5;
            return this.firstHit;
         }

         if (this.secondHit.node.getCount() == rowId) {
            this.state = 7;
            return this.secondHit;
         }

         row = this.loadGroup(rowId);
         if (row != null) {
            this.state = 7;
            this.secondHit = row;
         }

         return row;
      case 9:
         if (this.thirdHit.node.getCount() == rowId) {
            return this.thirdHit;
         }

         if (this.secondHit.node.getCount() == rowId) {
            this.state = 7;
            return this.secondHit;
         }

         if (this.firstHit.node.getCount() == rowId) {
            this.state = 5;
            return this.firstHit;
         }

         row = this.loadGroup(rowId);
         if (row != null) {
            this.state = 5;
            this.firstHit = row;
         }

         return row;
      default:
         row = this.loadGroup(rowId);
         if (row != null) {
            this.state = 1;
            this.firstHit = row;
         }
      }

      return row;
   }

   @Override
   public final Cell2 getCursor(int rowId, int column) {
      Row row = this.find(rowId);
      if (row == null) {
         return null;
      } else {
         Cell2 cell = row.cellStore.getOrCreate(column, true, false);
         int position = b_2.findKey(this, rowId, this.searchPos);
         this.offsets[position] = row.cellStore.size();
         return cell;
      }
   }

   /**
    * Shifts runs and offsets right from position, resets that slot's offset to -1, and stores the
    * row there; e.g. count 3 and position 1 move entries 1 and 2 to 2 and 3. It requires count
    * below runs.length, and each call raises count, which iterators compare against to detect
    * changes.
    */
   public final StreamCursor insertRow(int row, int position) {
      StreamCursor stream = this.store.getRowAt(row);
      int count = this.count;
      int[][] runs = this.runs;
      if (position < count) {
         int shifted = position + 1;
         System.arraycopy(runs, position, runs, shifted, count - position);
         int moved = this.count - position;
         int[] offsets = this.offsets;
         System.arraycopy(offsets, position, offsets, shifted, moved);
         offsets[position] = -1;
      }

      runs[position] = (int[]) stream.getCurrent();
      ++this.count;
      return stream;
   }

   public final class ReverseIterator extends BaseIterator {
      public ReverseIterator(int startKey, int endKey) {
         super(startKey, endKey, false);
         this.index = this.lowIndex - 1;
      }

      @Override
      public final void setMode(int key) {
         super.setMode(key);
         this.index = b_2.findKey(this.owner, key, this.index);
         this.index = this.index < 0 ? -this.index - 2 : this.index - 1;
      }

      @Override
      public final boolean hasNext() {
         this.cachedEntry = null;
         this.cachedGroup = null;
         this.clearCache();
         ++this.index;
         int position = this.index;
         RowIndex owner = this.owner;
         if (this.nextRow < 0) {
            if (this.index >= this.highIndex) {
               return false;
            }
         } else {
            if (this.index < this.highIndex) {
               if (owner.store.rowAt(this.nextRow) < owner.getOffset(this.index)) {
                  owner.insertRow(this.nextRow, this.index);
                  ++this.highIndex;
               }
            } else {
               owner.insertRow(this.nextRow, this.index);
               ++this.highIndex;
            }

            this.nextRow = this.cursor.getIndex();
            position = this.index;
         }

         this.currentOffset = owner.getOffset(position);
         return true;
      }

      @Override
      public final void resetCursor() {
         this.index = this.lowIndex - 1;
      }
   }

   public final class ForwardIterator extends BaseIterator {
      public ForwardIterator(int startKey, int endKey) {
         super(startKey, endKey, true);
         this.index = this.highIndex;
      }

      @Override
      public final void setMode(int key) {
         super.setMode(key);
         this.index = b_2.findKey(this.owner, key, this.index);
         this.index = this.index < 0 ? -this.index - 1 : this.index + 1;
      }

      @Override
      public final boolean hasNext() {
         this.cachedEntry = null;
         this.cachedGroup = null;
         this.clearCache();
         --this.index;
         int position = this.index;
         RowIndex owner = this.owner;
         if (this.nextRow < 0) {
            if (this.index < this.lowIndex) {
               return false;
            }
         } else {
            if (this.index >= this.lowIndex) {
               if (owner.store.rowAt(this.nextRow) > owner.getOffset(this.index)) {
                  owner.insertRow(this.nextRow, ++this.index);
                  ++this.highIndex;
               }
            } else {
               owner.insertRow(this.nextRow, this.lowIndex);
               ++this.index;
               ++this.highIndex;
            }

            this.nextRow = this.cursor.getIndex();
            position = this.index;
         }

         this.currentOffset = owner.getOffset(position);
         return true;
      }

      @Override
      public final void resetCursor() {
         this.index = this.highIndex;
      }
   }

   /**
    * Holds the state both iterators share: the half-open span lowIndex to highIndex in the owner's
    * runs, the current index, and, while exhausted is false, a store cursor whose pending row
    * nextRow is merged into the array as iteration reaches it.
    */
   public abstract class BaseIterator extends AbstractEditor {
      public final RowIndex owner = RowIndex.this;
      /**
       * The owner's count when positions were last computed; a difference means rows were inserted
       * and indices must be re-derived.
       */
      public int lastVersion;
      public int currentOffset = -1;
      public int lowIndex;
      public int highIndex;
      public int index;
      /**
       * Number of rows the range should hold in the end; when highIndex - lowIndex reaches it,
       * every row in the range is loaded.
       */
      public final int rangeSize;
      public boolean exhausted;
      /**
       * Keys bounding the range, used to recompute lowIndex and highIndex after insertions.
       */
      public final int lowKey;
      public final int highKey;
      public int nextRow;
      public Cursor3 cursor;
      public StreamCursor cachedEntry;
      public Row cachedGroup;

      /**
       * With both keys negative the range is the whole array, and if rows are still unloaded, a
       * store cursor over all rows gives the key bounds from its first and boundary rows.
       * Otherwise startKey and endKey bound the range. If rows remain unloaded, a range cursor
       * counts the store rows inside it and supplies the key ends; a fully loaded array takes them
       * from the runs at the span's ends.
       */
      public BaseIterator(int startKey, int endKey, boolean forward) {
         int next = -1;
         this.lastVersion = RowIndex.this.count;
         int count = this.lastVersion;
         int[][] runs = RowIndex.this.runs;
         SheetBridge store = RowIndex.this.store;
         if (startKey < 0 && endKey < 0) {
            int total = this.rangeSize = runs.length;
            this.lowIndex = 0;
            this.highIndex = count;
            if (count < total) {
               this.exhausted = false;
               this.cursor = store.openCursor(-1, -1, forward);
               this.nextRow = this.cursor.getIndex();
               int firstKey = store.rowAt(this.nextRow);
               if (forward) {
                  this.highKey = firstKey;
                  this.lowKey = store.rowAt(store.boundary(-1, false));
               } else {
                  this.lowKey = firstKey;
                  this.highKey = store.rowAt(store.boundary(-1, true));
               }
            } else {
               this.exhausted = true;
               this.nextRow = -1;
               this.lowKey = startKey;
               this.highKey = endKey;
            }
         } else {
            this.nextRow = -1;
            int low = startKey;
            int high = endKey;
            int found;
            if (count < runs.length) {
               found = 0;
               this.cursor = store.rangeCursor(startKey, endKey, forward);
               if (this.cursor != null) {
                  this.nextRow = this.cursor.getIndex();
                  if (this.nextRow >= 0) {
                     int firstKey = store.rowAt(this.nextRow);
                     if (forward) {
                        high = firstKey;
                     } else {
                        low = firstKey;
                     }

                     found = 1;
                     int row;
                     // count the rows in range and stop on the last one
                     while ((row = this.cursor.getIndex()) >= 0) {
                        ++found;
                        this.nextRow = row;
                     }

                     if (forward) {
                        low = RowIndex.this.store.rowAt(this.nextRow);
                     } else {
                        high = RowIndex.this.store.rowAt(this.nextRow);
                     }
                  }
               }
            } else {
               this.exhausted = true;
               found = -1;
            }

            // No store rows lie in the range, so the iterator is empty, with both indices -1.
            if (found == 0) {
               this.rangeSize = 0;
               this.lowKey = startKey;
               this.highKey = endKey;
               this.lowIndex = -1;
               this.highIndex = -1;
               this.exhausted = true;
            } else {
               this.highIndex = -1;
               if (startKey < 0) {
                  this.lowIndex = 0;
               } else {
                  // lowIndex is the first position with a key of at least startKey. Equal start
                  // and end keys give a one-run span when the key is loaded and an empty span
                  // otherwise.
                  this.lowIndex = b_2.findKey(RowIndex.this, startKey, -1);
                  if (this.lowIndex < 0) {
                     this.lowIndex = -this.lowIndex - 1;
                     if (endKey == startKey) {
                        this.highIndex = this.lowIndex;
                     }
                  } else if (endKey == startKey) {
                     this.highIndex = this.lowIndex + 1;
                  }
               }

               if (endKey < 0) {
                  this.highIndex = this.lastVersion;
               } else if (this.highIndex < 0) {
                  this.highIndex = b_2.findKey(RowIndex.this, endKey, -1);
                  // highIndex is exclusive: one past an exact match, or else the insertion
                  // position. E.g. with keys 10, 20 and 30, startKey 15 absent at position 1 and
                  // endKey 30 found at 2 give lowIndex 1 and highIndex 3.
                  this.highIndex = this.highIndex < 0 ? -this.highIndex - 1 : this.highIndex + 1;
               }

               if (found < 0) {
                  // In a fully loaded array the size is the span itself, and the keys of its first
                  // and last runs become the bounds; an empty span keeps startKey and endKey.
                  this.rangeSize = this.highIndex - this.lowIndex;
                  if (this.rangeSize > 1) {
                     low = this.owner.getOffset(this.lowIndex);
                     high = this.owner.getOffset(this.highIndex - 1);
                  } else if (this.rangeSize == 1) {
                     low = this.owner.getOffset(this.lowIndex);
                     high = low;
                  }
               } else {
                  this.rangeSize = found;
                  // Fewer loaded runs in the span than store rows in range means some remain to
                  // load, so the cursor is rewound to feed hasNext from its first row; otherwise
                  // it is dropped.
                  if (this.highIndex - this.lowIndex < found) {
                     this.exhausted = false;
                     this.cursor.reset();
                     next = this.cursor.getIndex();
                  } else {
                     this.exhausted = true;
                     this.cursor = null;
                  }

                  this.nextRow = next;
               }

               this.lowKey = low;
               this.highKey = high;
            }
         }
      }

      @Override
      public final int getPosition() {
         int[] run = this.owner.runs[this.index];
         return run[run.length - 1];
      }

      @Override
      public final StreamCursor getStyle() {
         if (this.cachedEntry == null) {
            int[] run = this.owner.runs[this.index];
            this.cachedEntry = this.owner.store.wrapValue(run);
         }

         return this.cachedEntry;
      }

      @Override
      public final Row getFont() {
         if (this.cachedGroup == null) {
            if (this.cachedEntry == null) {
               int[] run = this.owner.runs[this.index];
               this.cachedEntry = this.owner.store.wrapValue(run);
            }

            this.cachedGroup = new Row(this.owner.context, this.owner.table, this.cachedEntry, false);
         }

         int[] run = this.owner.runs[this.index];
         StreamCursor stream = this.owner.store.wrapValue(run);
         Row row = new Row(this.owner.context, this.owner.table, stream, false);
         row.cellStore.setOffset(this.owner.offsets[this.index]);
         return row;
      }

      @Override
      public final void clearCache() {
         if (this.owner.count != this.lastVersion) {
            this.lastVersion = this.owner.count;
            if (this.exhausted) {
               // E.g. after two rows are inserted below the range, lowKey is found at lowIndex +
               // 2, so lowIndex, highIndex and index all rise by 2.
               int shift = b_2.findKey(this.owner, this.lowKey, this.lowIndex) - this.lowIndex;
               if (shift > 0) {
                  this.lowIndex += shift;
                  this.highIndex += shift;
                  this.index += shift;
               }
            } else {
               this.lowIndex = b_2.findKey(this.owner, this.lowKey, this.lowIndex);
               if (this.lowIndex < 0) {
                  this.lowIndex = -this.lowIndex - 1;
               }

               this.highIndex = b_2.findKey(this.owner, this.highKey, this.highIndex);
               if (this.highIndex < 0) {
                  this.highIndex = -this.highIndex - 1;
               } else {
                  ++this.highIndex;
               }

               if (this.highIndex - this.lowIndex == this.rangeSize) {
                  this.exhausted = true;
                  this.cursor = null;
                  this.nextRow = -1;
               }

               if (this.currentOffset > -1) {
                  // Finds the run last visited by hasNext at its new position, so iteration
                  // resumes from there.
                  this.index = b_2.findKey(this.owner, this.currentOffset, this.index);
               } else {
                  this.resetCursor();
               }
            }
         }

      }

      public abstract void resetCursor();

      @Override
      public void setMode(int key) {
         this.currentOffset = -1;
         this.clearCache();
         if (!this.exhausted) {
            this.cursor.setIndex(key);
            this.nextRow = this.cursor.getIndex();
         }

         this.cachedEntry = null;
         this.cachedGroup = null;
      }

      @Override
      public final void setBounds(int start, int end) {
         int flags = Constants.DEFAULT_FLAGS;
      }

      @Override
      public final void rewind() {
         this.currentOffset = -1;
         this.cachedEntry = null;
         this.cachedGroup = null;
         this.clearCache();
         this.resetCursor();
         if (!this.exhausted) {
            this.cursor.reset();
            this.nextRow = this.cursor.getIndex();
         }

      }

      @Override
      public final Object getCurrent() {
         return this.getFont();
      }
   }
}
