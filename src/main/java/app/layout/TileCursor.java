/*
 * Walks the non-empty cells of a rectangular block of a sheet's layout source, one tile at a time.
 * Each tile stands for one row, whose absolute index is its getCount(), and a column iterator
 * inside it yields cell positions. Public coordinates are local to the block's top-left corner.
 * Position is held in three parts: an editor over rows, the current tile and that tile's column
 * iterator, and advance, moveTo and rewind move them together. computeBounds scans once for the
 * bounding box of occupied cells; after it, moveTo, loadTile, rewind and cellAt limit their work
 * to that box.
 */
package app.layout;

/**
 * Cell iterator for a rectangular cell range.
 * Iterates cells in row-major order across an arbitrary range, reading from
 * LayoutSource tiles.
 */
public final class TileCursor extends BaseSpan
{
  /**
   * Receives only absolute rows and columns, so the offsets are added before each call.
   */
  public final LayoutSource cache;
  /**
   * The offsets are the absolute first row and column, while endRow and endCol are absolute and
   * inclusive, so size() is endRow - rowOffset + 1.
   */
  public final int rowOffset;
  public final int colOffset;
  public final int endRow;
  public final int endCol;
  /**
   * Row editor of the current walk. It is null before the first moveTo or rewind, and after rewind
   * finds no tile to use.
   */
  public AbstractEditor source;
  public Cursor3 cellIter;
  public StreamCursor currentTile;

  // Reused for cell lookups
  public final CellValue4 scratch = new CellValue4();

  // Bounds of the occupied cells, computed lazily
  public boolean started = false;
  /**
   * These hold absolute values while computeBounds runs and range-local ones once it ends. If
   * minCol is -1 afterwards, no occupied cell was found.
   */
  public int minRow = -1;
  public int maxRow = -1;
  public int minCol = -1;
  public int maxCol = -1;


  public TileCursor(ReferenceWalker ref, Worksheet2 sheet, int startRow, int startCol,
    int endRow, int endCol)
  {
    super(ref, sheet.workbook);
    this.cache = sheet.cellGrid.layoutSource;
    this.rowOffset = startRow;
    this.colOffset = startCol;
    this.endRow = endRow;
    this.endCol = endCol;
  }


  /**
   * Advances cellIter to next non-empty cell.
   * Returns true if a cell was found and style is set.
   */
  public final boolean advanceCell()
  {
    int idx;
    for (;;)
    {
      idx = cellIter.getIndex();
      if (idx < 0) return false;
      // Positions with zero length are skipped, and a negative index ends the tile. On a hit, the
      // value read becomes style and cachedResult is cleared, so an earlier result is not reused.
      if (currentTile.getLengthOf(idx) != 0)
      {
        style = currentTile.readValue(idx, level, scratch);
        cachedResult = null;
        return true;
      }
    }
  }


  @Override
  public final boolean advance()
  {
    // Bounds are known and hold no occupied row, so there is nothing to walk.
    if (started && minRow < 0)
      return false;

    // The current tile is finished first; after that, following tiles are pulled from the editor
    // until one yields a cell.
    if (cellIter != null && advanceCell())
      return true;

    // Try next tile
    while (source.hasNext())
    {
      loadTile();
      if (cellIter != null && advanceCell())
        return true;
    }

    return false;
  }


  @Override
  public final Context2 copyWith(ReferenceWalker newCtx)
  {
    // Only the bounds are carried over, which spares the copy a rescan. source, cellIter and
    // currentTile are not set here.
    TileCursor copy = new TileCursor(newCtx,
      metrics.context,
      rowOffset, colOffset, endRow, endCol);
    copy.copyFrom(this);

    if (started)
    {
      copy.started = true;
      copy.minRow = minRow;
      copy.maxRow = maxRow;
      copy.minCol = minCol;
      copy.maxCol = maxCol;
    }

    return copy;
  }


  @Override
  public final boolean isVisible()
  {
    // True once computeBounds has run, or once a walk has found nothing to open.
    return started;
  }


  @Override
  public final int getFirstIndex()
  {
    // The first call runs the single bounds scan, and later calls read the stored range-local
    // value.
    if (!started)
      computeBounds();

    return minCol;
  }


  // Current row in range-local coordinates
  @Override
  public final int getRow()
  {
    return currentTile.getCount() - rowOffset;
  }


  @Override
  public final int getLastIndex()
  {
    if (!started)
      computeBounds();

    return maxCol;
  }


  @Override
  public final boolean isRowReversed()
  {
    return false;
  }


  @Override
  public final boolean moveTo(int row, int col)
  {
    int base = rowOffset;
    LayoutSource cache = this.cache;

    // Row and col are range-local. With bounds known, a row above the box snaps to its first cell,
    // a column past maxCol moves to the next row at minCol, and a row past maxRow fails. For a box
    // of rows 2-5 and columns 1-3: (0,7) becomes (2,1), (3,7) becomes (4,1), and (6,0) fails.
    if (started)
    {
      int last = maxRow;
      if (row > last)
        return false;

      int first = minRow;
      if (row < first)
      {
        col = minCol;
        row = first;
      }
      else if (col > maxCol)
      {
        if (++row > last)
          return false;

        col = minCol;
      }

      if (source == null)
        source = cache.openEditor(first + base, last + base, false);
    }
    else if (source == null && (source = cache.openEditor(base, endRow, false)) == null)
    {
      // The editor could not open, so the block is marked as scanned; minRow is still -1, so
      // advance then returns false at once.
      started = true;
      return false;
    }

    StreamCursor tile = currentTile;
    // The cursor is moved only when the loaded tile is not the target row. The new column iterator
    // starts at col and ends at the box's right edge, or at endCol.
    if (tile == null || tile.getCount() != row + base)
    {
      source.moveTo(row + base);
      if (!source.hasNext())
        return false;

      currentTile = source.getStyle();
      cellIter = currentTile.openColumns(col + colOffset,
        started ? maxCol + colOffset : endCol, false);
    }

    // The target cell may be empty, so the walk goes on to the next occupied cell, into later rows
    // if needed.
    if (cellIter != null && advanceCell())
      return true;

    while (source.hasNext())
    {
      loadTile();
      if (cellIter != null && advanceCell())
        return true;
    }

    return false;
  }


  @Override
  public final int getStep()
  {
    if (!started)
      computeBounds();

    return minRow;
  }


  @Override
  public final int getLimit()
  {
    if (!started)
      computeBounds();

    return maxRow;
  }


  @Override
  public final int size()
  {
    return endRow - rowOffset + 1;
  }


  @Override
  public final boolean isEmpty()
  {
    return false;
  }


  @Override
  public final boolean isColReversed()
  {
    return false;
  }


  @Override
  public final int getCount()
  {
    return endCol - colOffset + 1;
  }


  @Override
  public final TextCursor cellAt(int row, int col)
  {
    EmptyNode empty = EmptyNode.EMPTY;
    if (started)
    {
      // Cells outside the known box return empty without reading the cache.
      if (row < minRow || row > maxRow || col < minCol || col > maxCol) return empty;
    }

    // The absolute column is passed in scratch.style and the absolute row as readCell's first
    // argument; a null reply means there is no cell there.
    scratch.style = (short)(colOffset + col);
    CellValue4 r = cache.readCell(rowOffset + row, 4, scratch);
    if (r == null)
      return empty;

    return createResultWith(r);
  }


  @Override
  public final Context2 sliceFrom(int row)
  {
    // A row with no tile gets a separate layout object. Otherwise the slice covers that tile from
    // colOffset to endCol.
    StreamCursor tile = cache.getTile(row + rowOffset);
    if (tile == null)
      return new SingleTileLayout(null, 8, 1, getCount());

    return new RangeCursor5(context, metrics, tile, colOffset, endCol);
  }


  @Override
  public final Context2 sliceTo(int col)
  {
    return new ColumnView(context, metrics, col + colOffset,
      rowOffset, endRow);
  }


  @Override
  public final int getColumn()
  {
    // Position in range-local coordinates, using current tile and local column
    int rowsInRange = currentTile.getCount() - rowOffset;
    int colsInRange = endCol - colOffset + 1;
    // Row-major local index. For columns 2-5 (4 wide), a tile at rowOffset + 1 and current column
    // 4: 4 - 2 + 1 * 4 = 6.
    return style.style - colOffset + rowsInRange * colsInRange;
  }


  @Override
  public final boolean skipTo(int pos)
  {
    int colCount = getCount();
    // The inverse of getColumn: with 4 columns, pos 6 splits into row 1, column 2.
    int col = pos % colCount;
    int row = pos / colCount;
    return moveTo(row, col);
  }


  // Number of cells in the full range
  @Override
  public final int getDepth()
  {
    int rows = size();
    return getCount() * rows;
  }


  @Override
  public final int getWidth()
  {
    // style.style = current column in logical coords
    // Local column = logical - colOffset
    return style.style - colOffset;
  }


  @Override
  public final int getHeight()
  {
    if (!started)
      computeBounds();

    int colCount = endCol - colOffset + 1;
    // The row-major index of the box's top-left corner. For 4 columns, minRow 1 and minCol 2, this
    // gives 4 * 1 + 2 = 6.
    return colCount * minRow + minCol;
  }


  @Override
  public final int getTotal()
  {
    if (!started)
      computeBounds();

    int colCount = endCol - colOffset + 1;
    // The same formula gives the box's bottom-right corner.
    return colCount * maxRow + maxCol;
  }


  @Override
  public final void rewind()
  {
    // An open editor has moved on, so the walk starts again from a new one.
    if (source != null)
    {
      source.close();
      source = null;
    }

    {
      int base = rowOffset;
      LayoutSource cache = this.cache;

      if (started)
      {
        // Bounds are known and have no occupied row, so source stays null and the walk has nothing
        // to do.
        if (maxRow < 0)
          return;

        // Only the rows of the occupied box are opened.
        source = cache.openEditor(minRow + base, base + maxRow, false);
      }
      else
      {
        source = cache.openEditor(base, endRow, false);
        if (source == null)
        {
          started = true;
          return;
        }
      }
    }

    if (!source.hasNext())
    {
      // No tiles - no cells in range
      source = null;
      started = true;
      return;
    }

    // Find first tile with data in our column range
    loadTile();
    // The walk stops at the first tile whose column iterator is non-null; advance then reads cells
    // from it.
    if (cellIter != null)
      return;

    // This tile has no data, try subsequent tiles
    while (source.hasNext())
    {
      loadTile();
      if (cellIter != null)
        return;
    }

    // No tile had columns in range, so the editor is dropped and started is set, without computing
    // bounds.
    source = null;
    started = true;
  }


  public final void loadTile()
  {
    currentTile = source.getStyle();
    // Before bounds are known, the iterator spans colOffset..endCol, and afterwards only the
    // occupied columns. It may be null, which callers treat as a tile with nothing to read.
    cellIter = started
      ? currentTile.openColumns(minCol + colOffset, maxCol + colOffset, false)
      : currentTile.openColumns(colOffset, endCol, false);
  }


  public final void computeBounds()
  {
    // started is set before scanning, so the bounds getters never start a second scan, even when
    // no cell is found.
    started = true;

    // Reused for each tile: findBounds writes the tile's position limits for the column span here,
    // and they are then passed to openCursor.
    int[] bounds = new int[] { -1, -1 };
    LayoutSource cache = this.cache;
    int cEnd;

    int base = rowOffset;
    int lastRow = endRow;
    AbstractEditor iter = cache.openEditor(base, lastRow, false);

    cEnd = endCol;
    // minCol starts one past the right edge, so any column in the span is smaller. While it stays
    // there, no cell has been seen.
    minCol = cEnd + 1;
    int baseCol = colOffset;

    tiles:
    while (iter.hasNext())
    {
      StreamCursor tile = iter.getStyle();
      if (tile.getDimension() <= 0 || !tile.findBounds(baseCol, cEnd, bounds))
        continue;

      // Phase one lasts until a cell in column colOffset is seen. Each tile with data sets maxRow,
      // the first one also sets minRow, and its leftmost cell can lower minCol.
      if (minCol > baseCol) // shrink left boundary
      {
        Cursor3 it = tile.openCursor(false, baseCol, bounds[0], cEnd, bounds[1]);
        int pos;

        // Find leftmost column with data
        do
        {
          pos = it.getIndex();
          if (pos < 0)
            continue tiles;
        }
        while (tile.getLengthOf(pos) == 0);

        maxRow = tile.getCount();
        if (minRow < 0) minRow = maxRow;

        int col = tile.indexOf(pos);
        if (col < minCol)
          minCol = col;

        // Find rightmost column in this tile
        if (maxCol < cEnd)
        {
          // When the leftmost hit is not the tile's last position, a backward scan looks for the
          // rightmost occupied cell. The scan gives up as soon as it falls below maxCol, because
          // that tile cannot widen the box.
          if (pos < bounds[1])
          {
            Cursor3 it2 = tile.openCursor(true, col, pos, cEnd, bounds[1]);
            int pos2, col2;
            do
            {
              pos2 = it2.getIndex();
              col2 = tile.indexOf(pos2);
              if (col2 < maxCol)
                continue tiles;
            }
            while (tile.getLengthOf(pos2) == 0);

            maxCol = col2;
            continue;
          }

          if (maxCol < col)
            maxCol = col;
        }

        continue;
      }

      if (maxCol < cEnd) // expand right boundary
      {
        // The left edge has been reached, so only the right edge and the last row can still grow;
        // a backward scan finds this tile's rightmost occupied cell.
        Cursor3 it = tile.openCursor(true, baseCol, bounds[0], cEnd, bounds[1]);
        int pos;

        do
        {
          pos = it.getIndex();
          if (pos < 0)
            continue tiles;
        }
        while (tile.getLengthOf(pos) == 0);

        maxRow = tile.getCount();
        int col = tile.indexOf(pos);

        if (maxCol < col)
          maxCol = col;

        continue;
      }

      // columns fully covered, expand down
      Cursor3 it = tile.openCursor(false, baseCol, bounds[0], cEnd, bounds[1]);
      int pos;
      while ((pos = it.getIndex()) >= 0)
      {
        if (tile.getLengthOf(pos) != 0)
        {
          maxRow = tile.getCount();
          break;
        }
      }

      // Both edges are at the span limits, so only maxRow can still change. Instead of visiting
      // each remaining tile, a second editor opened after maxRow stops at the first row it yields
      // with an occupied cell, and the outer loop then ends.
      if (iter.hasNext())
      {
        // look for the last row with data after the current one
        AbstractEditor rest = cache.openEditor(maxRow + 1, lastRow, true);
        boolean found = false;

        rows:
        do
        {
          if (!rest.hasNext())
            break;

          StreamCursor next = rest.getStyle();
          Cursor3 range = next.openColumns(baseCol, cEnd, false);
          if (range != null)
          {
            int p;
            do
            {
              p = range.getIndex();
              if (p < 0)
                continue rows;
            }
            while (next.getLengthOf(p) == 0);

            maxRow = next.getCount();
            found = true;
          }
        }
        while (!found);
      }

      break;
    }

    // Convert absolute bounds to range-local
    if (minCol > cEnd)
    {
      // No occupied cell was seen, and minCol -1 marks the empty result.
      minCol = -1;
    }
    else
    {
      // Example: a block starting at row 10, column 3, with data in rows 12-15 and columns 5-8,
      // gives local rows 2-5 and columns 2-5.
      minCol -= baseCol;
      maxCol -= baseCol;
      minRow -= base;
      maxRow -= base;
    }
  }

}
