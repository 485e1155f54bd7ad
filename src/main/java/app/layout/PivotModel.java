/*
 * Flattens a pivot source into per-column item lists and a table of cached rows, and keeps
 * filters, links and sort settings across rebuilds. clear() does the rebuild for one of two parent
 * kinds. Type 1 is a single ChartSpecs cell range whose first row holds the headers. Type 4 is an
 * ExtendedInfo consolidation whose entries become Row, Column, Value and PageN columns. The
 * rebuild moves the old columns to pending and builds new children; reset() can only remap filter
 * item ids after that, because it reads both lists. lookupIndex() must run before nameAt() or
 * appendTo(), since it sets the lastColumn they read.
 */
package app.layout;

import android.support.v4.media.b_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.o_2;
import app.format.FormatLocale;
import app.formula.FunctionNameTable;
import app.formula.PathCursorBase;
import app.text.StringUtil;
import app.types.TypeCodes;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Pivot record whose columns (children) and flattened rows (cachedPart) are rebuilt from the
 * parent's data; the low 16 bits of styleIndex hold its flag bits.
 */
public final class PivotModel extends EncodedRecord {

  /**
   * Starts with a fresh CalendarSystem anchor and layout state; the columns and cache stay unset
   * until clear() builds them.
   */
  public PivotModel(ListReader font) {
    this.font = font;
    anchor = new CalendarSystem();
    layoutState = new LayoutState(0);
  }

  /**
   * Type 1 means the parent is a ChartSpecs range and type 4 means an ExtendedInfo set; clear(),
   * size(), applyOptions() and isParsed() branch on these two values.
   */
  @Override
  public final byte getType() {
    return parent.getType();
  }


  @Override
  public final void setItems(ArrayList items) {
    // A column is kept when it has a filter, is blank, or has an annotation while its bindings are
    // null or empty; columns with values and no filter are skipped.
    for (int i = 0; i < children.size(); i++) {
      Column h = (Column) children.get(i);
      if (h.filter == null && !h.isBlank() && !(h.bindings != null && h.bindings.size() == 0 && h.annotation != null) && !(h.bindings == null &&
          h.annotation != null)) {
        continue;
      }
      ListUtil.add(h, items);      //keep filtered, blank and linked headers without values
    }
  }

  @Override
  public final void setReadOnly(boolean readOnly) {
    // Uses flag bit 4, which is the same bit isEmpty() tests.
    setFlagAt(4, readOnly);
  }

  @Override
  public final boolean accept(SheetModel s) {
    // Returns true when some other SheetModel in any worksheet that has charts uses this record as
    // its data source; the SheetModel passed in is ignored, and worksheets whose charts field is
    // null are skipped.
    for (Worksheet w : (Iterable<Worksheet>) (Workbook2) font.workbook) {
      if (w.charts == null) {
        continue;
      }
      for (SheetModel ct : (Iterable<SheetModel>) w.getValuesList()) {
        if (ct != s && ct.dataSource == this) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final void setFlagAt(int f, boolean state) {
    // Clears the bits of f, then sets them again only when state is true, so one call handles both
    // on and off. Example: styleIndex 0x5, f 4, state false gives 0x1.
    styleIndex &= ~f;
    if (state) {
      styleIndex |= f & 0xFFFF;
    }
  }

  /**
   * Number of columns that are not blank and not hidden.
   */
  @Override
  public final int count() {
    if (children == null) {
      return 0;
    }
    int count = 0;
    for (Column h : (Iterable<Column>) children) {
      if (!h.isBlank()) {
        if (!h.hidden) {
          count++;
        }
      }
    }
    return count;
  }

  @Override
  public final int size() {
    // Size is chosen in order: the stored offset while raw bytes are held, then the number of
    // cached rows, then the range height of a type 1 parent.
    if (rawBytes != null) {
      return offset;
    }

    if (cachedPart != null && cachedPart.rows != null) {
      return cachedPart.rows.size();
    }

    if (parent != null && parent.getType() == 1) {
      if (((ChartSpecs) parent).getRange() != null) {
        // Subtracts one because the first row of the range holds the headers.
        return ((ChartSpecs) parent).getRange().rowCount() - 1;
      }
    }
    return 0;
  }

  @Override
  public final boolean isSet(int i) {
    // Only the low 16 bits take part, matching the mask applied in setFlagAt.
    return (i & ((styleIndex & 0xFFFF))) != 0;
  }

  @Override
  public final String[] names() {
    if (parent == null) {
      return null;
    }
    return parent.getNames();
  }

  @Override
  public final int getFlags() {
    // Returns this record's position in the font list, found by identity, or -1 when the list does
    // not contain it.
    for (int i = 0; i < font.size(); i++) {
      if (font.getItem(i) == this) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final boolean isEmpty() {
    return isSet(4);
  }

  //==============================================================================================================
  // Flattened pivot rows are cached here: row index, column index, value, then one id per page field

  @Override
  public final int lookupIndex(String text) {
    final ArrayList items = children;
    // Matching ignores case; a name wrapped in single quotes has its first and last characters
    // removed before the search.
    String name = text.toUpperCase();
    if (name != null && name.charAt(0) == '\'') {
      name = name.substring(1, name.length() - 1);
    }
    int index = -1;
    // search items array
    lastColumn = (Column) a_2.fromEnd(children, 1);
    final ArrayList allItems = lastColumn.order;
    // Each ViewBounds in the order list points to a child column through the low 16 bits of
    // maxValue, and the result is the position in this order list, not the child index.
    for (int i = 0; i < allItems.size(); i++) {
      ViewBounds j = (ViewBounds) allItems.get(i);
      Column c = (Column) items.get(j.maxValue & 0xFFFF);
      if (c.name.toUpperCase().equals(name)) {
        index = i;
        break;
      }
    }
    if (index == -1) {
      // When the order list lacks the name, the first child with that name is appended to the
      // order list and its new position is returned. Example: with two entries in order and a
      // match at child 5, the result is 2. The result is -1 only when no child has the name.
      for (int q = 0; q < items.size(); q++) {
        if (((Column) items.get(q)).name.toUpperCase().equals(name)) {
          index = allItems.size();
          ListUtil.add(new ViewBounds(q), allItems);
          break;
        }
      }
    }
    return index;
  }

  @Override
  public final void appendTo(int index, StringBuilder buffer) {
    // Reads the lastColumn set by lookupIndex; before any lookup, nothing is written.
    final Column col = lastColumn;
    if (col == null) {
      return;
    }
    final ArrayList allItems = col.order;
    ViewBounds index1 = (ViewBounds) allItems.get(index);
    String name = ((Column) children.get(index1.maxValue & 0xFFFF)).name;
    if (name == null) {
      name = "(blank)";
    }
    if (b_2.nameNeedsQuotes(name)) {
      buffer.append('\'');
      buffer.append(name);
      buffer.append('\'');
    } else {
      buffer.append(name);
    }
  }

  @Override
  public final void applyOptions(PathCursorBase ciParser) {
    // For a type 1 parent, only its own data is offered to the parser; for type 4, each entry's
    // ChartSpecs is offered in turn. Data is replaced only when apply reports a change.
    if (parent.getType() == 1) {
      ChartSpecs c = (ChartSpecs) parent;
      if (c.data != null && ciParser.apply(c, c.data, -1)) {
        c.data = ciParser.getResult();
      }
    } else if (parent.getType() == 4) {
      ExtendedInfo cd = (ExtendedInfo) parent;
      for (int i = 0; i < cd.entries.length; i++) {
        ChartSpecs c = (ChartSpecs) cd.entries[i].record;
        if (c.data != null && ciParser.apply(c, c.data, -1)) {
          c.data = ciParser.getResult();
        }
      }
    }
  }

  @Override
  public final boolean isParsed() {
    // Returns false exactly for the two parent types that clear() builds from.
    return parent.getType() != 1 && parent.getType() != 4;
  }

  @Override
  public final String nameAt(int index) {
    // Same index resolution as appendTo, but the name comes back as a string, and the quoting test
    // uses StringUtil instead of b_2. Before any lookupIndex call, the result is an empty string.
    final Column col = lastColumn;
    if (col == null) {
      return "";
    }
    final ArrayList allItems = col.order;
    ViewBounds index1 = (ViewBounds) allItems.get(index);
    String name = ((Column) children.get(index1.maxValue & 0xFFFF)).name;
    if (name == null) {
      name = "(blank)";
    }
    if (StringUtil.needsQuotes(name)) {
      return '\'' + name + '\'';
    }
    return name;
  }

  @Override
  public final void reset() {
    // Filter item ids are remapped from the previous columns (pending) to the rebuilt ones, so
    // this only works after clear() has set pending. Values are matched by equality, and ids
    // with no match keep their old number. The same level index is used for both the old and the
    // new list.
    if (worksheet == null) {
      return;
    }
    final int t = worksheet.size();
    for (int i = 0; i < t; i++) {
      final FlagSet2 eFlag = worksheet.itemAt(i).flagSet;
      if (eFlag == null || eFlag.tabStops == null) {
        continue;
      }
      ArrayList filters = eFlag.tabStops;
      for (int k = 0, j = filters.size(); k < j; k++) {
        StyleFlags2 filter = (StyleFlags2) filters.get(k);
        //get item ids
        ArrayList itemIds = filter.indices;
        for (int q = 0, u = itemIds.size(); q < u; q++) {
          final int itemID = (Integer) itemIds.get(q);
          //convert old id to new value
          ArrayList oldValues = ((Column) pending.get(filter.getLevel() & 0xFFFF)).bindings;
          ArrayList newValues = ((Column) children.get(filter.getLevel() & 0xFFFF)).bindings;
          int newID = -1;
          // Example: old bindings [A, B, C] and new [C, A] turn id 2 into 0, while id 1 stays 1
          // because B has no match. Ids past the end of the old list are left unchanged.
          if (oldValues != null && itemID < oldValues.size() && newValues != null) {
            Object mOldValue = ((Binding) oldValues.get(itemID)).value;
            for (int n = 0; n < newValues.size(); n++) {
              Binding value = (Binding) newValues.get(n);
              if (mOldValue != null ? mOldValue.equals(value.value) : value.value == null) {
                newID = n;
                break;
              }
            }
          }
          if (newID != -1) {
            itemIds.set(q, newID);
          }
        }
      }
    }
  }

  @Override
  public final void clear() {
    // Each rebuild resets the anchor and computes the scale from it using the workbook's 1904 date
    // setting, and drops rawBytes so size() falls through to the new cache.
    anchor = CalendarSystem.create();
    scale = ErrorValues.toSerial(anchor, ((Workbook2) font.workbook).settings.settings.dateValue.is1904);
    rawBytes = null;
    final byte type = parent.getType();
    if (type == 1) {
      ChartSpecs cd = (ChartSpecs) parent;
      ArrayList myList = new ArrayList();
      //keep filtered and linked headers of the previous definition
      if (children != null) {
        // The kept headers are collected before children is replaced, and they are appended after
        // the rebuilt columns further down.
        setItems(myList);
      }

      CellRange range = cd.getRange();
      if (range != null) {
        CellRange2 area = range.area;
        final int srcRow = area.minRow;
        final int srcCol = area.minColumn;
        final int srcColumnCount = range.columnCount();

        // The old columns move to pending. Later steps and reset() read them by old index and by
        // name, so pending must stay as it is until those steps are done.
        pending = children;
        children = new ArrayList(srcColumnCount);

        final int srcRowCount = range.rowCount() + srcRow - 1;
        final Worksheet2 sheet = range.sheet;
        //last row must not exceed field bounds
        int rangeBottom = Math.min(sheet.getLastRowIndexWithData() + 1, srcRowCount);
        if (rangeBottom <= srcRow) {//leave one row for fields
          rangeBottom = srcRow + 1;
        }
        final int exportRowCount = rangeBottom - srcRow;
        cachedPart = new ColumnState(this, exportRowCount, srcColumnCount);
        Cell2 ni;
        // The suffix counter is shared by all duplicate names. Headers A, B, A, B become A, B, A2,
        // B3.
        int suffix = 2;
        Object[] pair = new Object[2];
        HashMap classify = new HashMap();
        for (int column = 0; column < srcColumnCount; column++) {
          final int realCol = column + srcCol;
          ni = sheet.getOrCreateCell(srcRow, realCol, false);
          if (!classify.containsKey(ni.getText())) {
            classify.put(ni.getText(), column);
            ListUtil.add(new Column(this, ni.getText(), true), children);
          } else {
            //duplicate header names get a numeric suffix
            String name = ni.getText() + suffix;
            classify.put(name, column);
            ListUtil.add(new Column(this, name, true), children);
            suffix++;
          }
          //collect values
          final Column d1 = (Column) children.get(column);
          // For each column, map turns a normalised key into an item index and bindings holds the
          // display values in first-seen order. Each cached row cell stores the item index for
          // that row.
          HashMap map = new HashMap();
          ArrayList bindings = new ArrayList();
          ColumnState cache = ensureColumnState();
          cache.editable[column] = true;
          int blankIndex = -1;
          int nextIndex = 0;
          for (int row = 1; row <= exportRowCount; row++) {
            ni = sheet.getCell(row + srcRow, realCol);
            Object obj;
            if (ni == null) {
              obj = null;
            } else {
              obj = ni.getRawValue();
            }
            pair[0] = obj;
            pair[1] = obj;
            if (obj != null) {
              // Codes 3 and 9 only set the column's text or number flag; the value itself is kept
              // as read.
              int typeCode = TypeCodes.getTypeCode(obj.getClass());
              switch (typeCode) {
                case 3:
                  if (!d1.hasText()) {
                    d1.setText(true);
                  }
                  break;
                case 9:
                  if (!d1.hasNumber()) {
                    d1.setNumber(true);
                  }
                  break;
                case 14:
                  // Doubles are formatted and parsed back before use, so values with tiny binary
                  // differences can fall onto the same item. This happens only when the raw Double
                  // is not already a key in map.
                  if (map.get(obj) == null) {
                    double number = (Double) obj;
                    //prevent rounding errors
                    final double t1 = FontUtil.toNumeric(FunctionNameTable.formatNumber(number));
                    Number value;
                    // Whole values are narrowed so that they key and display as integers. Example:
                    // 3.0 becomes Integer 3 and 5000000000.0 becomes Long 5000000000; 2.5 stays a
                    // Double and sets the 0x120 pattern in flags.
                    if (Math.abs(t1) <= Integer.MAX_VALUE && t1 == (int) t1) {
                      if (!d1.hasNumber()) {
                        d1.setNumber(true);
                      }
                      value = (int) t1;
                    } else if (Math.abs(t1) <= Long.MAX_VALUE && t1 == (long) t1) {
                      if (!d1.hasNumber()) {
                        d1.setNumber(true);
                      }
                      value = (long) t1;
                    } else {
                      value = t1;
                    }
                    if ((d1.flags & 0x160) != 0x120 && value instanceof Double) {
                      d1.flags = d1.flags & 0xffbf | 0x120;
                    }
                    pair[0] = value;
                    pair[1] = value;
                  }
                  break;
                case 16: {
                  CalendarSystem date = (CalendarSystem) obj;
                  if (date.getSerial() != 0) {
                    // A non-zero serial is shifted before use: a serial of 700 calls jumpTo(300,
                    // 1), and a serial of 200 calls jumpTo(-200, 1).
                    date = date.jumpTo(date.getSerial() > 500 ? 1000 - date.getSerial() : -date.getSerial(), 1);
                  }
                  if (!d1.hasDate()) {
                    d1.setDate(true);
                  }
                  // The key joins the upper-cased text with the ticks integer-divided by
                  // 10,000,000, so dates with the same text and the same quotient share one item,
                  // while the binding keeps the date object.
                  pair[0] = ListUtil.toText(date).toUpperCase() + date.getTicks() / 10000000L;
                  pair[1] = date;
                  break;
                }
                case 18: {
                  String text = (String) obj;
                  // Text longer than 255 characters is cut only when visible is set; otherwise the
                  // full text is kept and the column is marked truncated.
                  if (text.length() > 255) {
                    if (visible) {
                      text = text.substring(0, 255);
                    } else {
                      d1.truncated = true;
                    }
                  }
                  if (!d1.hasText()) {
                    d1.setText(true);
                  }
                  // The upper-cased key lets "abc" and "ABC" share one item, and the spelling seen
                  // first is the one displayed.
                  pair[0] = text.toUpperCase();
                  pair[1] = text;
                  break;
                }
              }
            }
            // The first blank creates a single null binding and sets bit 1 of blankFlags; every
            // later blank in the column reuses its index.
            if (pair[1] == null) {
              //all blank cells share one item
              if (blankIndex == -1) {
                Binding empty = new Binding();
                empty.value = null;
                ListUtil.add(empty, bindings);
                d1.blankFlags |= 1;
                blankIndex = nextIndex++;
              }
              ((Object[]) cache.rows.get(row - 1))[column] = blankIndex;
            } else {
              Object found = map.get(pair[0]);
              if (found == null) {
                ((Object[]) cache.rows.get(row - 1))[column] = nextIndex;
                map.put(pair[0], nextIndex);
                Binding value = new Binding();
                value.value = pair[1];
                ListUtil.add(value, bindings);
                nextIndex++;
              } else {
                ((Object[]) cache.rows.get(row - 1))[column] = (Integer) found;
              }
            }
          }
          // Enabled items of the old column at the same position are added after the freshly read
          // ones, so cached row indices are not affected. Adding them also marks the column as
          // text.
          if (pending != null && column < pending.size()) {
            //copy enabled values of the previous column to the end of bindings
            Column previous = (Column) pending.get(column);
            ArrayList lastValues = new ArrayList();
            if (previous.bindings != null) {
              for (int p = 0; p < previous.bindings.size(); p++) {
                Binding v = (Binding) previous.bindings.get(p);
                if (v != null && v.enabled) {
                  ListUtil.add(v, lastValues);
                }
              }
            }
            if (lastValues.size() > 0) {
              bindings.addAll(lastValues);
              d1.setText(true);
            }
          }
          d1.setItems(bindings);
          //find matching previous column
          Column header = d1;
          Column lastCol = null;
          int oldIndex = -1;

          if (pending != null) {
            // The loop does not break, so when names repeat, the last old column with that name
            // wins.
            for (int i = 0, size = pending.size(); i < size; i++) {
              if (header.name.equals(((Column) pending.get(i)).name)) {
                lastCol = (Column) pending.get(i);
                oldIndex = i;
              }
            }
            if (lastCol != null) {
              //linked header found
              if (header.hasDate()) {
                //update min/max
                ArrayList dates = new ArrayList();
                for (int r = 0; r < header.bindings.size(); r++) {
                  Binding ib = (Binding) header.bindings.get(r);
                  if (ib.value instanceof CalendarSystem) {
                    ListUtil.add((CalendarSystem) ib.value, dates);
                  }
                }
                Collections.sort(dates);
                // Sorting the date items gives the earliest and latest dates for minText and
                // maxText.
                final String from = ((CalendarSystem) dates.get(0)).format(FormatLocale.DEFAULT_US, "yyyy-MM-dd\\THH:mm:ss.fff");
                final String to = ((CalendarSystem) o_2.relativeToEnd(dates, -1)).format(FormatLocale.DEFAULT_US,
                    "yyyy-MM-dd\\THH:mm:ss.fff");
                header.minText = from;
                header.maxText = to;
              }
              header.annotation = lastCol.annotation;
              header.sorted = lastCol.sorted;
              if (header.annotation != null) {
                //we have a link, set new first row
                header.flags |= 0x10;
                // The link's firstRow is moved only when the column has changed position.
                if (column != oldIndex) {
                  header.annotation.firstRow = column;
                }
              }
            }
          }
        }
        //append the kept headers and update their links
        for (int i = 0; i < myList.size(); i++) {
          Column h = (Column) myList.get(i);
          // Links of kept headers are moved to the first new column whose name matches the old
          // target and whose index differs from it.
          if (h.annotation != null && h.isLinked()) {
            int oldIndex = h.annotation.firstRow;
            String oldName = ((Column) pending.get(oldIndex)).name;
            for (int n = 0, size = children.size(); n < size; n++) {
              if (oldName.equals(((Column) children.get(n)).name) && oldIndex != n) {
                h.annotation.firstRow = n;
                break;
              }
            }
          }
          ListUtil.add(myList.get(i), children);
        }
        //check last index
        for (int i = 0, size = children.size(); i < size; i++) {
          Column h = (Column) children.get(i);
          // A lastRow outside the old column list is left alone; otherwise it follows its target
          // column to the new position found by name.
          final int index = h.annotation == null ? -1 : h.annotation.lastRow;
          if (index == -1 || index >= pending.size()) {
            continue;
          }
          String oldName = ((Column) pending.get(index)).name;
          for (int n = 0; n < size; n++) {
            if (oldName.equals(((Column) children.get(n)).name)) {
              if (index != n) {
                h.annotation.lastRow = n;
              }
              break;
            }
          }
        }

        // Walking both lists by position, the first name mismatch before pending runs out sets
        // saved. Blank new columns are not compared.
        for (int i = 0; i < children.size(); i++) {
          Column h = (Column) children.get(i);
          if (h == null || pending == null || h.isBlank()) {
            continue;
          }
          if (i >= pending.size()) {
            break;
          }
          Column oldCol = (Column) pending.get(i);
          if (!StringUtil.isSameText(h.name, oldCol.name)) {//swapped range
            saved = true;
            break;
          }
        }
      }
    } else if (type == 4) {
      // Consolidation layout: columns 0 to 2 are Row, Column and Value, and page field i sits at
      // index i + 3.
      ExtendedInfo chartset = (ExtendedInfo) parent;
      final int t = chartset.names == null ? 0 : chartset.names.length;
      children = new ArrayList(t + 3);
      //Row column
      Column h = new Column(this, "Row", true);
      ListUtil.add(h, children);
      Column rHeader = h;
      //Column header
      h = new Column(this, "Column", true);
      ListUtil.add(h, children);
      Column cHeader = h;
      //values header
      h = new Column(this, "Value", false);
      ListUtil.add(h, children);

      //page fields
      if (chartset.names != null) {
        for (int i = 0; i < chartset.names.length; i++) {
          //page fields
          ListUtil.add(new Column(this, "Page" + (i + 1), true), children);
          Column col = (Column) children.get(i + 3);
          HashMap map = new HashMap();
          ArrayList bindings = new ArrayList();

          // Collects every entry's item number for page field i. A bubble sort that stops once a
          // pass makes no swap puts them in ascending order before duplicates are removed.
          int[] values = new int[chartset.entries.length];
          for (int k = 0; k < chartset.entries.length; k++) {
            values[k] = ((int[]) chartset.entries[k].values)[i];
          }
          //sort items first
          for (int q = 0; q < values.length; q++) {
            //bubble sort
            boolean changed = false;
            //Move smallest items first
            for (int k = values.length - 2; k >= q; k--) {
              if (values[k + 1] < values[k]) {
                int swap = values[k + 1];
                values[k + 1] = values[k];
                values[k] = swap;
                changed = true;
              }
            }
            if (!changed) {
              break;
            }
          }
          // Example: values [2, -1, 0, 2] sort to [-1, 0, 2, 2] and give the bindings names[i][0],
          // names[i][2] and one null item at the end. Any -1 adds that final null item once.
          boolean emptyAdded = true;
          for (int k = 0, q = 0; k < values.length; k++) {
            if (values[k] == -1) {
              if (emptyAdded) {
                emptyAdded = false;
              }
              continue;
            }
            //check if already added
            int sIndex = 0;
            while (sIndex < k) {
              if (values[k] == values[sIndex]) {
                break;
              }
              sIndex++;
            }
            if (sIndex == k) {
              map.put(chartset.names[i][values[k]], q);
              Binding cValue = new Binding();
              cValue.value = chartset.names[i][values[k]];
              ListUtil.add(cValue, bindings);
              q++;
            }
          }
          if (!emptyAdded) {
            final Binding k = new Binding();
            k.value = null;
            ListUtil.add(k, bindings);
          }
          col.setItems(bindings);
          col.setText(true);
        }
      }
      //row/column/values
      //all data will be expanded to real items here
      int total = 0;
      // Each entry gives one cached row per data cell, not counting its header row and column.
      // Example: a range of 4 rows by 3 columns gives 3 × 2 = 6 rows.
      for (int i = 0; i < chartset.entries.length; i++) {
        final CellRange range = ((ChartSpecs) chartset.entries[i].record).getRange();
        total += (range.rowCount() - 1) * (range.columnCount() - 1);
      }
      cachedPart = new ColumnState(this, total, children.size());
      // The row and column maps, counters and blank indices are shared across entries, so the same
      // label in different ranges becomes one item.
      HashMap map = new HashMap(), colMap = new HashMap();
      ArrayList colBindings, rowBindings;
      colBindings = new ArrayList();
      rowBindings = new ArrayList();
      rHeader.setItems(rowBindings);
      cHeader.setItems(colBindings);
      int nextRow = 0, nextCol = 0;
      int rowIndex = 0;
      //export row/column/values using data stored in original data
      int colNull = -1, rowNull = -1;
      for (int i = 0; i < chartset.entries.length; i++) {
        final ChartSpecs d1 = (ChartSpecs) chartset.entries[i].record;
        final CellRange range = d1.getRange();
        final Worksheet2 sheet = range.sheet;
        final int minRow = range.area.minRow;
        final int rowCount = range.rowCount() - 1;
        final int minCol = range.area.minColumn;
        final int columnCount = range.columnCount() - 1;
        final int[] pageRows = (int[]) chartset.entries[i].values;
        int[] mappedPageRows = null;
        // apply paged filter if any
        if (pageRows != null) {
          mappedPageRows = new int[pageRows.length];
          for (int k = 0; k < pageRows.length; k++) {
            final int value = ((int[]) chartset.entries[i].values)[k];
            // A -1 page value points at the null item added last. Other values are looked up by
            // reference among the page bindings and keep their raw number when no match is found.
            if (value == -1) {//(empty) item added at last index
              mappedPageRows[k] = ((Column) children.get(k + 3)).bindings.size() - 1;
            } else {
              mappedPageRows[k] = value;
              final ArrayList pageBindings = ((Column) children.get(k + 3)).bindings;
              for (int n = 0; n < pageBindings.size(); n++) {
                if (((Binding) pageBindings.get(n)).value == chartset.names[k][value]) {
                  mappedPageRows[k] = n;
                  break;
                }
              }
            }
          }
        }
        // read column first
        int[] columnIndex = new int[columnCount];
        // The first row, after the corner cell, holds the column labels. Header cells of type 3,
        // and cells whose converted value is null, all go to one shared blank item.
        for (int k = 1; k <= columnCount; k++) {
          Cell2 ni = sheet.getOrCreateCell(minRow, minCol + k, false);
          if (ni.getType() == 3) {
            if (colNull == -1) {
              Binding j = new Binding();
              j.value = null;
              ListUtil.add(j, colBindings);
              columnIndex[k - 1] = nextCol;//this is blank
              nextCol++;
            } else {
              columnIndex[k - 1] = colNull;//this is blank
            }
            colNull = columnIndex[k - 1];
          } else {
            boolean[] str = new boolean[]{false}, dt = new boolean[]{false};
            Object obj = convertValue(ni.getValue(), cHeader, str, dt);
            if (obj == null) {
              //blank values share one item
              if (colNull == -1) {
                Binding j = new Binding();
                j.value = null;
                ListUtil.add(j, colBindings);
                columnIndex[k - 1] = nextCol;//this is blank
                nextCol++;
              } else {
                columnIndex[k - 1] = colNull;//this is blank
              }
              colNull = columnIndex[k - 1];
            } else {
              Object c;
              if (!str[0]) {
                c = colMap.get(dt[0] ? ListUtil.toText(obj).toUpperCase() : obj);
              } else {
                c = colMap.get(((String) obj).toUpperCase());
              }
              if (c == null) {
                columnIndex[k - 1] = nextCol;
                if (!str[0]) {
                  colMap.put(dt[0] ? ListUtil.toText(obj).toUpperCase() : obj, nextCol);
                } else {
                  colMap.put(((String) obj).toUpperCase(), nextCol);
                }
                Binding j = new Binding();
                j.value = obj;
                ListUtil.add(j, colBindings);
                nextCol++;
              } else {
                columnIndex[k - 1] = (Integer) c;
              }
            }
          }

        }
        // The first column of each later row holds the row label, keyed the same way as column
        // labels: strings and dates by upper-cased text, other values by value.
        for (int k = 1; k <= rowCount; k++) {
          Cell2 ni = sheet.getOrCreateCell(minRow + k, minCol, false);
          int rowValue;
          if (ni.getType() == 3) {
            if (rowNull == -1) {
              Binding j = new Binding();
              j.value = null;
              ListUtil.add(j, rowBindings);
              rowValue = nextRow;//this is blank
              nextRow++;
              rowNull = rowValue;
            } else {
              rowValue = rowNull;
            }
          } else {
            boolean[] str = new boolean[]{false}, dt = new boolean[]{false};
            Object obj = convertValue(ni.getValue(), rHeader, str, dt);
            if (obj == null) {
              //blank values share one item
              if (rowNull == -1) {
                Binding j = new Binding();
                j.value = null;
                ListUtil.add(j, rowBindings);
                rowValue = nextRow;//this is blank
                nextRow++;
                rowNull = rowValue;
              } else {
                rowValue = rowNull;
              }
            } else {
              Object o = null;
              if (!str[0]) {
                o = map.get(dt[0] ? ListUtil.toText(obj).toUpperCase() : obj);
              } else {
                o = map.get(((String) obj).toUpperCase());
              }
              if (o == null) {
                rowValue = nextRow;
                if (!str[0]) {
                  map.put(dt[0] ? ListUtil.toText(obj).toUpperCase() : obj, nextRow);
                } else {
                  map.put(((String) obj).toUpperCase(), nextRow);
                }
                Binding j = new Binding();
                j.value = obj;
                ListUtil.add(j, rowBindings);
                nextRow++;
              } else {
                rowValue = (Integer) o;
              }
            }
          }
          //export row & column and all pivot filter ids
          for (int q = 0; q < columnCount; q++) {
            // Each cell becomes one cached row holding row item, column item, raw cell value and
            // then the page item ids, masked to 16 bits.
            Object[] row = (Object[]) cachedPart.rows.get(rowIndex);

            row[0] = (Integer) rowValue;
            row[1] = (Integer) columnIndex[q];
            Cell2 c = sheet.getCell(minRow + k, minCol + q + 1);
            if (c == null) {
              row[2] = null;
            } else {
              row[2] = c.getValue();
            }
            if (mappedPageRows != null) {
              for (int e = 0; e < mappedPageRows.length; e++) {
                row[e + 3] = (Integer) (mappedPageRows[e] & 0xFFFF);
              }
            }
            rowIndex++;
          }
        }
      }
    }
  }

  /**
   * Sets the column's type flags from a cell value and returns the value in keyable form. str[0]
   * reports a string and num[0] reports a date. Unlike the type 1 path in clear(), doubles are not
   * formatted and parsed back.
   */
  public final Object convertValue(Object obj, Column j, boolean[] str, boolean[] num) {
    str[0] = false;
    num[0] = false;
    if (obj == null) {
      return null;
    }
    final int type = TypeCodes.getTypeCode(obj.getClass());
    switch (type) {
      case 3:
        if (!j.hasText()) {
          j.setText(true);
        }
        break;
      case 9:
        if (!j.hasNumber()) {
          j.setNumber(true);
        }
        break;
      case 14:
        // The 0x120 pattern is applied before narrowing, so whole doubles also leave it set. A
        // non-whole double clears the number flag when bit 0x40 is set.
        if ((j.flags & 0x160) != 0x120) {
          j.flags = j.flags & 0xffbf | 0x120;
        }
        final double t1 = (Double) obj;
        if (Math.abs(t1) <= Integer.MAX_VALUE && t1 == (int) t1) {
          if (!j.hasNumber()) {
            j.setNumber(true);
          }
          return (int) t1;
        }
        if (Math.abs(t1) <= Long.MAX_VALUE && t1 == (long) t1) {
          if (!j.hasNumber()) {
            j.setNumber(true);
          }
          return (long) t1;
        }
        if ((j.flags & 0x40) != 0) {
          j.setNumber(false);//double number field
        }
        return t1;
      case 16:
        // The serial shift matches clear(): a serial of 700 calls jumpTo(300, 1), and one of 200
        // calls jumpTo(-200, 1).
        num[0] = true;
        CalendarSystem date = (CalendarSystem) obj;
        //normalise the serial offset
        if (date.getSerial() != 0) {
          date = date.jumpTo(date.getSerial() > 500 ? 1000 - date.getSerial() : -date.getSerial(), 1);
        }
        if (!j.hasDate()) {
          j.setDate(true);
        }
        return date;
      case 18:
        str[0] = true;
        String text = (String) obj;
        // As in clear(), text is cut to 255 characters only when visible is set; otherwise the
        // column is flagged as truncated and the full text is returned.
        if (text.length() > 0xFF) {
          if (visible) {
            text = text.substring(0, 0xFF);
          } else {
            //this is used to indicate we have truncated value
            j.truncated = true;
          }
        }
        if (!j.hasText()) {
          j.setText(true);
        }
        return text;
    }
    return obj;
  }

  /** The field lookupIndex found last; nameAt and appendTo read its item order. */
  public Column lastColumn;
}
