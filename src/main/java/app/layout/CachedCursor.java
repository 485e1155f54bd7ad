/*
 * Wraps another cursor and stores in a SegmentList the cell values it reads and the value at the
 * current position, so each value is fetched and adjusted only once. Moves first check the cache.
 * When a current value is already held, the move is only recorded in wasBelow and the inner cursor
 * is not moved; the next successful advance moves it up to the cache's row and first column. reset
 * clears the cache, the inner cursor and that flag together, while rewind only rewinds the inner
 * cursor.
 */
package app.layout;

public final class CachedCursor extends ForwardingCursor {
  public final SegmentList cache;
  /**
   * True after a move that was accepted without moving the inner cursor, so that advance seeks the
   * inner cursor to cache.size(), cache.first() instead of stepping it.
   */
  public boolean wasBelow;

  @Override
  public Context2 sliceFrom(int row) {
    // An ended inner cursor gives back this cursor itself, and an open one gives a FixedTypeNode
    // holding the single cached value at column 0; otherwise the slice keeps its cache, shifted by
    // row.
    if (cursor.isEnd()) {
      return this;
    }
    if (cursor.isOpen()) {
      return new FixedTypeNode(cellAt(row, 0));
    }
    return new CachedCursor(cursor.sliceFrom(row), cache.shift(row), bounds);
  }

  @Override
  public Context2 createRenderer(ReferenceWalker bounds) {
    int min = cursor.getKind();
    Context2 subCursor = cache.createRange(min, bounds);
    if (subCursor != null) {
      subCursor.setFlag(true);
      return subCursor;
    } else {
      return this;
    }
  }

  @Override
  public Context2 sliceTo(int col) {
    if (cursor.isOpen()) {
      return this;
    }
    if (cursor.isEnd()) {
      return new FixedTypeNode(cellAt(0, col));
    }
    return new CachedCursor(cursor.sliceTo(col), cache.copy(col), bounds);
  }

  @Override
  public int getColumn() {
    return cache.count();
  }

  @Override
  public int getRow() {
    return cache.size();
  }

  @Override
  public boolean moveTo(int row, int col) {
    // The cache is asked first, and a position outside it fails without touching the inner cursor.
    if (cache.overlaps(row, col)) {
      if (cache.getSelection() != null) {
        wasBelow = true;
        return true;
      }
      // After the inner cursor moves, the cache is cleared from its actual row and width, which
      // can lie past the requested position. If the move fails, the cache is reset so that no
      // stale values outlive the walk.
      if (cursor.moveTo(row, col)) {
        cache.clearRange(cursor.getRow(), cursor.getWidth());
        wasBelow = false;
        return true;
      } else {
        cache.reset();
      }
    }
    return false;
  }

  @Override
  public boolean skipTo(int column) {
    if (cache.contains(column)) {
      if (cache.getSelection() != null) {
        wasBelow = true;
        return true;
      }
      if (cursor.skipTo(column)) {
        cache.removeAt(cursor.getColumn());
        wasBelow = false;
        return true;
      } else {
        cache.reset();
      }
    }
    return false;
  }

  @Override
  public TextCursor cellAt(int row, int col) {
    // A cached value is returned as stored; a miss reads the inner cursor and stores the adjusted
    // value under the same row and column.
    TextCursor value = cache.getRange(row, col);
    if (value != null) {
      return value;
    }

    value = cursor.cellAt(row, col);
    // A findIndex result of 3 trims the value to bounds. Otherwise the value is copied when the
    // inner cursor is not valid, so the stored value does not depend on that cursor, and its
    // strict flag is cleared.
    if (value.findIndex(bounds, false) == 3) {
      value = value.slice(bounds);
    } else {
      if (!cursor.isValid()) {
        value = value.copy();
      }
      value.setStrict(false);
    }
    cache.setRange(row, col, value);
    return value;
  }

  @Override
  public TextCursor getCurrent() {
    // The first call after a move reads and adjusts the inner cursor's current value, as cellAt
    // does. Later calls return the stored selection until a move clears it.
    if (cache.getSelection() == null) {
      TextCursor value = cursor.getCurrent();
      if (value.findIndex(bounds, false) == 3) {
        value = value.slice(bounds);
      } else {
        if (!cursor.isValid()) {
          value = value.copy();
        }
        value.setStrict(false);
      }
      cache.setSelection(value);
    }

    return cache.getSelection();
  }

  @Override
  public boolean advance() {
    if (cache.isEmpty()) {
      if (cache.getSelection() != null) {
        wasBelow = true;
        return true;
      }
      // The inner cursor lags behind the cache here, so it seeks straight to the cache's row and
      // first column rather than stepping.
      if (wasBelow) {
        if (cursor.moveTo(cache.size(), cache.first())) {
          cache.clearRange(cursor.getRow(), cursor.getWidth());
          wasBelow = false;
          return true;
        }
      } else if (cursor.advance()) {
        int curRow = cursor.getRow();
        int curCol = cursor.getWidth();

        // The inner cursor's new row is compared with the cache's row, cache.size(). For example,
        // with the cache at row 4, column 2, a step to row 4, column 1 seeks on to (4, 2), and a
        // step to row 4, column 5 clears the cache from (4, 5). A step to row 3 seeks forward, and
        // a step to row 6 clears from there.
        if (curRow == cache.size()) {
          if (curCol < cache.first()) {
            if (cursor.moveTo(cache.size(), cache.first())) {
              cache.clearRange(cursor.getRow(), cursor.getWidth());
              return true;
            }
          } else {
            if (curCol > cache.first()) {
              cache.clearRange(curRow, curCol);
            }
            return true;
          }
        } else if (curRow < cache.size()) {
          if (cursor.moveTo(cache.size(), cache.first())) {
            cache.clearRange(cursor.getRow(), cursor.getWidth());
            return true;
          }
        } else {
          cache.clearRange(curRow, curCol);
          return true;
        }
      }
      // Any failed step or seek ends here and drops everything that was cached.
      cache.reset();
    }
    return false;
  }

  @Override
  public int getWidth() {
    return cache.first();
  }

  @Override
  public int getKind() {
    return cursor.getKind();
  }

  public CachedCursor(Context2 cursor, SegmentList cache, ReferenceWalker bounds) {
    super(bounds, cursor);
    this.cache = cache;
  }

  @Override
  public void setTarget(ReferenceWalker bounds) {
    super.setTarget(bounds);
    cache.setFormat(this.bounds);
  }

  @Override
  public Context2 copyWith(ReferenceWalker bounds) {
    Context2 newCursor = this.cursor.copyWith(bounds);
    return new CachedCursor(newCursor, cache.withTag(newCursor), bounds);
  }

  @Override
  public boolean isValid() {
    return cursor.isValid();
  }

  @Override
  public void reset() {
    // The order is cache, then inner cursor, then flag, so that the next move neither reuses old
    // values nor trusts a deferred move.
    cache.clear();
    cursor.reset();
    wasBelow = false;
  }

  @Override
  public void rewind() {
    cursor.rewind();
  }
}
