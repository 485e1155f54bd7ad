/*
 * Walks a single row or column of cells inside a grid where every other position reads as the
 * source cell, skipping cells that match or contain source. offset maps a position along the run
 * to an index in cells, and firstIndex and lastIndex bound the live part. skipMatching trims those
 * bounds lazily the first time a bound is asked for. rewind, advance, moveTo and skipTo move
 * cursor and current over that part. setTarget shifts offset and fixedIndex when the walker moves
 * and then rebuilds the bounds through resetRange.
 */
package app.layout;

public final class RunCursor extends RangeSpan {
   /**
    * Shared with every copy made by the copy constructor, so a replacement written by getCurrent
    * is seen by copies too.
    */
   public final TextCursor[] cells;
   /**
    * In both orientations, rowLength counts positions along the run and colLength positions across
    * it. cells is indexed by row when vertical and by column otherwise.
    */
   public final int rowLength;
   public final int colLength;
   public final boolean vertical;
   public final boolean uniform;
   /**
    * fixedIndex is the run's column when vertical and its row otherwise. offset is added to a
    * position along the run to get its index in cells.
    */
   public int fixedIndex;
   public int offset;
   /**
    * Indices in cells of the part still to visit, both -1 once exhausted. skipMatching narrows
    * them to the first and last cells that differ from source, and scanned records that it has
    * run.
    */
   public int firstIndex;
   public int lastIndex;
   public boolean scanned;
   public boolean exhausted;
   /**
    * Index in cells of the current cell. rewind puts it one before firstIndex, so the first
    * advance lands on firstIndex.
    */
   public int cursor;
   public TextCursor current;

   @Override
   public final TextCursor cellAt(int row, int col) {
      if (this.uniform) {
         return this.current;
      } else {
         TextCursor src = this.source;
         if (this.exhausted) {
            return src;
         } else {
            TextCursor[] items = this.cells;
            if (this.vertical) {
               // Example, vertical with fixedIndex 2 and offset 3: cell (4, 2) reads cells[7] when
               // 7 lies in firstIndex..lastIndex, and any other column reads source.
               return col == this.fixedIndex && row + this.offset >= this.firstIndex && row + this.offset <= this.lastIndex ? items[row + this.offset] : src;
            } else {
               return row == this.fixedIndex && col + this.offset >= this.firstIndex && col + this.offset <= this.lastIndex ? items[col + this.offset] : src;
            }
         }
      }
   }

   @Override
   public final int getDepth() {
      if (this.uniform) {
         return 1;
      } else {
         int outerCount = this.colLength;
         int rowCount = this.rowLength;
         // Each branch equals rowLength times colLength.
         return rowCount == 1 ? outerCount : (outerCount == 1 ? this.rowLength : this.colLength * this.rowLength);
      }
   }

   @Override
   public final int getWidth() {
      return this.vertical ? this.fixedIndex : this.cursor - this.offset;
   }

   @Override
   public final TextCursor getCurrent() {
      // a sheet reference whose range resolves to a value is replaced by that value
      if (this.current.countHits() == 11 && ((SheetReference)this.current).range.getFlags() == 2) {
         this.current = ((SheetReference)this.current).range.resolve();
         this.cells[this.cursor] = this.current;
      }

      return this.current;
   }

   @Override
   public final int getRow() {
      return this.vertical ? this.cursor - this.offset : this.fixedIndex;
   }

   @Override
   public final boolean isDone() {
      return this.scanned;
   }

   @Override
   public final boolean advance() {
      // Cells that match or contain source are skipped, so each true return leaves current on a
      // cell that differs from it. Passing lastIndex returns false with cursor beyond the range.
      if (this.uniform) {
         return false;
      } else if (this.exhausted) {
         return false;
      } else {
         this.cursor++;
         if (this.cursor > this.lastIndex) {
            return false;
         } else {
            TextCursor[] items = this.cells;
            this.current = items[this.cursor];
            TextCursor src = this.source;
            if (!AbstractLayout.matchesOrContains(this.current, src)) {
               return true;
            } else {
               do {
                  this.cursor++;
                  if (this.cursor > this.lastIndex) {
                     return false;
                  }

                  this.current = items[this.cursor];
               } while (AbstractLayout.matchesOrContains(this.current, src));

               return true;
            }
         }
      }
   }

   @Override
   public final boolean isLeaf() {
      return this.uniform;
   }

   @Override
   public final boolean isEnd() {
      return this.uniform || (this.vertical ? this.rowLength < 2 : this.colLength < 2);
   }

   @Override
   public final boolean isOpen() {
      return this.uniform || (this.vertical ? this.colLength < 2 : this.rowLength < 2);
   }

   @Override
   public final int getLastIndex() {
      if (!this.scanned) {
         this.skipMatching();
      }

      return this.exhausted ? -1 : (this.vertical ? this.fixedIndex : this.lastIndex - this.offset);
   }

   @Override
   public final int getFirstIndex() {
      if (!this.scanned) {
         this.skipMatching();
      }

      return this.exhausted ? -1 : (this.vertical ? this.fixedIndex : this.firstIndex - this.offset);
   }

   /**
    * Fills out with the box of cells that differ from source, as first row, first column, last
    * row, last column, and returns false when it is empty. Across the run, the axis flag
    * (breakable for rows, visible for columns) widens fixedIndex by the walker's range; without it
    * fixedIndex alone is used and must lie in 0..colLength-1. Along the run, that flag means
    * scanning cells inside the walker's window, and otherwise the trimmed firstIndex and lastIndex
    * are used.
    */
   @Override
   public final boolean findNext(ReferenceWalker walker, int[] out) {
      if (this.vertical) {
         if (this.visible) {
            out[1] = Math.max(0, this.fixedIndex - walker.range.maxColumn + this.endOffset);
            out[3] = Math.min(walker.range.columnCount() + this.colLength - 1, this.fixedIndex - walker.range.minColumn + this.endOffset);
            if (out[1] > out[3]) {
               return false;
            }
         } else {
            if (this.fixedIndex < 0 || this.fixedIndex >= this.colLength) {
               return false;
            }

            out[1] = this.fixedIndex;
            out[3] = this.fixedIndex;
         }

         if (!this.breakable) {
            if (!this.scanned) {
               this.skipMatching();
            }

            if (this.exhausted) {
               return false;
            }

            out[0] = this.firstIndex - this.offset;
            out[2] = this.lastIndex - this.offset;
            return true;
         } else {
            // The window runs from the walker's first row to its last row plus rowLength, shifted
            // by offset and startOffset and clipped to cells. endIndex is exclusive.
            int startIndex = Math.max(0, this.offset + walker.range.minRow - this.startOffset);
            int endIndex = Math.min(this.cells.length, this.offset + walker.range.maxRow - this.startOffset + this.rowLength);
            if (startIndex >= endIndex) {
               return false;
            } else {
               do {
                  if (!AbstractLayout.matchesOrContains(this.cells[startIndex], this.source)) {
                     out[0] = startIndex - this.offset;
                     if (startIndex < --endIndex) {
                        do {
                           if (!AbstractLayout.matchesOrContains(this.cells[endIndex], this.source)) {
                              out[2] = endIndex - this.offset;
                              return true;
                           }
                        } while (--endIndex != startIndex);
                     }

                     out[2] = out[0];
                     return true;
                  }
               } while (++startIndex != endIndex);

               // With nothing in the window and no full scan yet, the cursor is marked scanned and
               // exhausted.
               if (!this.scanned) {
                  this.scanned = true;
                  this.markExhausted();
               }

               return false;
            }
         }
      } else {
         if (this.breakable) {
            out[0] = Math.max(0, this.fixedIndex - walker.range.maxRow + this.startOffset);
            out[2] = Math.min(walker.range.rowCount() + this.colLength - 1, this.fixedIndex - walker.range.minRow + this.startOffset);
            if (out[0] > out[2]) {
               return false;
            }
         } else {
            if (this.fixedIndex < 0 || this.fixedIndex >= this.colLength) {
               return false;
            }

            out[0] = this.fixedIndex;
            out[2] = this.fixedIndex;
         }

         if (!this.visible) {
            if (!this.scanned) {
               this.skipMatching();
            }

            if (this.exhausted) {
               return false;
            }

            out[1] = this.firstIndex - this.offset;
            out[3] = this.lastIndex - this.offset;
            return true;
         } else {
            int startIndex = Math.max(0, this.offset + walker.range.minColumn - this.endOffset);
            int endIndex = Math.min(this.cells.length, this.offset + walker.range.maxColumn - this.endOffset + this.rowLength);
            if (startIndex >= endIndex) {
               return false;
            } else {
               do {
                  if (!AbstractLayout.matchesOrContains(this.cells[startIndex], this.source)) {
                     out[1] = startIndex - this.offset;
                     if (startIndex < --endIndex) {
                        do {
                           if (!AbstractLayout.matchesOrContains(this.cells[endIndex], this.source)) {
                              out[3] = endIndex - this.offset;
                              return true;
                           }
                        } while (--endIndex != startIndex);
                     }

                     out[3] = out[1];
                     return true;
                  }
               } while (++startIndex != endIndex);

               if (!this.scanned) {
                  this.scanned = true;
                  this.markExhausted();
               }

               return false;
            }
         }
      }
   }

   /**
    * Splits a flat row-major index by the row width. For example, vertical with colLength 3, index
    * 10 becomes moveTo(3, 1).
    */
   @Override
   public final boolean skipTo(int index) {
      if (!this.uniform && !this.exhausted) {
         int divisor = this.vertical ? this.colLength : this.rowLength;
         return this.moveTo(index / divisor, index % divisor);
      } else {
         return false;
      }
   }

   /**
    * Leaves current on the first cell at or after (row, col) in row-major order that differs from
    * source, and returns false when none is left. It sets cursor one before the target and lets
    * advance do the skipping.
    */
   @Override
   public final boolean moveTo(int row, int col) {
      if (!this.uniform && !this.exhausted) {
         TextCursor[] items = this.cells;
         int index;
         if (this.vertical) {
            // A column past fixedIndex means this row's cell is already behind, so the search
            // starts at the next row.
            index = row + (col > this.fixedIndex ? 1 : 0) + this.offset;
            if (index > this.firstIndex) {
               if (index == this.cursor && this.cursor <= this.lastIndex) {
                  return true;
               }

               this.cursor = index - 1;
            } else if (this.scanned) {
               this.cursor = this.firstIndex;
               this.current = items[this.firstIndex];
               return true;
            } else {
               this.cursor = this.firstIndex - 1;
            }
         } else if (row > this.fixedIndex) {
            // Rows after the run's row hold no cell of the run.
            this.cursor = this.lastIndex;
            return false;
         } else if (row < this.fixedIndex) {
            if (this.scanned) {
               this.current = items[this.firstIndex];
               this.cursor = this.firstIndex;
               return true;
            } else {
               this.cursor = this.firstIndex - 1;
            }
         } else {
            index = col + this.offset;
            if (index > this.firstIndex) {
               if (index == this.cursor && this.cursor <= this.lastIndex) {
                  return true;
               }

               this.cursor = index - 1;
            } else if (this.scanned) {
               this.cursor = this.firstIndex;
               this.current = items[this.firstIndex];
               return true;
            } else {
               this.cursor = this.firstIndex - 1;
            }
         }

         return this.advance();
      } else {
         return false;
      }
   }

   /**
    * Trims firstIndex forward and lastIndex backward past cells that match source, and marks the
    * run exhausted when every cell matches. Example with source S and cells S, a, S, b, S over
    * 0..4: the bounds become 1 and 3. The backward trim stops at firstIndex, whose cell is known
    * to differ.
    */
   public final void skipMatching() {
      this.scanned = true;

      do {
         if (!AbstractLayout.matchesOrContains(this.cells[this.firstIndex], this.source)) {
            if (this.firstIndex >= this.lastIndex) {
               return;
            }

            while (AbstractLayout.matchesOrContains(this.cells[this.lastIndex], this.source)) {
               this.lastIndex--;
               if (this.firstIndex == this.lastIndex && AbstractLayout.matchesOrContains(this.current = this.cells[this.firstIndex], this.source)) {
                  this.markExhausted();
               }
            }

            return;
         }
      } while (++this.firstIndex <= this.lastIndex);

      this.markExhausted();
   }

   @Override
   public final int getLimit() {
      if (!this.scanned) {
         this.skipMatching();
      }

      return this.exhausted ? -1 : (this.vertical ? this.lastIndex - this.offset : this.fixedIndex);
   }

   @Override
   public final int getColumn() {
      // Flat row-major index of the current cell. Example, vertical with colLength 3, fixedIndex
      // 1, offset 2 and cursor 5: the row is 3, so the index is 3 * 3 + 1 = 10.
      return this.vertical ? (this.cursor - this.offset) * this.colLength + this.fixedIndex : this.fixedIndex * this.rowLength + (this.cursor - this.offset);
   }

   @Override
   public final int getStep() {
      if (!this.scanned) {
         this.skipMatching();
      }

      return this.exhausted ? -1 : (this.vertical ? this.firstIndex - this.offset : this.fixedIndex);
   }

   @Override
   public final boolean sameAs(TextCursor src) {
      return AbstractLayout.matchesOrContains(src, this.uniform ? this.current : this.source);
   }

   /**
    * Moving the walker shifts local positions the other way. A row change of +2 on a vertical
    * breakable run adds 2 to offset, so every cell sits two local rows earlier, and a change on
    * the fixed axis is subtracted from fixedIndex. resetRange then rebuilds the bounds from
    * scratch.
    */
   @Override
   public final void setTarget(ReferenceWalker walker) {
      if (this.breakable || this.visible) {
         if (this.vertical) {
            if (this.visible && walker.column != this.endOffset) {
               this.fixedIndex -= walker.column - this.endOffset;
               this.endOffset = walker.column;
            }

            if (this.breakable && walker.row != this.startOffset) {
               this.offset += walker.row - this.startOffset;
               this.startOffset = walker.row;
            }
         } else {
            if (this.breakable && walker.row != this.startOffset) {
               this.fixedIndex -= walker.row - this.startOffset;
               this.startOffset = walker.row;
            }

            if (this.visible && walker.column != this.endOffset) {
               this.offset += walker.column - this.endOffset;
               this.endOffset = walker.column;
            }
         }

         this.resetRange();
      }
   }

   @Override
   public final Context2 copyWith(ReferenceWalker walker) {
      // The walker is not used; the copy shares cells with this cursor.
      return new RunCursor(this);
   }

   @Override
   public final Context2 sliceTo(int col) {
      // A column other than the run's own, in a grid more than one column wide, is all source and
      // becomes a SingleTileLayout of source; otherwise the whole run is the slice.
      if (this.vertical) {
         return col != this.fixedIndex && this.colLength != 1 ? new SingleTileLayout(this.source, this.level, 1, this.rowLength) : this;
      } else {
         // Horizontally the column crosses the run at one cell. A differing cell in range becomes
         // a GridRegion over that cell, and anything else a SingleTileLayout of source. With
         // colLength of 1, the single cell or source is wrapped in a FixedTypeNode.
         TextCursor dataPtr = this.source;
         int targetIdx = col + this.offset;
         TextCursor[] tiles = this.cells;
         if (this.colLength > 1) {
            if (targetIdx >= this.firstIndex && targetIdx <= this.lastIndex && !AbstractLayout.matchesOrContains(tiles[targetIdx], dataPtr)) {
               return new GridRegion(tiles[targetIdx], this.source, this.level, this.colLength, 1, this.fixedIndex, 0, -1, -1, this.breakable, this.visible);
            }

            return new SingleTileLayout(dataPtr, this.level, 1, this.colLength);
         } else {
            TextCursor newSrc;
            if (targetIdx >= this.firstIndex && targetIdx <= this.lastIndex) {
               newSrc = tiles[targetIdx];
            } else {
               newSrc = dataPtr;
            }

            return new FixedTypeNode(this.level, newSrc);
         }
      }
   }

   @Override
   public final Context2 sliceFrom(int row) {
      TextCursor dataPtr = this.source;
      int targetIdx = row + this.offset;
      TextCursor[] tiles = this.cells;
      if (!this.vertical) {
         return (Context2)(row != this.fixedIndex && this.colLength != 1 ? new SingleTileLayout(dataPtr, this.level, 1, this.rowLength) : this);
      } else if (this.colLength > 1) {
         if (targetIdx >= this.firstIndex && targetIdx <= this.lastIndex && !AbstractLayout.matchesOrContains(tiles[targetIdx], dataPtr)) {
            return new GridRegion(tiles[targetIdx], this.source, this.level, 1, this.colLength, 0, this.fixedIndex, -1, -1, this.breakable, this.visible);
         }

         return new SingleTileLayout(dataPtr, this.level, 1, this.colLength);
      } else {
         TextCursor newSrc;
         if (targetIdx >= this.firstIndex && targetIdx <= this.lastIndex) {
            newSrc = tiles[targetIdx];
         } else {
            newSrc = dataPtr;
         }

         return new FixedTypeNode(this.level, newSrc);
      }
   }

   @Override
   public final int size() {
      // size counts rows and getCount columns: a vertical run spans rowLength rows of colLength
      // cells, and a horizontal one colLength rows of rowLength cells.
      return this.vertical ? this.rowLength : this.colLength;
   }

   @Override
   public final int getCount() {
      return this.vertical ? this.colLength : this.rowLength;
   }

   @Override
   public final void rewind() {
      if (!this.uniform && !this.exhausted) {
         this.cursor = this.firstIndex - 1;
      }
   }

   @Override
   public final boolean findPrev(ReferenceWalker walker, int[] out) {
      // Turns the box from findNext into flat start and end indices, with stride as the row width,
      // widened by the walker's column count minus one when visible. Example, vertical with
      // colLength 3, not visible, box rows 1..4 at column 2: the results are 1 * 3 + 2 = 5 and 4 *
      // 3 + 2 = 14.
      int[] splitResult = new int[4];
      if (this.findNext(walker, splitResult)) {
         int stride;
         if (this.vertical) {
            stride = this.colLength;
         } else {
            stride = this.rowLength;
         }

         if (this.visible) {
            stride += walker.range.columnCount() - 1;
         }

         out[0] = splitResult[0] * stride + splitResult[1];
         out[1] = splitResult[2] * stride + splitResult[3];
         return true;
      } else {
         return false;
      }
   }

   /**
    * Rebuilds the bounds after construction or a shift. When the fixed row or column lies inside
    * the grid and offset leaves part of the run on cells, the bounds become
    * offset..offset+rowLength-1 clipped to cells, left for skipMatching to trim. Otherwise the run
    * is exhausted at once.
    */
   public final void resetRange() {
      this.cursor = this.offset - 1;
      this.scanned = false;
      this.exhausted = false;
      if (this.fixedIndex >= 0 && this.fixedIndex < this.colLength && this.offset < this.rowLength && this.offset > -this.rowLength) {
         TextCursor[] items = this.cells;
         // Windows that overlap cells at just one index are settled now. For rowLength 4 and
         // offset -3 the window is -3..0, so only index 0 counts. The same holds when offset is
         // the last index of cells, or when the run is a single cell.
         if (!this.uniform && this.offset != items.length - 1) {
            if (this.offset + this.rowLength == 1) {
               this.cursor = 0;
            }
         } else {
            this.cursor = this.offset;
         }

         if (this.cursor < this.offset) {
            this.firstIndex = Math.max(0, this.offset);
            this.lastIndex = Math.min(items.length, this.offset + this.rowLength) - 1;
         } else {
            // The single cell is checked now, so scanned is set and the bounds become that index
            // or exhausted.
            this.scanned = true;
            this.current = items[this.cursor];
            if (!AbstractLayout.matchesOrContains(this.current, this.source)) {
               this.firstIndex = this.cursor;
               this.lastIndex = this.cursor;
               return;
            }

            this.markExhausted();
         }

      } else {
         this.scanned = true;
         this.markExhausted();
      }
   }

   public final void markExhausted() {
      this.exhausted = true;
      this.firstIndex = -1;
      this.lastIndex = -1;
   }

   public RunCursor(
      TextCursor[] cells, boolean vertical, int offset, int rowLength, int fixedIndex, int colLength, int level, TextCursor source, int visible, int breakable, boolean isVertical, boolean isHorizontal
   ) {
      // The int arguments named visible and breakable go to the superclass slots that the copy
      // constructor fills from startOffset and endOffset. isVertical and isHorizontal go to the
      // slots it fills from breakable and visible.
      super(level, source, visible, breakable, isVertical, isHorizontal);
      this.cells = cells;
      this.vertical = vertical;
      this.rowLength = rowLength;
      this.colLength = colLength;
      // A run of at most one cell each way is uniform: cellAt returns current, advance returns
      // false and getDepth reports 1.
      this.uniform = rowLength < 2 && colLength < 2;
      this.offset = offset;
      this.fixedIndex = fixedIndex;
      this.resetRange();
   }

   public RunCursor(RunCursor other) {
      super(other.level, other.source, other.startOffset, other.endOffset, other.breakable, other.visible);
      this.cells = other.cells;
      this.rowLength = other.rowLength;
      this.colLength = other.colLength;
      this.vertical = other.vertical;
      this.uniform = other.uniform;
      this.fixedIndex = other.fixedIndex;
      this.offset = other.offset;
      this.firstIndex = other.firstIndex;
      this.lastIndex = other.lastIndex;
      this.scanned = other.scanned;
      this.exhausted = other.exhausted;
      this.cursor = other.cursor;
      this.current = other.current;
   }
}
