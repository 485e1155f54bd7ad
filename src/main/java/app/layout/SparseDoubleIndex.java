/*
 * Keeps per-column widths for a worksheet: a list of ColumnInfo3 entries ordered by firstColumn,
 * plus a separate head entry and a default width. A column with its own entry uses that entry's
 * width, or zero when the entry is hidden. Any other column takes the head's width from
 * head.firstColumn onward, and defaultValue before that or when head is null. getOrCreate inserts
 * each new entry where binarySearch reports, which keeps the order, and valueAt, sumOver and
 * locateRange all depend on it. sumOver and locateRange convert widths to int units through a
 * measurer.
 */
package app.layout;

import java.util.ArrayList;
import pj0.Measurer;

public final class SparseDoubleIndex
  extends ItemList5<ColumnInfo3> {
  public final Worksheet schema;
  /**
   * Sets the width of unlisted columns from its firstColumn onward; null leaves defaultValue for
   * every unlisted column.
   */
  public ColumnInfo3 head;
  /**
   * Set by setDefault whenever the default width changes.
   */
  public boolean dirty = false;
  public double defaultValue;
  public double cachedValue = -1.0;
  public byte kind;

  public SparseDoubleIndex(Worksheet worksheet, double dval) {
    schema = worksheet;
    defaultValue = dval;
  }

  public final ColumnInfo3 ensureHead() {
    // Created lazily at column 0, so once it exists it covers every unlisted column.
    if (head == null) {
      head = new ColumnInfo3(0, schema, defaultValue);
    }
    return head;
  }

  public final void setDefault(double dv) {
    dirty = true;
    defaultValue = dv;
  }

  public final ColumnInfo3 findAt(int i) {
    int j = indexOf(i);
    // A miss returns null instead of the negative insertion code.
    if (j < 0) {
      return null;
    }
    return items.get(j);
  }

  public final int indexOf(int col) {
    // An empty list gives -1, which by the same rule means insertion point 0.
    if (size() == 0) {
      return -1;
    }
    return binarySearch(col, 0, size() - 1);
  }

  /** The column fitting's names for entryAt and getOrCreate. */
  public final ColumnInfo3 get(int i) {
    return entryAt(i);
  }

  public final ColumnInfo3 obtain(int col) {
    return getOrCreate(col);
  }

  public final ColumnInfo3 entryAt(int i) {
    return items.get(i);
  }

  // lv holds {position, offset within it, distance}; a negative distance walks backwards.
  public final void locateRange(int[] lv, Measurer lh) {
    // On return, lv[0] is the column reached, lv[1] the measured offset from its start, and lv[2]
    // the units left to its end. When widths measure below 1 the walk cannot advance, so the
    // leftover goes to lv[1] and its negation to lv[2].
    int pos = lv[0];
    int offset = lv[2];
    ArrayList<ColumnInfo3> sc = items;
    // first column covered by head, if any
    int r2r = Integer.MAX_VALUE;
    // Measured width of the unlisted columns in the current stretch. A value of -1 means not yet
    // measured or a hidden head, and the bias > 0 tests then skip that gap.
    int bias = -1;
    if (offset < 0) {
      int query = -offset - lv[1];
      // The target is still inside the current column, so the call restarts as a forward walk from
      // that column's start.
      if (query <= 0) {
        lv[2] = -query;
        lv[1] = 0;
        locateRange(lv, lh);
        return;
      }
      int current = pos - 1;
      // Stepping back past column 0 clamps to column 0, with offset 0 and lv[2] set to its
      // measured width.
      if (current < 0) {
        lv[1] = 0;
        lv[2] = lh.measure(valueAt(0));
        return;
      }
      if (size() > 0) {
        if (head != null) {
          r2r = head.firstColumn;
          if (current >= r2r) {
            if (!head.isHidden()) {
              bias = lh.measure(head.width);
            } else {
              bias = -1;
            }
          } else {
            bias = lh.measure(defaultValue);
          }
        } else {
          bias = lh.measure(defaultValue);
        }
        int index = indexOf(current);
        if (index < 0) {
          // -index - 2 is the insertion point minus one, which is the last entry left of current.
          index = -index - 2;
        }
        for (; index > -1; index--) {
          ColumnInfo3 colb = sc.get(index);
          short col = colb.firstColumn;
          // Crossing from the head region to below head.firstColumn: the head-width gap down to
          // r2r is consumed first, then the default width takes over.
          if (current >= r2r && col < r2r) {
            if (bias > 0) {
              int dx = (query - 1) / bias;
              int end = current - dx;
              if (end >= r2r) {
                int dy = query - (dx * bias);
                lv[0] = end;
                lv[1] = bias - dy;
                lv[2] = dy;
                return;
              }
              query -= (current - r2r + 1) * bias;
            }
            current = r2r - 1;
            bias = lh.measure(defaultValue);
          }
          // (query - 1) / bias counts the whole gap columns to skip. For example, query 23 with
          // bias 10 skips 2 columns and leaves 3 units in the third, so lv becomes {current - 2,
          // 7, 3}.
          if (col < current && bias > 0) {
            int dx = (query - 1) / bias;
            int end = current - dx;
            if (end > col) {
              int dy = query - (dx * bias);
              lv[0] = end;
              lv[1] = bias - dy;
              lv[2] = dy;
              return;
            }
            query -= (current - col) * bias;
          }
          // Hidden entries take no width and are stepped over.
          if (!colb.isHidden()) {
            int width = lh.measure(colb.width);
            if (query <= width) {
              lv[0] = col;
              lv[1] = width - query;
              lv[2] = query;
              return;
            }
            query -= width;
          }
          // Passing the entry at r2r leaves the head region, so the gap below it uses the default
          // width.
          if (col == r2r) {
            bias = lh.measure(defaultValue);
          }
          current = col - 1;
        }
      }
      // After the last listed entry, the head region down to head.firstColumn is walked at head
      // width. Below that, only default-width columns remain down to column 0.
      if (head != null && current >= head.firstColumn) {
        if (!head.isHidden()) {
          short col = head.firstColumn;
          if (bias < 0) {
            bias = lh.measure(head.width);
          }
          if (bias > 0) {
            int dx = (query - 1) / bias;
            int end = current - dx;
            if (end >= col) {
              int dy = query - (dx * bias);
              lv[0] = end;
              lv[1] = bias - dy;
              lv[2] = dy;
              return;
            }
            query -= (current - col + 1) * bias;
          }
          current = col - 1;
        } else {
          current = head.firstColumn - 1;
        }
        bias = lh.measure(defaultValue);
      } else if (bias < 0) {
        bias = lh.measure(defaultValue);
      }
      if (bias < 1) {
        lv[0] = 0;
        lv[1] = query;
        lv[2] = -query;
        return;
      }
      int dx = (query - 1) / bias;
      // There are fewer columns left than the distance needs, so the walk clamps to column 0.
      if (current < dx) {
        lv[0] = 0;
        lv[1] = 0;
        lv[2] = bias;
        return;
      }
      int dy = query - (dx * bias);
      lv[0] = current - dx;
      lv[1] = bias - dy;
      lv[2] = dy;
      return;
    }
    // For example, with no head, a measured default of 10 and one entry at column 3 measuring 25,
    // lv {1, 4, 30} gives query 34. The gap of columns 1 and 2 takes 20, and the entry holds the
    // remaining 14, so lv becomes {3, 14, 11}.
    int query = lv[1] + offset;
    int s2 = size();
    if (s2 > 0) {
      int fuzzyB;
      // Position 0 starts at the first entry without a search.
      if (pos == 0) {
        fuzzyB = 0;
      } else {
        fuzzyB = binarySearch(pos, 0, s2 - 1);
        if (fuzzyB < 0) {
          fuzzyB = -fuzzyB - 1;
        }
      }
      if (head != null) {
        r2r = head.firstColumn;
        if (pos >= r2r) {
          if (!head.isHidden()) {
            bias = lh.measure(head.width);
          }
        } else {
          bias = lh.measure(defaultValue);
        }
      } else {
        bias = lh.measure(defaultValue);
      }
      for (; fuzzyB < s2; fuzzyB++) {
        ColumnInfo3 colb = sc.get(fuzzyB);
        short col = colb.firstColumn;
        // An entry at or after head.firstColumn is reached while pos is still before it. The
        // default gap up to r2r is used first, then the head width, which is zero when the head is
        // hidden.
        if (pos < r2r && col >= r2r) {
          if (bias > 0) {
            int dx = (query - 1) / bias;
            int end = pos + dx;
            if (end < r2r) {
              int dy = query - (dx * bias);
              lv[0] = end;
              lv[1] = dy;
              lv[2] = bias - dy;
              return;
            }
            query -= (r2r - pos) * bias;
          }
          // Reached only when head is set: otherwise r2r stays Integer.MAX_VALUE, and no short
          // column reaches it.
          if (head.isHidden()) {
            pos = r2r;
            bias = 0;
          } else {
            bias = lh.measure(head.width);
            pos = r2r;
          }
        }
        if (col > pos && bias > 0) {
          int dx = (query - 1) / bias;
          int end = pos + dx;
          if (end < col) {
            int dy = query - (dx * bias);
            lv[0] = end;
            lv[1] = dy;
            lv[2] = bias - dy;
            return;
          }
          query -= (col - pos) * bias;
        }
        if (!colb.isHidden()) {
          int res = lh.measure(colb.width);
          if (query <= res) {
            lv[0] = col;
            lv[1] = query;
            lv[2] = res - query;
            return;
          }
          query -= res;
        }
        pos = col + 1;
        // Stepping onto r2r enters the head region, so the width switches to the head's.
        if (pos == r2r) {
          if (head.isHidden()) {
            bias = 0;
          } else {
            bias = lh.measure(head.width);
          }
        }
      }
    }
    // Past every entry with no head, default-width columns continue without end.
    if (head == null) {
      if (bias < 0) {
        bias = lh.measure(defaultValue);
      }
      if (bias < 1) {
        lv[0] = pos;
        lv[1] = query;
        lv[2] = -query;
        return;
      }
      int dx = (query - 1) / bias;
      int dy = query - (dx * bias);
      lv[0] = pos + dx;
      lv[1] = dy;
      lv[2] = bias - dy;
      return;
    }
    short col = head.firstColumn;
    // pos lies before the head, so the default gap up to head.firstColumn is used first. A hidden
    // head stops the walk at that column and reports the leftover.
    if (pos < col) {
      if (bias < 0) {
        bias = lh.measure(defaultValue);
      }
      if (bias > 0) {
        int dx = (query - 1) / bias;
        int end = pos + dx;
        // the target lies in the default-sized gap before head
        if (end < col) {
          int dy = query - (dx * bias);
          lv[0] = end;
          lv[1] = dy;
          lv[2] = bias - dy;
          return;
        }
        query -= (col - pos) * bias;
      }
      if (head.isHidden()) {
        lv[0] = col;
        lv[1] = query;
        lv[2] = -query;
        return;
      }
      if (head.isHidden()) {
        bias = 0;
      } else {
        bias = lh.measure(head.width);
      }
      pos = col;
    } else {
      // pos lies inside a hidden head region, which gives no width to absorb the distance.
      if (head.isHidden()) {
        lv[0] = pos;
        lv[1] = query;
        lv[2] = -query;
        return;
      }
      if (bias < 0) {
        bias = lh.measure(head.width);
      }
    }
    if (bias < 1) {
      lv[0] = pos;
      lv[1] = query;
      lv[2] = -query;
      return;
    }
    int dx = (query - 1) / bias;
    int dy = query - (dx * bias);
    lv[0] = pos + dx;
    lv[1] = dy;
    lv[2] = bias - dy;
  }

  public final double valueAt(int col) {
    // A listed column gives its width, or 0 when hidden; any other column falls back to
    // valueBefore.
    int i = indexOf(col);
    if (i > -1) {
      ColumnInfo3 ci = items.get(i);
      if (ci.isHidden()) {
        return 0.0;
      }
      return ci.width;
    }
    return valueBefore(col, false);
  }

  public final ColumnInfo3 getOrCreate(int col) {
    // A missing column gets a new entry at its insertion point, which keeps the list ordered. The
    // column is stored as a short.
    IndexChecks.checkIndex(col);
    int i = indexOf(col);
    ArrayList<ColumnInfo3> sc = items;
    if (i < 0) {
      ColumnInfo3 ci = new ColumnInfo3((short) col, schema, defaultValue, head);
      sc.add(-i - 1, ci);
      return ci;
    }
    return sc.get(i);
  }

  public final double valueBefore(int col, boolean abs) {
    if (head == null) {
      return defaultValue;
    }
    if (head.firstColumn > col) {
      return defaultValue;
    }
    // With abs true the head's width is returned even when the head is hidden.
    return abs
      ? head.width
      : (head.isHidden() ? 0.0 : head.width);
  }

  /**
   * Sums the measured widths of columns top through bottom inclusive. For example, with no head, a
   * measured default of 10 and one entry at column 2 measuring 25, sumOver(0, 4) is 2 * 10 + 25 +
   * 2 * 10 = 65.
   */
  public final int sumOver(int top, int bottom, Measurer2 lh) {
    int index = size();
    // With no entries the sum comes from the head and default alone. Columns before
    // head.firstColumn use the default, and columns from there to bottom use the head width, or
    // nothing when the head is hidden.
    if (index < 1) {
      if (head == null) {
        return (bottom - top + 1) * lh.measure(defaultValue);
      }
      short col = head.firstColumn;
      if (bottom < col) {
        return (bottom - top + 1) * lh.measure(defaultValue);
      }
      if (top < col) {
        if (head.isHidden()) {
          return lh.measure(defaultValue) * (head.firstColumn - top);
        }
        return (lh.measure(defaultValue) * (head.firstColumn - top)) + (lh.measure(head.width) * (bottom - head.firstColumn + 1));
      }
      if (head.isHidden()) {
        return 0;
      }
      return (bottom - top + 1) * lh.measure(head.width);
    }
    int i;
    if (top == 0) {
      i = 0;
    } else {
      i = indexOf(top);
      if (i < 0) {
        i = -i - 1;
      }
    }
    ArrayList<ColumnInfo3> sc = items;
    if (head != null) {
      short headCol = head.firstColumn;
      if (bottom >= headCol) {
        int res;
        if (top < headCol) {
          int r2r = lh.measure(defaultValue);
          // stop is the first entry at or after headCol; the entries before it lie in the default
          // region.
          int stop = binarySearch(headCol, i, index - 1);
          if (stop < 0) {
            stop = -stop - 1;
          }
          res = 0;
          for (; i < stop; i++) {
            ColumnInfo3 ci = sc.get(i);
            short col = ci.firstColumn;
            if (col > top) {
              res += (col - top) * r2r;
            }
            if (!ci.isHidden()) {
              res += lh.measure(ci.width);
            }
            top = col + 1;
          }
          short col = head.firstColumn;
          if (top < col) {
            res += (col - top) * r2r;
            top = col;
          }
        } else {
          res = 0;
        }
        int headWidth = 0;
        if (!head.isHidden()) {
          headWidth = lh.measure(head.width);
        }
        // From here on, the gaps between entries are counted at the head width.
        for (; i < index; i++) {
          ColumnInfo3 ci = sc.get(i);
          short col = ci.firstColumn;
          if (col > bottom) {
            break;
          }
          if (col > top) {
            res += (col - top) * headWidth;
          }
          if (!ci.isHidden()) {
            res += lh.measure(ci.width);
          }
          // An entry exactly at bottom ends the sum, with no trailing gap left to add.
          if (col == bottom) {
            return res;
          }
          top = col + 1;
        }
        return (bottom - top + 1) * headWidth + res;
      }
    }
    // Reached with no head, or when the whole range lies before the head, so every gap uses the
    // default width.
    int res = 0;
    int r2r = lh.measure(defaultValue);
    for (; i < index; i++) {
      ColumnInfo3 ci = sc.get(i);
      short col = ci.firstColumn;
      if (col > bottom) {
        break;
      }
      if (col > top) {
        res += (col - top) * r2r;
      }
      if (!ci.isHidden()) {
        res += lh.measure(ci.width);
      }
      if (col == bottom) {
        return res;
      }
      top = col + 1;
    }
    return (bottom - top + 1) * r2r + res;
  }

  /**
   * Returns the index on a hit, otherwise -(insertion point) - 1. Stopping at i == high with a
   * smaller column gives -i - 2, which is -(i + 1) - 1. For example, columns {2, 5, 9} with key 6
   * return -3, meaning insertion point 2.
   */
  public final int binarySearch(int key, int low, int high) {
    if (low <= high && size() >= 1) {
      while (true) {
        int i = (low + high) / 2;
        short column = items.get(i).firstColumn;
        if (column == key) {
          return i;
        }
        if (column < key) {
          if (i == high) {
            return -i - 2;
          }
          low = i + 1;
        } else {
          if (i == low) {
            return -i - 1;
          }
          high = i - 1;
        }
      }
    }
    return -low - 1;
  }

}
