/*
 * Static helpers for a spreadsheet formula engine, plus a few abstract instance hooks.
 * rebuildTokens rebuilds formula token streams into an expression tree on a stack and re-encodes
 * it, falling back to fallbackTokens and using readExternErrRef for inline extra data.
 * rebaseReferences rewrites relative references for a new base cell, and both methods temporarily
 * change the row and column of the shared ParseContext. Lookups run tableLookup into matchPosition
 * over sparse cursors whose unpopulated positions share the fill value from peek(), and
 * firstAccepted scans such cursors under a BreakPolicy. pairCursors aligns two operands through
 * sliceViewFor, blockViewFor, scaledViewFor and gridViewFor, while the quoting checks end in
 * isCellReference and findKey delegates to findKeyBetween.
 */
package android.support.v4.media;

import app.bytes.LittleEndian;
import app.chart3.CellAddressFormatter;
import app.chart2.AxisRenderer;
import client.ClientInfo;
import codec.AsciiCodec;
import app.text.StringUtil;
import util.ByteUtil;

import com.google.android.gms.internal.ads.mc_2;
import com.google.android.gms.internal.ads.tb;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.Stack;

import app.layout.AbstractLayout;
import app.layout.ArrayCursor2;
import app.layout.ArrayGrid;
import app.layout.ArrayNode;
import app.layout.BlockView;
import app.layout.BooleanLiteral;
import app.layout.BreakPolicy;
import app.layout.Buffer;
import app.layout.BuildConfig;
import app.layout.ByteEncoder;
import app.layout.CachedCursor;
import app.layout.Cell2;
import layout.CellFormat;
import app.layout.CellRange2;
import app.layout.RangeSpec;
import app.layout.CellRule;
import app.layout.CodeIterator;
import app.layout.Color2;
import app.layout.CompositeRegion;
import app.layout.Context2;
import app.layout.Cursor2;
import app.layout.CursorState2;
import layout.DenseSliceView;
import app.layout.DoubleOperand;
import app.layout.EmptyNode;
import app.layout.ErrorCodeException;
import app.layout.ErrorValue;
import app.layout.FormulaPtgs;
import app.layout.FormulaReference;
import app.layout.FormulaToken;
import app.layout.FunctionCatalog;
import app.layout.FunctionNode;
import layout.GlobalState;
import layout.Globals;
import app.layout.GridCursor;
import app.layout.GridCursor2;
import app.layout.GridCursor3;
import app.layout.GridIterator;
import app.layout.GridRegion;
import app.layout.GridView;
import app.layout.MergeIterator;
import app.layout.MissOperand;
import app.layout.Operation;
import app.layout.Operator;
import app.layout.ParseContext;
import app.layout.PtgWrapper;
import app.layout.RangeCursor4;
import app.layout.RangeIterator;
import layout.RawToken;
import app.layout.ReferenceWalker;
import app.layout.Repetition;
import app.layout.RepeatingSegment;
import app.layout.RunMap;
import app.layout.SingleTileLayout;
import app.layout.ScaledView;
import app.layout.SliceView2;
import app.layout.SpanCursor;
import app.layout.GrowableBuffer;
import app.layout.SparseGridCursor;
import app.layout.StringRecordWriter;
import app.layout.TextCursor;
import app.layout.TextNode;
import app.layout.TextNode2;
import app.layout.Range;
import app.layout.NumberValue;
import layout.ViewFinder;
import app.layout.WindowSpans;
import app.layout.Workbook;
import app.layout.Workbook2;
import app.layout.Worksheet;
import app.layout.Worksheet2;

import app.billing.Callback;
import app.billing.Request;

public abstract class b_2 {

  /**
   * Records the extra-data span taken by one reference triple: valuePos before and after
   * skipRefTriple gives its start and length in the token array, and valuePos is left past it.
   * Callers must therefore reach this with valuePos at that triple. rebuildTokens uses it for
   * external error references and for 3D references it cannot convert when inline data is on.
   */
  public static FormulaPtgs.ExternErrRefPtg readExternErrRef(CodeIterator tokens) {
    final int start = tokens.valuePos;
    tokens.skipRefTriple();
    final byte[] bytes = tokens.data;
    final int length = tokens.valuePos - start;
    FormulaToken.RevisionExtraData extra = new FormulaToken.RevisionExtraData(start, bytes, length);
    return new FormulaPtgs.ExternErrRefPtg(extra);
  }

  /**
   * Adds a warning sheet when the workbook's license gives evaluation text, and returns at once
   * when that text is null. The text goes into A5 in bold italic 18-point blue Arial, and the new
   * sheet ends up as the active one.
   */
  public static void F(Workbook2 workbook) {
    String text = workbook.license.getEvaluationText();
    if (text == null) {
      return;
    }
    GlobalState state = Globals.STATE;
    String name = "Evaluation Warning";
    // Each name match bumps suffix and sets index to 0, so after the loop's increment the search
    // for the new name resumes at sheet 1.
    int suffix = 0;
    for (int index = 0; index < workbook.getSheetCount(); index++) {
      if (StringUtil.isSameName(workbook.getSheet(index).name, name)) {
        suffix++;
        name = "Evaluation Warning (" + Integer.toString(suffix) + ")";
        index = 0;
      }
    }

    Worksheet sheet = workbook.addSheetNamed(name);
    CellFormat format = new CellFormat(sheet.workbook);
    format.font().setFontName("Arial");
    format.font().setFontSize(18);
    format.font().setFontColor(Color2.blue());
    format.font().setBold(true);
    format.font().setItalic(true);
    Worksheet2 cells = sheet.cells;
    int[] rowOut = {0};
    int[] columnOut = {0};
    // parseAddress writes its results through one-element arrays, and the row and column it parses
    // from A5 pick the target cell.
    CellAddressFormatter.parseAddress("A5", rowOut, columnOut);
    int row = rowOut[0];
    int column = columnOut[0];
    Cell2 cell = cells.store.getCell(row, column, false, true, true);
    cell.setText(text);
    cell.setFormat(format);
    cells.setRowHeight(23.25, 4);

    // Every sheet below the last index loses its active flag before the new sheet is made active
    // by its own index.
    for (int index = 0; index < workbook.getSheetCount() - 1; index++) {
      workbook.getSheet(index).setActiveFlag(false);
    }
    workbook.setActiveSheet(sheet.index);
  }

  /**
   * Finds where key falls in a one-dimensional cursor whose unpopulated positions all hold the
   * fill value from peek(), returning -1 when nothing qualifies. matchType 0 asks for the first
   * equal value. matchType -1 walks in order and keeps the last position with a positive
   * comparison, stopping at the first negative one. Any other value binary-searches the populated
   * cells and widens an exact hit to the end of its run. Only cells whose type code (countHits)
   * equals the key's take part.
   */
  public static int matchPosition(TextCursor key, Context2 cursor, int matchType, ReferenceWalker walker) {
    int index = 0;
    int result = -1;
    if (matchType != -1) {
      if (matchType != 0) {
        // binary search over the populated cells
        int hi = cursor.getDepth() - 1;
        CellRule rule = c_2.lookupCriteria(key, walker, new CursorState2.CellValueTest(), false);
        int keyType = key.countHits();
        // found is the position the cursor reports after skipTo(mid), which the code allows to
        // exceed hi. A probe past hi counts as a miss and shrinks the window below mid.
        int mid = hi / 2;
        int lo = 0;
        int best = -1;
        while (lo <= hi) {
          probe: {
            if (cursor.skipTo(mid)) {
              int found = cursor.currentIndex();
              if (found <= hi) {
                TextCursor cell = cursor.getCurrent().slice(walker);
                // A cell of another type is stepped past. The cursor advances to the next cell of
                // the key's type no further than hi, and when none exists the probe is a miss.
                if (cell.countHits() != key.countHits()) {
                  boolean missing;
                  search: {
                    exhausted: {
                      if (found < hi) {
                        do {
                          if (!cursor.advance()) {
                            break exhausted;
                          }
                          found = cursor.currentIndex();
                          if (found > hi) {
                            break exhausted;
                          }
                          cell = cursor.getCurrent().slice(walker);
                        } while (cell.countHits() != keyType);
                        missing = false;
                        break search;
                      }
                    }
                    missing = true;
                  }
                  // A miss skips the comparison and falls through to the shrink step at the end of
                  // the loop body.
                  if (missing) {
                    break probe;
                  }
                }
                // Zero means equal. A negative result makes the cell the best candidate so far and
                // moves the search above it, while a positive result searches below mid.
                int cmp = rule.compare(cell);
                if (cmp == 0) {
                  // An exact hit is widened forward over the run of matching values, so the last
                  // equal position is returned. next is the position expected after the previous
                  // populated cell, and a populated cell beyond next means fill cells lie in
                  // between.
                  int next = found + 1;
                  TextCursor fill = cursor.peek();
                  int ruleType = rule.typeCode();
                  // When the fill has the rule's type, a gap matches or fails as a block: a
                  // matching gap extends result to current - 1, and a failing gap ends the run.
                  if (fill.countHits() == ruleType) {
                    boolean fillMatches = rule.matches(fill);
                    result = -1;
                    while (cursor.advance()) {
                      int current = cursor.currentIndex();
                      if (current > next) {
                        if (!fillMatches) {
                          return Math.max(found, result);
                        }
                        // Example: found 4 with a matching fill and the next populated cell at 7.
                        // next is 5, so positions 5 and 6 are fill, result becomes 6, and then
                        // cell 7 is tested.
                        result = current - 1;
                        next = current + 1;
                      } else {
                        next++;
                      }
                      TextCursor following = cursor.getCurrent().slice(walker);
                      if (following.countHits() != ruleType || !rule.matches(following)) {
                        return Math.max(found, result);
                      }
                      result = current;
                    }
                    // A matching fill also covers the tail after the last populated cell, so the
                    // run reaches depth - 1.
                    if (fillMatches && next < cursor.getDepth()) {
                      result = cursor.getDepth() - 1;
                    }
                  } else {
                    // With a fill of another type only populated cells are walked, stopping at the
                    // first one that fails the rule.
                    while (cursor.advance()) {
                      TextCursor following = cursor.getCurrent().slice(walker);
                      if (following.countHits() != ruleType || !rule.matches(following)) {
                        break;
                      }
                      result = cursor.currentIndex();
                    }
                  }
                  return Math.max(found, result);
                }
                if (cmp < 0) {
                  lo = found + 1;
                  mid = (lo + hi) / 2;
                  best = found;
                  continue;
                }
              }
            }
          }
          // Reached on a miss or a positive comparison: the window shrinks to lo..mid-1, and the
          // next probe lies midway between lo and the old mid.
          hi = mid - 1;
          mid = (mid + lo) / 2;
        }
        // best is the last populated cell that compared negative, or -1 when none did.
        return best;
      }
      // The exact search walks positions in order. When the fill itself matches, the first gap is
      // the answer, because index counts positions one by one until a populated cell lands past
      // it.
      CellRule rule = c_2.lookupCriteria(key, walker, new CursorState2.CellValueTest(), true);
      int keyType = key.countHits();
      TextCursor fill = cursor.peek();
      // Both linear walks start from reset() after reading peek(); the binary branch above
      // positions the cursor with skipTo instead.
      cursor.reset();
      if (fill.countHits() == keyType && rule.matches(fill)) {
        while (cursor.advance()) {
          int current = cursor.currentIndex();
          // Example: populated cells at 0 and 1 that fail, then one at 4. index is 2 when cell 4
          // arrives, so position 2, a matching fill cell, is returned.
          if (current > index) {
            return index;
          }
          index++;
          TextCursor cell = cursor.getCurrent().slice(walker);
          if (cell.countHits() == keyType && rule.matches(cell)) {
            return current;
          }
        }
        // No gap was met inside the walk. A tail of fill cells still matches unless populated
        // cells cover the whole depth, in which case result, still -1, is returned.
        if (index >= cursor.getDepth()) {
          return result;
        }
        return index;
      }
      // The fill fails, so only a populated cell can answer, and the first of the key's type that
      // matches wins.
      while (cursor.advance()) {
        TextCursor cell = cursor.getCurrent().slice(walker);
        if (cell.countHits() == keyType && rule.matches(cell)) {
          result = cursor.currentIndex();
          break;
        }
      }
      return result;
    }
    // matchType -1: last keeps the latest position with a positive comparison. An equal cell or an
    // equal fill gap returns at once, and the first negative comparison stops the walk.
    CellRule rule = c_2.lookupCriteria(key, walker, new CursorState2.CellValueTest(), true);
    int keyType = key.countHits();
    TextCursor fill = cursor.peek();
    cursor.reset();
    if (fill.countHits() == keyType) {
      int fillCmp = rule.compare(fill);
      int last = -1;
      while (cursor.advance()) {
        int current = cursor.currentIndex();
        // A gap of fill cells: an equal fill answers with the gap's first position, a negative
        // fill stops the walk, and a positive fill makes the gap's last cell (current - 1) the
        // candidate.
        if (current > index) {
          if (fillCmp == 0) {
            return index;
          }
          if (fillCmp <= 0) {
            return last;
          }
          last = current - 1;
          index = current + 1;
        } else {
          index++;
        }
        TextCursor cell = cursor.getCurrent().slice(walker);
        // index has already moved past this position, so a cell of another type is simply skipped.
        if (cell.countHits() != keyType) {
          continue;
        }
        int cmp = rule.compare(cell);
        if (cmp == 0) {
          return current;
        }
        if (cmp <= 0) {
          return last;
        }
        last = cursor.currentIndex();
      }
      // A tail of fill cells exists only when index is still below depth, and it is judged by the
      // same fill comparison.
      if (index < cursor.getDepth()) {
        if (fillCmp == 0) {
          return index;
        }
        if (fillCmp > 0) {
          return cursor.getDepth() - 1;
        }
      }
      return last;
    }
    // The fill is of another type, so only populated cells count. The loop leaves with the exact
    // position on an equal cell, or with result, the last positive position, on a negative cell or
    // at the end.
    while (true) {
      if (cursor.advance()) {
        TextCursor cell = cursor.getCurrent().slice(walker);
        if (cell.countHits() != keyType) {
          continue;
        }
        int cmp = rule.compare(cell);
        if (cmp == 0) {
          index = cursor.currentIndex();
          break;
        }
        if (cmp > 0) {
          result = cursor.currentIndex();
          continue;
        }
      }
      index = result;
      break;
    }
    return index;
  }

  /**
   * Expands the cursor into a dense rows x cols array. Every slot starts as the fill value from
   * peek(), and each populated cell then overwrites its slot, addressed by getRow() and
   * getWidth(), which serves as the column position here. reset() runs after peek() so the walk
   * starts at the beginning.
   */
  public static ArrayGrid toArrayGrid(Context2 cursor) {
    int rows = cursor.getRows();
    TextCursor[][] grid = new TextCursor[rows][];
    TextCursor fill = cursor.peek();
    int cols = cursor.getCols();

    for (int row = 0; row < rows; ++row) {
      // Arrays.fill stores the same fill object reference in every slot of the row.
      Arrays.fill(grid[row] = new TextCursor[cols], 0, cols, fill);
    }

    cursor.reset();

    while (cursor.advance()) {
      grid[cursor.getRow()][cursor.getWidth()] = cursor.getCurrent();
    }

    return new ArrayGrid(grid);
  }

  /**
   * Returns context itself when bits 0x04 and 0x08 of bytes[0] already agree with its localized
   * flag and category. Otherwise returns a copy set from those bits, with mode 6 when 0x08 is set
   * and the workbook's mode otherwise.
   */
  public static ParseContext contextForFlags(byte[] bytes, ParseContext context) {
    // Only bits 0x04 and 0x08 decide whether a copy is needed; bit 0x02 matters only for firstFlag
    // on the copy.
    boolean arrayEntered = (bytes[0] & 255 & 4) != 0;
    int sharedEntry = (bytes[0] & 255 & 8) != 0 ? 1 : 0;
    if (context.localized == arrayEntered && sharedEntry == context.category) {
      return context;
    }
    Workbook workbook = context.context;
    ParseContext copy = new ParseContext(workbook, sharedEntry, arrayEntered, sharedEntry != 0 ? 6 : workbook.mode,
        context.extended);
    copy.copyFrom(context);
    copy.firstFlag = (bytes[0] & 255 & 2) == 0;
    // The copy always starts with secondFlag false and takes inlineData from the source context.
    copy.secondFlag = false;
    copy.inlineData = context.inlineData;
    return copy;
  }

  /**
   * Resolves indirection until a node of another kind is reached. Type 7 nodes always advance.
   * Type 6 nodes advance only when walker.inverted is false and their reference kind has type code
   * 0x20. Every other node, including a type 6 node that fails the test, comes back unchanged, and
   * each hop adds one level of recursion.
   */
  public static TextCursor followChain(ReferenceWalker walker, TextCursor node) {
    switch (node.countHits()) {
      case 6:
        BuildConfig ref = (BuildConfig) node;
        if (!walker.inverted && ref.ref.kind.typeCode() == 0x20) {
          return followChain(walker, ref.advance(walker));
        }
        break;
      case 7:
        return followChain(walker, node.advance(walker));
    }
    return node;
  }

  /**
   * Like followChain, but also cuts an area node (type 8) to one line along its longer side. A1:C10 (3 wide,
   * 10 tall) becomes A1:A10 and, when extra is given, extra[0] gets C1:C10; B2:F3 becomes B2:F2
   * with B3:F3 in extra[0]. An area as wide as it is tall is cut to a column.
   */
  public static TextCursor followChainToLine(TextCursor node, TextCursor[] extra, ReferenceWalker walker) {
    // The two pass-through cases match followChain, and the recursion hands the same extra array
    // on.
    switch (node.countHits()) {
      case 6:
        BuildConfig ref = (BuildConfig) node;
        if (!walker.inverted && ref.ref.kind.typeCode() == 0x20) {
          return followChainToLine(ref.advance(walker), extra, walker);
        }
        break;
      case 7:
        return followChainToLine(node.advance(walker), extra, walker);
      case 8:
        PtgWrapper wrapped = (PtgWrapper) node;
        FormulaReference area = wrapped.bounds;
        int width = area.getWidth();
        int height = area.getHeight();
        short colField = area.columnField;
        int row = area.row;
        // Taller than wide, or square: the area is cut to its first column unless it is already a
        // single column, and extra[0] gets the last column from getColumnIndex2().
        if (width <= height) {
          if (!area.isSingleColumn() && !area.isSingleColumn()) {
            // The low 14 bits of columnField hold the column number, and the mask drops the bits
            // above them.
            int column = colField & 0x3FFF;
            FormulaReference first = area.withBounds(row, column, area.getRowIndex(), column);
            PtgWrapper result = new PtgWrapper(wrapped.kind, first);
            if (extra != null) {
              int lastColumn = area.getColumnIndex2();
              FormulaReference second = area.withBounds(row, lastColumn, area.getRowIndex(), lastColumn);
              extra[0] = new PtgWrapper(wrapped.kind, second);
            }
            wrapped = result;
          }
        } else if (area.getHeight() != 1) {
          int column = colField & 0x3FFF;
          FormulaReference first = area.withBounds(row, column, row, area.getColumnIndex2());
          PtgWrapper result = new PtgWrapper(wrapped.kind, first);
          if (extra != null) {
            int lastRow = area.getRowIndex();
            FormulaReference second = area.withBounds(lastRow, column, lastRow, area.getColumnIndex2());
            extra[0] = new PtgWrapper(wrapped.kind, second);
          }
          wrapped = result;
        }

        // extra[0] is written only when the area is cut, and it is left untouched otherwise.
        return wrapped;
    }
    return node;
  }

  /**
   * Returns the first value the policy yields that is an error (type 0) or TRUE, or null when none
   * does. Populated cells go through nextMatch one at a time. A run of unpopulated cells goes
   * through lookupAt with the fill value and the run's length, so a whole gap is judged in one
   * call. With reset the scan starts from the beginning; otherwise it continues after the cursor's
   * current position.
   */
  public static TextCursor firstAccepted(Context2 cursor, BreakPolicy policy, ReferenceWalker walker, boolean prev,
      boolean reset) {
    // A single-cell cursor is judged directly through its cell (0,0).
    if (cursor.isSingle()) {
      return policy.nextMatch(walker, cursor.cellAt(0, 0), prev);
    }
    boolean spanning = cursor.isSpanning();
    TextCursor found = null;
    boolean checkGaps = true;
    if (spanning) {
      int step = cursor.getOffsetStep();
      // A negative offset step hands the whole range to lookupAt as depth copies of the fill.
      if (step < 0) {
        return policy.lookupAt(cursor.peek(), walker, prev, cursor.getDepth());
      }
      // For a range that steps, or covers less than all rows and columns, gaps are not counted
      // when the policy accepts the fill, and only populated cells are judged.
      if ((step > 0 || cursor.getFirstIndex() > 0 || cursor.getLimit() < cursor.getRows() - 1
          || cursor.getLastIndex() < cursor.getCols() - 1) && policy.accepts(cursor.peek(), prev)) {
        if (reset) {
          cursor.reset();
          cursor.rewind();
        }
        while (cursor.advance()) {
          TextCursor match = policy.nextMatch(walker, cursor.getCurrent(), prev);
          // Type 0 values are errors. Any other non-null result is treated as a BooleanLiteral, so
          // FALSE lets the scan go on.
          if (match != null && (match.countHits() == 0 || ((BooleanLiteral) match).isTrue())) {
            return match;
          }
        }
        return null;
      }
    }
    TextCursor pending = cursor.pending();
    // A pending value that does not match the option, and whose slice the policy accepts, leads to
    // the same walk over populated cells only.
    if (pending != null && !pending.matchesOption(walker, false) && policy.accepts(pending.slice(walker), prev)) {
      if (reset) {
        cursor.reset();
        cursor.rewind();
      }
      while (cursor.advance()) {
        TextCursor match = policy.nextMatch(walker, cursor.getCurrent(), prev);
        if (match != null && (match.countHits() == 0 || ((BooleanLiteral) match).isTrue())) {
          return match;
        }
      }
      return null;
    }
    // Two-dimensional case: (row, col) is the next position expected in row-major order, and any
    // distance between it and the next populated cell is a gap.
    if (!cursor.isRow() && !cursor.isColumn()) {
      int cols = cursor.getCols();
      int row;
      int col;
      if (reset) {
        cursor.reset();
        cursor.rewind();
        row = 0;
        col = 0;
      } else {
        // Continuing from the cursor: the expected position is the one after its current cell,
        // wrapping to the next row after the last column.
        col = cursor.getWidth() + 1;
        if (col != cols) {
          row = cursor.getRow();
        } else {
          row = cursor.getRow() + 1;
          col = 0;
        }
      }
      // fillGaps stays true until a gap gives a result that is neither an error nor TRUE. Later
      // gaps, which hold the same fill, are not judged again.
      boolean fillGaps = true;
      TextCursor match;
      do {
        if (!cursor.advance()) {
          if (fillGaps) {
            int rows = cursor.getRows();
            if (row != rows) {
              // Tail example: rows 4 and cols 3 with (2,1) expected when the cursor ends give (4 -
              // 2) * 3 - 1 = 5 fill cells left.
              return policy.lookupAt(cursor.peek(), walker, prev, (rows - row) * cols - col);
            }
          }
          return found;
        }
        if (fillGaps) {
          int currentRow = cursor.getRow();
          int currentCol = cursor.getWidth();
          if (currentRow == row && currentCol == col) {
            if (++col == cols) {
              row++;
              col = 0;
            }
          } else {
            // Gap example: cols 3, expected (0,1) and the next populated cell at (1,2) give 2 - 1
            // + (1 - 0) * 3 = 4 fill cells in between.
            TextCursor gap = policy.lookupAt(cursor.peek(), walker, prev,
                currentCol - col + (currentRow - row) * cols);
            if (gap != null) {
              if (gap.countHits() == 0 || ((BooleanLiteral) gap).isTrue()) {
                return gap;
              }
              fillGaps = false;
            } else if (++currentCol != cols) {
              row = currentRow;
              col = currentCol;
            } else {
              row = currentRow + 1;
              col = 0;
            }
          }
        }
        match = policy.nextMatch(walker, cursor.getCurrent(), prev);
      } while (match == null || match.countHits() != 0 && !((BooleanLiteral) match).isTrue());
      return match;
    }
    // One-dimensional case: next is the expected index, compared with currentIndex() the same way,
    // and tail gaps count size - next cells.
    int next;
    if (reset) {
      cursor.reset();
      cursor.rewind();
      next = 0;
    } else {
      next = cursor.currentIndex() + 1;
    }
    while (true) {
      if (!cursor.advance()) {
        if (checkGaps) {
          int size = cursor.getDepth();
          if (next < size) {
            found = policy.lookupAt(cursor.peek(), walker, prev, size - next);
          }
        }
        break;
      }
      if (checkGaps) {
        int current = cursor.currentIndex();
        if (current > next) {
          TextCursor gap = policy.lookupAt(cursor.peek(), walker, prev, current - next);
          // The gap gave no result, so the position after the current cell is expected next.
          if (gap == null) {
            current++;
            next = current;
          } else {
            if (gap.countHits() == 0 || ((BooleanLiteral) gap).isTrue()) {
              found = gap;
              break;
            }
            checkGaps = false;
          }
        } else {
          next++;
        }
      }
      TextCursor match = policy.nextMatch(walker, cursor.getCurrent(), prev);
      if (match != null && (match.countHits() == 0 || ((BooleanLiteral) match).isTrue())) {
        found = match;
        break;
      }
    }
    return found;
  }

  /**
   * Counts calls in the static StringRecordWriter.instanceCount, which every workbook shares. The
   * call that takes the count past 100 throws ErrorCodeException with code 10, so the 101st call
   * fails.
   */
  public static void s(Workbook workbook) {
    final boolean isEvaluation = workbook.document.license.options.evaluation;
    if (++StringRecordWriter.instanceCount > 100) {
      throw new ErrorCodeException("You are using an evaluation copy and have opened files exceeding limitation.", 10);
    }
  }

  /**
   * Re-reads each relative reference in a token stream against a new base cell and writes it back
   * at the token's position. A token is rewritten only when its flag bits touch the coordinate
   * that changed; other tokens are skipped by their fixed length. An unknown token records an
   * error through context.errorWrap and stops the walk, and rewrites already made stay in place.
   */
  public static void rebaseReferences(CodeIterator tokens, int baseRow, int baseCol, ParseContext context) {
    // When neither coordinate changed, both flags are false, and the tests below fall back to bit
    // 0x40.
    final boolean rowChanged = baseRow != context.row;
    final boolean colChanged = baseCol != context.column;
    final byte[] bytes = tokens.data;

    while (tokens.hasMore()) {
      byte token = tokens.readByte();
      int start;
      int end;
      FormulaReference ref;
      switch (token) {
        // The three codes of each reference kind differ by 32 and 64 and are handled alike.
        case 44:
        case 76:
        case 108: {
          start = tokens.pos;
          // end points at the flag byte, size() + 2 bytes past the token's start. The tested bits
          // are 0x80 when only the row changed, 0x40 when only the column changed or neither did,
          // and either bit of 0xC0 when both changed.
          end = tokens.size() + start + 2;
          if (rowChanged
              ? colChanged ? (bytes[end] & 0xff & 0xc0) == 0 : (bytes[end] & 0xff & 0x80) == 0
              : (bytes[end] & 0xff & 0x40) == 0) {
            // With the tested bits clear, the reference does not depend on the changed base, so
            // pos jumps past it unchanged.
            end++;
            tokens.pos = end;
            continue;
          }
          // readRefRelative reads against context.row and context.column. They are swapped to the
          // new base for the read and restored right after, so the caller's context ends as it
          // began.
          int savedRow = context.row;
          short savedCol = context.column;
          context.row = baseRow;
          context.column = (short) baseCol;
          ref = tokens.readRefRelative(context);
          context.row = savedRow;
          context.column = savedCol;
          break;
        }

        case 45:
        case 77:
        case 109: {
          start = tokens.pos;
          // Areas carry two flag bytes, at end and at end + 2, and are rewritten when either has a
          // tested bit; otherwise pos moves to end + 3.
          end = (tokens.size() << 1) + start + 2;
          if (rowChanged
              ? colChanged
                  ? (bytes[end] & 0xff & 0xc0) != 0 || (bytes[end + 2] & 0xff & 0xc0) != 0
                  : (bytes[end] & 0xff & 0x80) != 0 || (bytes[end + 2] & 0xff & 0x80) != 0
              : (bytes[end] & 0xff & 0x40) != 0 || (bytes[end + 2] & 0xff & 0x40) != 0) {
            int savedRow = context.row;
            short savedCol = context.column;
            context.row = baseRow;
            context.column = (short) baseCol;
            ref = tokens.readAreaRelative(context);
            context.row = savedRow;
            context.column = savedCol;
            break;
          }
          end += 3;
          tokens.pos = end;
          continue;
        }

        case 58:
        case 90:
        case 122: {
          start = tokens.pos;
          end = tokens.size() + start + 4;
          // 3D references are rewritten only when context.allowExtended is set; otherwise, or with
          // the flags clear, pos moves to end + 3.
          if (!context.allowExtended || (rowChanged
              ? colChanged ? (bytes[end] & 0xff & 0xc0) == 0 : (bytes[end] & 0xff & 0x80) == 0
              : (bytes[end] & 0xff & 0x40) == 0)) {
            end += 3;
            tokens.pos = end;
            continue;
          }
          int savedRow = context.row;
          short savedCol = context.column;
          context.row = baseRow;
          context.column = (short) baseCol;
          ref = tokens.readArea3D(context);
          context.row = savedRow;
          context.column = savedCol;
          break;
        }

        case 59:
        case 91:
        case 123: {
          start = tokens.pos;
          end = (tokens.size() << 1) + start + 4;
          // A 3D area is skipped only when both flag bytes are clear, and pos then moves to end +
          // 5.
          if (!context.allowExtended || (rowChanged
              ? colChanged
                  ? (bytes[end] & 0xff & 0xc0) == 0 && (bytes[end + 2] & 0xff & 0xc0) == 0
                  : (bytes[end] & 0xff & 0x80) == 0 && (bytes[end + 2] & 0xff & 0x80) == 0
              : (bytes[end] & 0xff & 0x40) == 0 && (bytes[end + 2] & 0xff & 0x40) == 0)) {
            end += 5;
            tokens.pos = end;
            continue;
          }
          int savedRow = context.row;
          short savedCol = context.column;
          context.row = baseRow;
          context.column = (short) baseCol;
          ref = tokens.readAreaWithSheet(context);
          context.row = savedRow;
          context.column = savedCol;
          break;
        }

        default:
          if (!tokens.skipPtg()) {
            context.errorWrap(a_2.newBuilder("Unknown token[").append(Byte.toString(tokens.readByte())).append(']'));
            return;
          }

          continue;
      }

      // The rebuilt reference is written through a GrowableBuffer over the same token array, with
      // its capacity field set to the token's start.
      GrowableBuffer writer = new GrowableBuffer(bytes);
      writer.capacity = start;
      FormulaPtgs.readPtg(ref).write(null, context, writer);
    }
  }

  /**
   * Rebuilds a token stream into an expression tree on a stack and re-encodes it. While every
   * token can be kept byte for byte the input is copied instead, or null is returned when nested.
   * An unknown function id, a stack too short for a function's arguments, a token skipUnknown
   * cannot pass or a final stack not of size one all give the fixed bytes from fallbackTokens.
   */
  public static byte[] rebuildTokens(CodeIterator tokens, ParseContext context, boolean nested) {
    // Operands are pushed and operators pop their inputs, so the one value left at the end is the
    // root of the rebuilt expression.
    Stack stack = new Stack<>();
    byte[] bytes = tokens.data;
    // Start offsets of the token bytes (pos) and of the extra data (valuePos), kept so both can be
    // copied when nothing needs rewriting.
    int startOffset = tokens.pos;
    int startPosition = tokens.valuePos;
    // stays true while the tokens can be copied without rewriting
    boolean unchanged = true;

    while (tokens.hasMore()) {
      int size = 4;
      byte token = tokens.readByte();
      MissOperand missing = MissOperand.INSTANCE;
      Object result;

      switch (token) {
        // Tokens 1 and 2 end the conversion at once. The result is what ParseContext.create builds
        // from the unsigned short and unsigned byte read after the token, tagged 1 or 2, and the
        // stack is discarded.
        case 1:
          tokens.advance(1);
          return ParseContext.create(tokens.readUnsignedShort(), tokens.readUnsignedByte(), context.extended, (byte) 1);

        case 2:
          tokens.advance(1);
          return ParseContext.create(tokens.readUnsignedShort(), tokens.readUnsignedByte(), context.extended, (byte) 2);

        // Binary operators: the right operand is on top of the stack, so it is popped first.
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17: {
          Operation operation;
          switch (token) {
            case 3:
              operation = new Operation.AddOperator();
              break;
            case 4:
              operation = new Operation.SubtractOperator();
              break;
            case 5:
              operation = new Operation.MultiplyOperator();
              break;
            case 6:
              operation = new Operation.DivideOperator();
              break;
            case 7:
              operation = new Operation.PowerOperator();
              break;
            case 8:
              operation = new Operation.ConcatOperator();
              break;
            case 9:
              operation = new Operation.NotEqualOperator();
              break;
            case 10:
              operation = new Operation.LessOperator();
              break;
            case 11:
              operation = new Operation.EqualOperator();
              break;
            case 12:
              operation = new Operation.GreaterEqualOperator();
              break;
            case 13:
              operation = new Operation.GreaterOperator();
              break;
            case 14:
              operation = new Operation.LessEqualOperator();
              break;
            case 15:
              operation = new Operation.IntersectionOperator(0);
              break;
            case 16:
              operation = Operation.newList();
              break;
            default:
              operation = new Operation.RangeOperator();
              break;
          }
          operation.setRight((TextNode) stack.pop(), context);
          operation.setLeft((TextNode) stack.pop(), context);
          stack.push(operation);
          tokens.advance(1);
          continue;
        }

        // Unary operators wrap the single top operand.
        case 18:
        case 19:
        case 20:
        case 21: {
          Operator operator;
          switch (token) {
            case 18:
              operator = new Operator.Plus();
              break;
            case 19:
              operator = new Operator.Negate();
              break;
            case 20:
              operator = new Operator.Percent();
              break;
            default:
              operator = new Operator.Group();
              break;
          }
          operator.operand = (TextNode) stack.pop();
          stack.push(operator);
          tokens.advance(1);
          continue;
        }

        case 22:
          stack.push(missing);
          tokens.advance(1);
          continue;

        case 23:
          result = TextNode2.create(tokens.readOptionalString());
          break;

        // Token 24 followed by byte 25 spans 14 bytes and becomes #REF!, which forces a rewrite.
        // Any other form is kept raw as 6 bytes.
        case 24: {
          int start = tokens.pos;
          if (bytes[start + 1] == 25) {
            stack.push(ErrorValue.REF);
            tokens.advance(14);
            unchanged = false;
            continue;
          }
          stack.push(new RawToken(start, bytes, 6));
          tokens.advance(6);
          continue;
        }

        case 25: {
          // Token 25 with next byte 16 wraps the top operand in the catalog function with id 4 and
          // spans size (4) bytes. Other forms are skipped and leave the stack untouched.
          if (bytes[tokens.pos + 1] == 16) {
            TextNode[] operands = {(TextNode) stack.pop()};
            stack.push(FunctionNode.create(FunctionCatalog.byId(4), operands, context));
            tokens.advance(size);
            continue;
          }
          tokens.skipFormulaRef();
          continue;
        }

        // Tokens 28 to 31 are kept raw with fixed lengths 2, 2, 3 and 9, and they do not force a
        // rewrite.
        case 28:
        case 29: {
          int start = tokens.pos;
          stack.push(new RawToken(start, bytes, 2));
          tokens.advance(2);
          continue;
        }

        case 30: {
          int start = tokens.pos;
          stack.push(new RawToken(start, bytes, 3));
          tokens.advance(3);
          continue;
        }

        case 31: {
          int start = tokens.pos;
          stack.push(new RawToken(start, bytes, 9));
          tokens.advance(9);
          continue;
        }

        // Array constant: 8 bytes are skipped, then one long gives the size, with rows in the high
        // 32 bits and columns in the low 32, so 0x0000000200000003 means 2 rows of 3. The
        // ArrayNode is pushed before its items are read, and the row arrays filled afterward are
        // the ones it holds.
        case 32:
        case 64:
        case 96: {
          tokens.skipEight();
          long dimensions = tokens.readLong();
          int rows = (int) (dimensions >> 32 & 0xffffffffL);
          int cols = (int) (dimensions & 0xffffffffL);
          TextNode[][] items = new TextNode[rows][];
          stack.push(new ArrayNode(items));
          for (int row = 0; row < rows; row++) {
            TextNode[] rowItems = new TextNode[cols];
            items[row] = rowItems;
            for (int col = 0; col < cols; col++) {
              TextCursor item = tokens.readValue();
              // Going by the casts, item types are 0 error, 1 boolean, 2 text, 3 number and 10
              // missing. Any other type records an error and leaves the slot null.
              switch (item.countHits()) {
                case 0:
                  rowItems[col] = (ErrorValue) item;
                  break;
                case 1:
                  rowItems[col] = ((BooleanLiteral) item).isTrue() ? BooleanLiteral.TRUE : BooleanLiteral.FALSE;
                  break;
                case 2:
                  rowItems[col] = TextNode2.create(((Range) item).getText());
                  break;
                case 3:
                  rowItems[col] = new DoubleOperand(((NumberValue) item).getValue());
                  break;
                case 10:
                  rowItems[col] = missing;
                  break;
                default:
                  context.errorWrap(a_2.newBuilder("Invalid item of array[").append(item.countHits()).append(']'));
                  break;
              }
            }
          }
          unchanged = false;
          continue;
        }

        case 33:
        case 65:
        case 97: {
          // The function id is the little-endian unsigned short after the token, and ids of 384
          // and up force a rewrite.
          int index = LittleEndian.getShort(tokens.pos + 1, bytes) & 0xffff;
          if (unchanged && index >= 384) {
            unchanged = false;
          }
          FunctionCatalog function = FunctionCatalog.byId(index);
          // An unknown id, or fewer operands than the catalog's fixed argument count, abandons the
          // conversion with the fallback bytes.
          if (function == null) {
            return fallbackTokens(context, nested);
          }
          int argCount = function.info.argCount();
          if (stack.size() < argCount) {
            return fallbackTokens(context, nested);
          }
          TextNode[] args = new TextNode[argCount];
          if (argCount > 0) {
            argCount--;
            // Popping fills args from the end, so args[0] is the deepest operand, the first
            // argument in source order.
            for (; argCount > -1; argCount--) {
              args[argCount] = (TextNode) stack.pop();
            }
          }
          stack.push(FunctionNode.create(function, args, context));
          tokens.advance(3);
          continue;
        }

        case 34:
        case 66:
        case 98: {
          int start = tokens.pos;
          // Variable-argument call: the byte after the token is the argument count, and the
          // little-endian short after it is the function index.
          int argCount = bytes[start + 1] & 0xff;
          int index = LittleEndian.getShort(start + 2, bytes) & 0xffff;
          if (stack.size() < argCount) {
            return fallbackTokens(context, nested);
          }
          FunctionNode function;
          // Index bit 0x8000 keeps the call raw, with its original bytes and the popped arguments.
          if ((0x8000 & index) != 0) {
            TextNode[] args = new TextNode[argCount];
            if (argCount > 0) {
              while (--argCount > -1) {
                args[argCount] = (TextNode) stack.pop();
              }
            }
            function = new FunctionNode.RawFunction(bytes, start, args);
          } else if (index == 255) {
            if (context.extended) {
              TextNode[] args = new TextNode[argCount];
              while (--argCount > -1) {
                args[argCount] = (TextNode) stack.pop();
              }
              function = FunctionNode.fromBuffer(bytes, start, args);
            } else {
              // Not extended: the deepest of the argCount operands is the name node, and the
              // others are the arguments.
              int restCount = argCount - 1;
              TextNode[] args = new TextNode[restCount];
              if (argCount > 1) {
                argCount -= 2;
                for (; argCount > -1; argCount--) {
                  args[argCount] = (TextNode) stack.pop();
                }
              }
              TextNode nameNode = (TextNode) stack.pop();
              if (nameNode.getTypeCode() == -8) {
                FormulaToken nameToken = FormulaPtgs.tokenOf(nameNode);
                int kind;
                if (nameToken == null) {
                  kind = 1;
                } else {
                  kind = nameToken.resolveKind(context);
                }
                // A name token of kind 1 or 2, or no token at all, which counts as kind 1, is
                // looked up by its text. A catalog function found under that name replaces the
                // indirect call.
                if (kind == 1 || kind == 2) {
                  StringBuilder builder = new StringBuilder();
                  nameNode.appendTo(null, context, builder);
                  FunctionCatalog named = FunctionCatalog.byName(ByteUtil.toText(builder));
                  if (named != null) {
                    stack.push(FunctionNode.create(named, args, context));
                    tokens.advance(4);
                    unchanged = false;
                    continue;
                  }
                  unchanged = false;
                }
              }
              // Otherwise the name node goes back to the front of the argument list, ahead of the
              // restCount others.
              TextNode[] allArgs;
              if (restCount > 0) {
                allArgs = new TextNode[restCount + 1];
                System.arraycopy(args, 0, allArgs, 1, restCount);
                allArgs[0] = nameNode;
              } else {
                allArgs = new TextNode[]{nameNode};
              }
              function = FunctionNode.fromBuffer(bytes, start, allArgs);
            }
          } else {
            FunctionCatalog catalog = FunctionCatalog.byId(index & 0x7fff);
            if (catalog == null) {
              return fallbackTokens(context, nested);
            }
            if (context.extended) {
              // In extended mode at most min(30, maxArgs) arguments are kept. The surplus, which
              // is the topmost operands and so the last arguments, is dropped and a rewrite is
              // forced; for example, maxArgs 255 with 32 arguments drops the last 2.
              int max = Math.min(30, catalog.info.maxArgs());
              if (argCount > max) {
                for (; argCount > max; argCount--) {
                  stack.pop();
                }
                unchanged = false;
              }
            }
            TextNode[] args = new TextNode[argCount];
            if (argCount > 0) {
              while (--argCount > -1) {
                args[argCount] = (TextNode) stack.pop();
              }
            }
            function = FunctionNode.create(catalog, args, context);
          }
          stack.push(function);
          tokens.advance(4);
          continue;
        }

        case 35:
        case 67:
        case 99: {
          // Without inline data a name is its index, read at pos + 1, and spans 5 bytes. With
          // inline data the token, 3 bytes of extra data and the string after them are kept raw.
          if (!context.inlineData) {
            int nameIndex = tokens.readRowAt(tokens.pos + 1);
            stack.push(new FormulaPtgs.NamePtg(nameIndex));
            tokens.advance(5);
            continue;
          }
          int start = tokens.pos;
          int extraStart = tokens.valuePos;
          tokens.pos = start + 5;
          tokens.valuePos = extraStart + 3;
          tokens.skipString();
          stack.push(RawToken.create(start, tokens.pos - start, extraStart, tokens.valuePos - extraStart, bytes));
          continue;
        }

        case 36:
        case 68:
        case 100: {
          FormulaReference ref = tokens.readRef();
          // Extended mode keeps a reference only within rows 0..65535 and columns 0..255, and
          // anything else becomes #REF!.
          if (!context.extended || ref.row <= 65535 && (ref.columnField & 0x3fff) <= 255) {
            result = FormulaPtgs.readPtg(ref);
            break;
          }
          result = ErrorValue.REF;
          break;
        }

        case 37:
        case 69:
        case 101: {
          FormulaReference.AreaReference area = tokens.readAreaRaw();
          FormulaReference ref = area;
          // Extended mode: the first cell must lie within rows 0..65535 and columns 0..255. A last
          // row past 65535 is allowed only for the full span 0..1048575, which is clamped to
          // 0..65535. A last column past 255 is allowed only for 0..16383, which is clamped to
          // 0..255.
          if (context.extended) {
            int firstRow = ref.row;
            if (firstRow <= 65535 && (ref.columnField & 0x3fff) <= 255) {
              int lastRow = area.lastRow;
              if (lastRow > 65535) {
                if (firstRow != 0 || lastRow != 1048575) {
                  result = ErrorValue.REF;
                  break;
                }
                ref = area.withBounds(0, ref.getColumnIndex(), 65535, area.getColumnIndex2());
              }
              if (ref.getColumnIndex2() > 255) {
                if (ref.getColumnIndex() != 0 || ref.getColumnIndex2() != 16383) {
                  result = ErrorValue.REF;
                  break;
                }
                ref = ref.withBounds(ref.getFirstRow(), 0, ref.getRowIndex(), 255);
              }
              result = FormulaPtgs.readPtg(ref);
              break;
            }
            result = ErrorValue.REF;
            break;
          }
          // Otherwise full spans are widened the other way: rows 0..65535 become 0..1048575, and
          // columns 0..255 become 0..16383.
          if (ref.row == 0 && area.lastRow == 65535) {
            ref = area.withBounds(0, ref.columnField & 0x3fff, 1048575, area.lastColumnField & 0x3fff);
          }
          if ((ref.columnField & 0x3fff) == 0 && ref.getColumnIndex2() == 255) {
            int lastRow = ref.getRowIndex();
            ref = ref.withBounds(ref.row, 0, lastRow, 16383);
          }
          result = FormulaPtgs.readPtg(ref);
          break;
        }

        // These external reference kinds become #REF! and are skipped: size() + 3 bytes for a
        // reference, and 2 * size() + 5 for an area.
        case 42:
        case 74:
        case 106:
          stack.push(ErrorValue.REF);
          tokens.advance(tokens.size() + 3);
          unchanged = false;
          continue;

        case 43:
        case 75:
        case 107:
          stack.push(ErrorValue.REF);
          tokens.advance((tokens.size() << 1) + 5);
          unchanged = false;
          continue;

        case 44:
        case 76:
        case 108: {
          FormulaReference ref = tokens.readRefRelative(context);
          if (context.extended) {
            if (ref.row <= 65535 && (ref.columnField & 0x3fff) <= 255) {
              result = FormulaPtgs.readPtg(ref);
              break;
            }
            result = ErrorValue.REF;
            break;
          }
          // For formatId 2, a relative row more than 32767 past the base row is moved to the same
          // distance from the end of the 1048576-row range: row 65535 becomes 1048575 - 0 =
          // 1048575. Columns use 127 as the limit, so column 255 becomes 16383.
          if (context.formatId == 2) {
            if (!ref.isRowAbsolute()) {
              int baseRow = context.row;
              int row = ref.row;
              if (row - baseRow > 32767) {
                ref = ref.withCell(1048575 - (65535 - row), ref.getColumnIndex());
              }
            }
            if (!ref.isColumnAbsolute() && ref.getColumnIndex() - context.column > 127) {
              ref = ref.withCell(ref.getFirstRow(), 16383 - (255 - ref.getColumnIndex()));
            }
          }
          result = FormulaPtgs.readPtg(ref);
          break;
        }

        case 45:
        case 77:
        case 109: {
          FormulaReference.AreaReference area = tokens.readAreaRelative(context);
          FormulaReference ref = area;
          if (context.extended) {
            // Extended: full-column and full-row spans are first clamped to 65535 and 255, then
            // all four bounds must fit, or the area becomes #REF!.
            if (ref.row == 0 && area.lastRow == 1048575) {
              ref = area.withBounds(0, ref.columnField & 0x3fff, 65535, area.lastColumnField & 0x3fff);
            }
            if ((ref.columnField & 0x3fff) == 0 && ref.getColumnIndex2() == 16383) {
              ref = ref.withBounds(ref.getFirstRow(), 0, ref.getRowIndex(), 255);
            }
            if (ref.getFirstRow() <= 65535 && ref.getRowIndex() <= 65535
                && ref.getColumnIndex() <= 255 && ref.getColumnIndex2() <= 255) {
              result = FormulaPtgs.readPtg(ref);
              break;
            }
            result = ErrorValue.REF;
            break;
          }
          if (ref.row == 0 && area.lastRow == 65535) {
            ref = area.withBounds(0, ref.columnField & 0x3fff, 1048575, area.lastColumnField & 0x3fff);
          }
          if ((ref.columnField & 0x3fff) == 0 && ref.getColumnIndex2() == 255) {
            ref = ref.withBounds(ref.getFirstRow(), 0, ref.getRowIndex(), 16383);
          }
          // Each relative bound is re-based on its own, by the same rule as the single reference
          // above.
          if (context.formatId == 2) {
            if (!ref.isRowAbsolute() && ref.getFirstRow() - context.row > 32767) {
              ref = ref.withBounds(1048575 - (65535 - ref.getFirstRow()), ref.getColumnIndex(), ref.getRowIndex(),
                  ref.getColumnIndex2());
            }
            if (!ref.isLastRowAbsolute() && ref.getRowIndex() - context.row > 32767) {
              ref = ref.withBounds(ref.getFirstRow(), ref.getColumnIndex(), 1048575 - (65535 - ref.getRowIndex()),
                  ref.getColumnIndex2());
            }
            if (!ref.isColumnAbsolute() && ref.getColumnIndex() - context.column > 127) {
              ref = ref.withBounds(ref.getFirstRow(), 16383 - (255 - ref.getColumnIndex()), ref.getRowIndex(),
                  ref.getColumnIndex2());
            }
            if (!ref.isLastColumnAbsolute() && ref.getColumnIndex2() - context.column > 127) {
              ref = ref.withBounds(ref.getFirstRow(), ref.getColumnIndex(), ref.getRowIndex(),
                  16383 - (255 - ref.getColumnIndex2()));
            }
          }
          result = FormulaPtgs.readPtg(ref);
          break;
        }

        case 57:
        case 89:
        case 121: {
          // With inline data an external name is kept raw with its extra data. Otherwise it is
          // built from the book index at pos + 1 and the name index at pos + 3, and it spans 7
          // bytes.
          if (context.inlineData) {
            int start = tokens.pos;
            int extraStart = tokens.valuePos;
            tokens.skipReference();
            stack.push(RawToken.create(start, tokens.pos - start, extraStart, tokens.valuePos - extraStart, bytes));
            continue;
          }
          int start = tokens.pos;
          int book = LittleEndian.getShort(start + 1, bytes) & 0xffff;
          int nameIndex = tokens.readRowAt(start + 3);
          FormulaToken.ExternIndexToken bookToken = new FormulaToken.ExternIndexToken((short) book);
          stack.push(new FormulaPtgs.DefinedNamePtg(bookToken, nameIndex));
          tokens.advance(7);
          continue;
        }

        case 58:
        case 90:
        case 122: {
          FormulaReference ref = tokens.readArea3D(context);
          if (context.extended) {
            // A row past 65535 that is absolute, or relative while allowExtended is off, turns the
            // reference into an error reference, built from inline data when present or from the
            // sheet index. A relative row is folded into 0..65535: row 1048575 at base 0 gives
            // 65535 - 0 % 65535 = 65535, and row 70000 at base 60000 gives 70000 % 65535 = 4465.
            if (ref.row > 65535) {
              if (ref.isRowAbsolute() || !context.allowExtended) {
                if (context.inlineData) {
                  result = readExternErrRef(tokens);
                  break;
                }
                result = FormulaPtgs.deletedPtg(FormulaToken.newIndexToken((short) ref.sheetIndex()));
                break;
              }
              if (ref.getFirstRow() - context.row > 32767) {
                ref = ref.withCell(65535 - (1048575 - ref.getFirstRow()) % 65535, ref.getColumnIndex());
              } else {
                ref = ref.withCell(ref.getFirstRow() % 65535, ref.getColumnIndex());
              }
            }
            // Columns past 255 follow the same rule with 127 and 255: column 16383 at base 0 gives
            // 255, and column 300 at base 250 gives 300 % 255 = 45.
            if ((ref.columnField & 0x3fff) > 255) {
              if (ref.isColumnAbsolute() || !context.allowExtended) {
                if (context.inlineData) {
                  result = readExternErrRef(tokens);
                  break;
                }
                result = FormulaPtgs.deletedPtg(FormulaToken.newIndexToken((short) ref.sheetIndex()));
                break;
              }
              if (ref.getColumnIndex() - context.column > 127) {
                ref = ref.withCell(ref.getFirstRow(), 255 - (16383 - ref.getColumnIndex()) % 255);
              } else {
                int row = ref.getFirstRow();
                int column = ref.getColumnIndex() % 255;
                ref = ref.withCell(row, column);
              }
            }
          } else if (context.formatId == 2) {
            if (!ref.isRowAbsolute() && ref.getFirstRow() - context.row > 32767) {
              ref = ref.withCell(1048575 - (65535 - ref.getFirstRow()), ref.getColumnIndex());
            }
            if (!ref.isColumnAbsolute() && ref.getColumnIndex() - context.column > 127) {
              int row = ref.getFirstRow();
              int column = 16383 - (255 - ref.getColumnIndex());
              ref = ref.withCell(row, column);
            }
          }
          // With inline data the following triple of extra data is read and attached to the
          // rebuilt token.
          if (!context.inlineData) {
            result = FormulaPtgs.readPtg(ref);
            break;
          }
          int extraStart = tokens.valuePos;
          tokens.skipRefTriple();
          byte[] data = tokens.data;
          int length = tokens.valuePos - extraStart;
          FormulaToken.RevisionExtraData extra = new FormulaToken.RevisionExtraData(extraStart, data, length);
          result = FormulaPtgs.readPtgWithData(extra, ref);
          break;
        }

        case 59:
        case 91:
        case 123: {
          FormulaReference.AreaReference area = tokens.readAreaWithSheet(context);
          FormulaReference ref = area;
          if (context.extended) {
            // A 3D area applies the row rule to its first row, then to its last row, where a full
            // 0..1048575 span is clamped to 0..65535 instead. Columns are handled the same way,
            // with 0..16383 clamped to 0..255.
            if (ref.row > 65535) {
              if (ref.isRowAbsolute() || !context.allowExtended) {
                if (context.inlineData) {
                  result = readExternErrRef(tokens);
                  break;
                }
                result = FormulaPtgs.deletedPtg(FormulaToken.newIndexToken((short) ref.sheetIndex()));
                break;
              }
              ref = area.withBounds(ref.getFirstRow() - context.row > 32767
                      ? 65535 - (1048575 - ref.getFirstRow()) % 65535
                      : ref.getFirstRow() % 65535, ref.getColumnIndex(), area.getRowIndex(),
                  area.getColumnIndex2());
            }
            if (ref.getRowIndex() > 65535) {
              if (ref.getFirstRow() == 0 && ref.getRowIndex() == 1048575) {
                ref = ref.withBounds(0, ref.getColumnIndex(), 65535, ref.getColumnIndex2());
              } else {
                if (ref.isLastRowAbsolute() || !context.allowExtended) {
                  if (context.inlineData) {
                    result = readExternErrRef(tokens);
                    break;
                  }
                  result = FormulaPtgs.deletedPtg(FormulaToken.newIndexToken((short) ref.sheetIndex()));
                  break;
                }
                if (ref.getRowIndex() - context.row > 32767) {
                  ref = ref.withBounds(ref.getFirstRow(), ref.getColumnIndex(),
                      65535 - (1048575 - ref.getRowIndex()) % 65535, ref.getColumnIndex2());
                } else {
                  ref = ref.withBounds(ref.getFirstRow(), ref.getColumnIndex(), ref.getRowIndex() % 65535,
                      ref.getColumnIndex2());
                }
              }
            }
            if (ref.getColumnIndex() > 255) {
              if (ref.isColumnAbsolute() || !context.allowExtended) {
                if (context.inlineData) {
                  result = readExternErrRef(tokens);
                  break;
                }
                result = FormulaPtgs.deletedPtg(FormulaToken.newIndexToken((short) ref.sheetIndex()));
                break;
              }
              int firstRow;
              int firstColumn;
              if (ref.getColumnIndex() - context.column > 127) {
                firstRow = ref.getFirstRow();
                firstColumn = 255 - (16383 - ref.getColumnIndex()) % 255;
              } else {
                firstRow = ref.getFirstRow();
                firstColumn = ref.getColumnIndex() % 255;
              }
              ref = ref.withBounds(firstRow, firstColumn, ref.getRowIndex(), ref.getColumnIndex2());
            }
            if (ref.getColumnIndex2() > 255) {
              if (ref.getColumnIndex() == 0 && ref.getColumnIndex2() == 16383) {
                ref = ref.withBounds(ref.getFirstRow(), 0, ref.getRowIndex(), 255);
              } else {
                if (ref.isLastColumnAbsolute() || !context.allowExtended) {
                  if (context.inlineData) {
                    result = readExternErrRef(tokens);
                    break;
                  }
                  result = FormulaPtgs.deletedPtg(FormulaToken.newIndexToken((short) ref.sheetIndex()));
                  break;
                }
                int firstRow;
                int firstColumn;
                int lastRow;
                int lastColumn;
                if (ref.getColumnIndex2() - context.column > 127) {
                  firstRow = ref.getFirstRow();
                  firstColumn = ref.getColumnIndex();
                  lastRow = ref.getRowIndex();
                  lastColumn = 255 - (16383 - ref.getColumnIndex2()) % 255;
                } else {
                  firstRow = ref.getFirstRow();
                  firstColumn = ref.getColumnIndex();
                  lastRow = ref.getRowIndex();
                  lastColumn = ref.getColumnIndex2() % 255;
                }
                ref = ref.withBounds(firstRow, firstColumn, lastRow, lastColumn);
              }
            }
          } else {
            // Not extended: full spans are widened and, for formatId 2, each relative bound is
            // re-based, as for plain areas.
            if (ref.row == 0 && area.lastRow == 65535) {
              ref = area.withBounds(0, ref.getColumnIndex(), 1048575, area.getColumnIndex2());
            }
            if (ref.getColumnIndex() == 0 && ref.getColumnIndex2() == 255) {
              ref = ref.withBounds(ref.getFirstRow(), 0, ref.getRowIndex(), 16383);
            }
            if (context.formatId == 2) {
              if (!ref.isRowAbsolute() && ref.getFirstRow() - context.row > 32767) {
                ref = ref.withBounds(1048575 - (65535 - ref.getFirstRow()), ref.getColumnIndex(), ref.getRowIndex(),
                    ref.getColumnIndex2());
              }
              if (!ref.isLastRowAbsolute() && ref.getRowIndex() - context.row > 32767) {
                ref = ref.withBounds(ref.getFirstRow(), ref.getColumnIndex(), 1048575 - (65535 - ref.getRowIndex()),
                    ref.getColumnIndex2());
              }
              if (!ref.isColumnAbsolute() && ref.getColumnIndex() - context.column > 127) {
                ref = ref.withBounds(ref.getFirstRow(), 16383 - (255 - ref.getColumnIndex()), ref.getRowIndex(),
                    ref.getColumnIndex2());
              }
              if (!ref.isLastColumnAbsolute() && ref.getColumnIndex2() - context.column > 127) {
                int firstRow = ref.getFirstRow();
                int firstColumn = ref.getColumnIndex();
                int lastRow = ref.getRowIndex();
                int lastColumn = 16383 - (255 - ref.getColumnIndex2());
                ref = ref.withBounds(firstRow, firstColumn, lastRow, lastColumn);
              }
            }
          }
          if (context.inlineData) {
            int extraStart = tokens.valuePos;
            tokens.skipRefTriple();
            byte[] data = tokens.data;
            int length = tokens.valuePos - extraStart;
            FormulaToken.RevisionExtraData extra = new FormulaToken.RevisionExtraData(extraStart, data, length);
            result = FormulaPtgs.readPtgWithData(extra, ref);
            break;
          }
          result = FormulaPtgs.readPtg(ref);
          break;
        }

        // External error references are taken from inline data when present, or else built from
        // the book index at pos + 1. The token spans size() + 5 bytes, or 2 * size() + 7 for the
        // area form below.
        case 60:
        case 92:
        case 124: {
          FormulaPtgs.ExternErrRefPtg ptg;
          if (context.inlineData) {
            ptg = readExternErrRef(tokens);
          } else {
            short book = LittleEndian.readShort(tokens.pos + 1, bytes);
            FormulaToken.ExternIndexToken bookToken = new FormulaToken.ExternIndexToken(book);
            ptg = new FormulaPtgs.ExternErrRefPtg(bookToken);
          }
          stack.push(ptg);
          int skip = tokens.size();
          skip += 5;
          tokens.advance(skip);
          unchanged = false;
          continue;
        }

        case 61:
        case 93:
        case 125: {
          FormulaPtgs.ExternErrRefPtg ptg;
          if (context.inlineData) {
            ptg = readExternErrRef(tokens);
          } else {
            short book = LittleEndian.readShort(tokens.pos + 1, bytes);
            FormulaToken.ExternIndexToken bookToken = new FormulaToken.ExternIndexToken(book);
            ptg = new FormulaPtgs.ExternErrRefPtg(bookToken);
          }
          stack.push(ptg);
          tokens.advance((tokens.size() << 1) + 7);
          unchanged = false;
          continue;
        }

        default:
          // skipPtg moves past any other token without pushing anything, and a token it cannot
          // pass abandons the conversion.
          if (!tokens.skipPtg()) {
            return fallbackTokens(context, nested);
          }
          continue;
      }

      // Every case that breaks out of the switch pushes its result and forces a rewrite, even when
      // the value read equals the input.
      stack.push(result);
      unchanged = false;
    }

    // Unchanged input: nested calls get null. Otherwise the bytes are copied, starting with the
    // two header bytes at the front of the array.
    if (unchanged) {
      if (nested) {
        return null;
      }
      if (context.extended) {
        int endOffset = tokens.pos;
        // Extended layout: 2 header bytes, the token bytes, then any extra data directly after
        // them. For example, 7 token bytes and no extra data give 9 bytes.
        byte[] copy = new byte[tokens.valuePos + (endOffset + 2 - startOffset) - startPosition];
        copy[0] = bytes[0];
        copy[1] = bytes[1];
        System.arraycopy(bytes, startOffset, copy, 2, endOffset - startOffset);
        int endPosition = tokens.valuePos;
        if (endPosition > startPosition) {
          System.arraycopy(bytes, startPosition, copy, tokens.pos + 2 - startOffset, endPosition - startPosition);
        }
        return copy;
      }
      int endOffset = tokens.pos;
      // Other layout: 2 header bytes and 2 zero bytes, the token bytes, a 4-byte extra-data length
      // (left zero when there is none), then the extra data. With 7 token bytes and no extra data
      // the copy is 4 + 7 + 4 = 15 bytes.
      byte[] copy = new byte[tokens.valuePos + (endOffset + 8 - startOffset) - startPosition];
      copy[0] = bytes[0];
      copy[1] = bytes[1];
      System.arraycopy(bytes, startOffset, copy, 4, endOffset - startOffset);
      int endPosition = tokens.valuePos;
      if (endPosition > startPosition) {
        int extraLength = endPosition - startPosition;
        int extraAt = tokens.pos + 4 - startOffset;
        ByteUtil.putInt(copy, extraAt, extraLength);
        System.arraycopy(bytes, startPosition, copy, extraAt + 4, extraLength);
      }
      return copy;
    }
    // A well-formed stream leaves exactly one root on the stack; any other count falls back.
    if (stack.size() != 1) {
      return fallbackTokens(context, nested);
    }
    GrowableBuffer writer = new GrowableBuffer(0);
    // The root is prepared against the writer, then the writer is finished with the nested flag,
    // then the prepared root is written; the result is the writer's values array.
    TextNode root = ((TextNode) stack.pop()).prepare(null, context, writer);
    writer.finish(context, nested);
    root.write(null, context, writer);
    return (byte[]) writer.values;
  }

  /**
   * Multiplies 2 * 3 * ... * n in double, so n below 2 gives 1. From n = 171 on, the product
   * passes the largest double and becomes Infinity.
   */
  public static double factorial(int n) {
    double product = 1.0D;

    for (int i = 2; i <= n; ++i) {
      product *= i;
    }

    return product;
  }

  /**
   * Mean of values[from..to), a half-open range. An empty range gives 0 instead of dividing by
   * zero.
   */
  public static double average(double[] values, int from, int to) {
    if (to == from) {
      return 0.0D;
    } else {
      double sum = 0.0D;

      for (int index = from; index < to; ++index) {
        sum += values[index];
      }

      return sum / (to - from);
    }
  }

  /**
   * Picks a view that stretches cursor to rows x cols. WindowSpans is chosen when twice the
   * cursor's depth is below the target cell count, or, with a positive total, when twice the depth
   * less (total - peekSpan() + 1) is below it; Repetition otherwise. Example: depth 3 and a 2 x 4
   * target give 6 < 8, so WindowSpans.
   */
  public static GridView gridViewFor(Context2 cursor, int rows, int cols) {
    int size = cursor.getDepth() * 2;
    int cells = rows * cols;
    if (size < cells) {
      return new WindowSpans(cursor, rows, cols);
    } else {
      int total = cursor.getTotal();
      if (total > 0) {
        int rowSpan = size - (total - cursor.peekSpan() + 1);
        if (rowSpan < cells) {
          return new WindowSpans(cursor, rows, cols);
        }
      }

      return new Repetition(cursor, rows, cols);
    }
  }

  /**
   * Widens cursor to cols columns. GridCursor is chosen when twice the cursor's columns fall short
   * of cols, or, with a positive total, when the spare columns (doubled - cols) times the rows are
   * fewer than total - peekSpan() + 1. RangeIterator is chosen otherwise. Example: 3 columns
   * widened to 5 give 6 >= 5, so with total 0 the result is RangeIterator.
   */
  public static BlockView blockViewFor(int cols, Context2 cursor) {
    int doubled = cursor.getCols() * 2;
    if (doubled < cols) {
      return new GridCursor(cols, cursor);
    } else {
      int total = cursor.getTotal();
      if (total > 0) {
        int extra = doubled - cols;
        if (extra * cursor.getRows() < total - cursor.peekSpan() + 1) {
          return new GridCursor(cols, cursor);
        }
      }

      return new RangeIterator(cols, cursor);
    }
  }

  /**
   * True at the first listed punctuation character, or when every character is a digit. The empty
   * string counts as all digits and gives true. '*', letters and any other unlisted character pass
   * without effect.
   */
  public static boolean nameNeedsQuotes(String name) {
    boolean allDigits = false;
    int digits = 0;

    for (int index = 0; index < name.length(); ++index) {
      char ch = name.charAt(index);
      if (ch == ' ' || ch == '!' || ch == '@' || ch == '\\') {
        return true;
      }

      switch (ch) {
        case '#':
        case '$':
        case '%':
        case '&':
        case '\'':
        case '(':
        case ')':
          return true;
        case '*':
        default:
          switch (ch) {
            case '+':
            case ',':
            case '-':
              return true;
            default:
              switch (ch) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                  ++digits;
                  continue;
                default:
                  switch (ch) {
                    case '<':
                    case '=':
                    case '>':
                      return true;
                    default:
                      switch (ch) {
                        case '{':
                        case '|':
                        case '}':
                        case '~':
                          return true;
                      }
                  }
              }
          }
      }
    }

    if (digits == name.length()) {
      allDigits = true;
    }

    return allDigits;
  }

  /**
   * The row counterpart of blockViewFor, choosing GridIterator or GridCursor3 by the same rule.
   */
  public static ScaledView scaledViewFor(int rows, Context2 cursor) {
    int doubled = cursor.getRows() * 2;
    // Example: 2 rows stretched to 5 give 4 < 5, so GridIterator.
    if (doubled < rows) {
      return new GridIterator(rows, cursor);
    } else {
      int total = cursor.getTotal();
      if (total > 0) {
        int extra = doubled - rows;
        if (extra * cursor.getCols() < total - cursor.peekSpan() + 1) {
          return new GridIterator(rows, cursor);
        }
      }

      return new GridCursor3(rows, cursor);
    }
  }

  /**
   * The listed characters alone decide first. A name free of them still needs quotes when
   * isCellReference accepts it under the finder's limits.
   */
  public static boolean needsQuotes(String name, ViewFinder finder) {
    boolean required = true;
    char[] chars = name.toCharArray();

    for (int index = 0; index < chars.length; ++index) {
      char ch = chars[index];
      if (ch == ' ' || ch == '!' || ch == '\'' || ch == '+' || ch == '-' || ch == '[' || ch == ']') {
        return true;
      }
    }

    if (!isCellReference(finder, chars)) {
      required = false;
    }

    return required;
  }

  /**
   * Sums squared distances from the mean of values[0..count), and count 0 gives 0. Example: {1, 2,
   * 3} has mean 2 and gives 1 + 0 + 1 = 2.
   */
  public static double sumSquaredDeviations(double[] values, int count) {
    double mean = average(values, 0, count);
    double sum = 0.0D;

    for (int index = 0; index < count; ++index) {
      double delta = values[index] - mean;
      sum += delta * delta;
    }

    return sum;
  }

  /**
   * Evaluates two degree-7 polynomials by Horner's rule, coefficient i multiplying x^i, so both
   * arrays need at least 8 entries. The loop update runs after the decrement, folding in
   * coefficients 6 down to 0. A zero denominator gives Infinity or NaN, as IEEE division does.
   */
  public static double polynomialRatio(double[] numerator, double[] denominator, double x) {
    double top = numerator[7];

    for (int index = 7; index > 0; top = top * x + numerator[index]) {
      --index;
    }

    double bottom = denominator[7];

    for (int index = 7; index > 0; bottom = bottom * x + denominator[index]) {
      --index;
    }

    return top / bottom;
  }

  /**
   * Euclid's algorithm after putting the larger value first; a zero argument returns the other
   * one. Example: gcd(12, 18) swaps to (18, 12), then goes to (12, 6) and (6, 0), giving 6.
   */
  public static int gcd(int first, int second) {
    if (first == 0) {
      return second;
    } else if (second == 0) {
      return first;
    } else {
      if (first < second) {
        int swap = first;
        first = second;
        second = swap;
      }

      do {
        int previous = second;
        second = first % second;
        first = previous;
      } while (second != 0);

      return first;
    }
  }

  /**
   * Looks up key in a RunMap, starting from hint clamped into range. Returns the index when found,
   * or else a negative code: a key below keyAt(0) gives -1, and a key above the last gives -size -
   * 1, that is -(insertion point) - 1. The windows assume strictly increasing integer keys, so key
   * lies at most |key - keyAt(i)| positions from any position i.
   */
  public static int findKey(RunMap map, int key, int hint) {
    int last = map.size() - 1;
    if (last < 0) {
      return -1;
    }
    if (hint < 0) {
      hint = 0;
    } else if (hint > last) {
      hint = last;
    }
    int hintKey = map.keyAt(hint);
    if (key == hintKey) {
      return hint;
    }
    if (key < hintKey) {
      if (hint == 0) {
        return -1;
      }
      // Example: hint 10 holding key 50 and a search for 47. The key can sit no lower than
      // position 7, so positions 7..9 are searched.
      int low = Math.max(0, hint + key - hintKey);
      hint--;
      return findKeyBetween(map, key, low, hint);
    }
    if (hint == last) {
      return -last - 2;
    }
    // Above the hint the window ends at hint + (key - hintKey), capped at the last position.
    return findKeyBetween(map, key, hint + 1, Math.min(last, hint + key - hintKey));
  }

  /**
   * Searches positions low..high (low <= high) under the same key-distance bound and returns as findKey
   * does.
   */
  public static int findKeyBetween(RunMap map, int key, int low, int high) {
    int lowKey = map.keyAt(low);
    if (key == lowKey) {
      return low;
    }
    if (key < lowKey) {
      return -low - 1;
    }
    if (low == high) {
      return -high - 2;
    }
    // probe is the farthest position key could occupy. A smaller key there means key lies beyond
    // the window, so the insertion point is after probe.
    int probe = Math.min(high, low + key - lowKey);
    int probeKey = map.keyAt(probe);
    if (key == probeKey) {
      return probe;
    }
    if (key > probeKey) {
      return -probe - 2;
    }
    // Between low and probe the lower bound rises by the same distance argument, measured from
    // probe's side.
    int lo = Math.max(low + 1, probe + key - probeKey);
    int hi = probe - 1;
    if (hi < lo) {
      return -lo - 1;
    }
    if (hi == lo) {
      int hiKey = map.keyAt(hi);
      if (key < hiKey) {
        return -hi - 1;
      }
      if (key == hiKey) {
        return hi;
      }
      return -hi - 2;
    }
    // A binary search in which each probe also tightens the far bound by the key distance.
    while (true) {
      int mid = lo + hi >> 1;
      int midKey = map.keyAt(mid);
      if (mid == lo) {
        if (key == midKey) {
          return lo;
        }
        if (key < midKey) {
          return -lo - 1;
        }
        if (lo < hi) {
          int hiKey = map.keyAt(hi);
          if (key == hiKey) {
            return hi;
          }
          if (key < hiKey) {
            return -hi - 1;
          }
        }
        return -hi - 2;
      }
      if (key < midKey) {
        if (--hi == lo) {
          int loKey = map.keyAt(lo);
          if (key == loKey) {
            return lo;
          }
          if (key < loKey) {
            return -lo - 1;
          }
          return -mid - 1;
        }
        lo = Math.max(lo, mid + key - midKey);
        continue;
      }
      // key is not below midKey here, so this test holds only on equality.
      if (key <= midKey) {
        return mid;
      }
      if (hi == ++lo) {
        int loKey = map.keyAt(lo);
        if (key == loKey) {
          return lo;
        }
        if (key > loKey) {
          return -hi - 2;
        }
        return -lo - 1;
      }
      hi = Math.min(hi, mid + key - midKey);
    }
  }

  /**
   * Decodes formula text written by encodeFormulaText: bit 0x01 of the flag byte picks ByteEncoder over ASCII, and
   * the text starts at index 1. Any failure, an empty array included, becomes ErrorCodeException
   * "Invalid formula" with code 5.
   */
  public static String decodeFormulaText(byte[] bytes) {
    try {
      if ((bytes[0] & 255 & 1) != 0) {
        return ByteEncoder.instance2().decode(1, bytes, bytes.length - 1);
      }
      return AsciiCodec.decode(1, bytes, bytes.length - 1);
    } catch (Exception e) {
      throw new ErrorCodeException("Invalid formula", 5);
    }
  }

  /**
   * Reads (row, column) from cursor. A single row or column is repeated across an out-of-range
   * index, and any other out-of-range index gives #N/A. Example: on a 1 x 3 cursor, (5, 2) reads
   * (0, 2) and (5, 4) gives #N/A; on 1 x 1, any position reads (0, 0).
   */
  public static TextCursor broadcastCell(Context2 cursor, int row, int column) {
    if (row >= cursor.getRows()) {
      if (cursor.getRows() != 1) {
        return ErrorValue.NOT_AVAILABLE;
      }
      if (column >= cursor.getCols()) {
        if (cursor.getCols() != 1) {
          return ErrorValue.NOT_AVAILABLE;
        }
        return cursor.cellAt(0, 0);
      }
      return cursor.cellAt(0, column);
    }
    if (column >= cursor.getCols()) {
      if (cursor.getCols() != 1) {
        return ErrorValue.NOT_AVAILABLE;
      }
      return cursor.cellAt(row, 0);
    }
    return cursor.cellAt(row, column);
  }

  /**
   * Finds args[0] with matchPosition in the lookup line from getRowLookup(0) when horizontal, or
   * getColLookup(0) otherwise. It then returns the cell at the 1-based offset given by args[2]. An
   * optional args[3] that reads false switches to exact matching.
   */
  public static TextCursor tableLookup(TextCursor[] args, ReferenceWalker walker, boolean horizontal) {
    TextCursor key = args[0].slice(walker);
    EmptyNode empty = EmptyNode.INSTANCE;
    // An empty key searches as zero, and an error key (type 0) is returned as it is.
    if (key == empty) {
      key = NumberValue.ZERO;
    } else if (key.countHits() == 0) {
      return key;
    }

    TextCursor table = args[1];
    if (table == empty) {
      return ErrorValue.NOT_AVAILABLE;
    }
    if (table.countHits() == 0) {
      return table;
    }
    Context2 cursor = table.scan(walker, false);
    // A single-cell table of type 0 returns that cell, and one whose table node has flags 64 gives
    // #N/A.
    if (cursor.isSingle()) {
      if (cursor.countHits() == 0) {
        cursor.setStrict(true);
        return cursor.cellAt(0, 0);
      }

      if (table.getFlags() == 64) {
        cursor.setStrict(true);
        return ErrorValue.NOT_AVAILABLE;
      }
    }

    // Matching is approximate (1) by default. A type 2 key under the page-break-mode setting
    // switches to exact (0), as does a false fourth argument.
    int matchType = key.countHits() == 2 && walker.settings.isPageBreakMode() ? 0 : 1;
    if (args.length > 3) {
      boolean[] exact = new boolean[1];
      ErrorValue error = c_2.readBooleanArg(args, walker, 3, exact);
      if (error != null) {
        cursor.setStrict(true);
        return error;
      }
      if (!exact[0]) {
        matchType = 0;
      }
    }

    int position = matchPosition(key, horizontal ? cursor.getRowLookup(0) : cursor.getColLookup(0), matchType, walker);
    // As in the early returns above, setStrict(true) is called on the table cursor before every
    // return from here on.
    cursor.setStrict(true);
    if (position == -1) {
      return ErrorValue.NOT_AVAILABLE;
    }
    double[] number = new double[1];
    ErrorValue error = c_2.readNumberArg(args, walker, 2, number, 7);
    if (error != null) {
      return error;
    }
    // The number is truncated toward zero before subtracting 1, so 3 reads offset 2 and 2.9 reads
    // offset 1. An index below 1 gives #VALUE!, and one past the table's extent gives #REF!.
    int offset = (int) number[0] - 1;
    if (offset < 0) {
      return ErrorValue.VALUE;
    }
    if (horizontal) {
      if (offset < cursor.getCols()) {
        return cursor.cellAt(position, offset);
      }
      return ErrorValue.REF;
    }
    if (offset < cursor.getRows()) {
      return cursor.cellAt(offset, position);
    }
    return ErrorValue.REF;
  }

  /**
   * Scans node into a cursor. When the result is a single cell from a node of type 4, 6 or 7, that
   * cell is advanced once and rescanned, unless the node has flags 64 and lengthOf 64.
   * setStrict(true) is called on the first cursor before it is replaced.
   */
  public static Context2 scanArgument(ReferenceWalker walker, TextCursor node) {
    Context2 cursor = node.scan(walker, false);
    if (cursor.isSingle()) {
      int type = node.countHits();
      if (type != 4 && type != 6 && type != 7) {
        return cursor;
      }

      if (node.getFlags() == 64 && node.lengthOf(walker) == 64) {
        return cursor;
      }

      cursor.setStrict(true);
      return cursor.cellAt(0, 0).advance(walker).scan(walker, false);
    }

    return cursor;
  }

  /**
   * Builds a cached view over the part of cursor that locate or locate2d reports for the walker,
   * or a SingleTileLayout of the fill when nothing is located. shift maps a cursor position into
   * the cache array: -bounds[0] normally, or the walker position minus the range minimum minus
   * bounds[0] when reversed. Example: bounds 3..7 give a 5-slot cache with shift -3.
   */
  public static AbstractLayout cachedLayout(ReferenceWalker walker, Context2 cursor) {
    CellRange2 range = walker.range;
    if (cursor.isRow()) {
      int[] bounds = new int[2];
      if (cursor.locate(walker, bounds)) {
        int count = bounds[1] - bounds[0] + 1;
        TextCursor[] cells = new TextCursor[count];
        int shift = cursor.isColReversed() ? walker.column - range.minColumn - bounds[0] : -bounds[0];
        int cols = cursor.getCols();
        short colLimit = walker.column;
        boolean reversed = cursor.isColReversed();
        Buffer buffer = new Buffer(count);
        ArrayCursor2 view = new ArrayCursor2(cells, cursor, null, shift, cols, colLimit, false, reversed, buffer);
        return new CachedCursor(cursor, view, walker);
      }
      TextCursor fill = cursor.peek();
      int type = cursor.countHits();
      int cols = cursor.getCols();
      return new SingleTileLayout(fill, type, 1, cols);
    }
    if (cursor.isColumn()) {
      int[] bounds = new int[2];
      if (cursor.locate(walker, bounds)) {
        int count = bounds[1] - bounds[0] + 1;
        TextCursor[] cells = new TextCursor[count];
        int shift = cursor.isRowReversed() ? walker.row - range.minRow - bounds[0] : -bounds[0];
        int rows = cursor.getRows();
        int rowLimit = walker.row;
        boolean reversed = cursor.isRowReversed();
        Buffer buffer = new Buffer(count);
        ArrayCursor2 view = new ArrayCursor2(cells, cursor, null, shift, rows, rowLimit, true, reversed, buffer);
        return new CachedCursor(cursor, view, walker);
      }
      TextCursor fill = cursor.peek();
      int type = cursor.countHits();
      int rows = cursor.getRows();
      return new SingleTileLayout(fill, type, rows, 1);
    }
    int[] bounds = new int[4];
    if (cursor.locate2d(walker, bounds)) {
      TextCursor[][] cells = new TextCursor[bounds[2] - bounds[0] + 1][];
      int width = bounds[3] - bounds[1] + 1;
      int rows = cursor.getRows();
      int cols = cursor.getCols();
      int rowShift = cursor.isRowReversed() ? walker.row - range.minRow - bounds[0] : -bounds[0];
      int colShift = cursor.isColReversed() ? walker.column - range.minColumn - bounds[1] : -bounds[1];
      int rowLimit = walker.row;
      short colLimit = walker.column;
      boolean rowReversed = cursor.isRowReversed();
      boolean colReversed = cursor.isColReversed();
      SparseGridCursor view = new SparseGridCursor(cells, cursor, null, width, rows, cols, rowShift, colShift,
          rowLimit, colLimit, rowReversed, colReversed);
      return new CachedCursor(cursor, view, walker);
    }
    TextCursor fill = cursor.peek();
    int type = cursor.countHits();
    int rows = cursor.getRows();
    int cols = cursor.getCols();
    return new SingleTileLayout(fill, type, rows, cols);
  }

  /**
   * Collects the positions in arr[0..limit) whose element is the same object as oldHit, and picks
   * a layout for them. One hit gives a GridRegion, none gives a SingleTileLayout, runs averaging
   * more than 4 cells give a RangeCursor4, and otherwise a SpanCursor lists every position.
   * transposed swaps the one-row and one-column shapes. rows 0 skips the scan, rows 1 returns at
   * the first hit, and a non-negative rows bounds the run arrays.
   */
  public static AbstractLayout markedLineLayout(TextCursor[] arr, BooleanLiteral oldHit, BooleanLiteral newHit, int typeCode,
      int rows, int limit, int offset, int span, boolean transposed, int spanLimit, boolean endSpan) {
    // total equals limit, and a length of 1 gives one GridRegion at 0 - offset without reading
    // arr[0].
    int total = limit + 0;
    if (total == 1) {
      if (transposed) {
        return new GridRegion(oldHit, newHit, typeCode, span, 1, 0 - offset, 0, spanLimit, 0, endSpan, false);
      }
      return new GridRegion(oldHit, newHit, typeCode, 1, span, 0, 0 - offset, 0, spanLimit, false, endSpan);
    }
    if (rows == 0) {
      if (transposed) {
        return new SingleTileLayout(newHit, typeCode, span, 1);
      }
      return new SingleTileLayout(newHit, typeCode, 1, span);
    }
    int index = 0;
    if (rows == 1) {
      for (; index < limit; index++) {
        if (arr[index] == oldHit) {
          if (transposed) {
            return new GridRegion(oldHit, newHit, typeCode, span, 1, index - offset, 0, spanLimit, 0, endSpan, false);
          }
          return new GridRegion(oldHit, newHit, typeCode, 1, span, 0, index - offset, 0, spanLimit, false, endSpan);
        }
      }
    }
    // The run arrays hold at most limit / 4 runs, and no more than rows when rows is not negative.
    int capacity = total >> 2;
    if (rows >= 0) {
      capacity = Math.min(rows, capacity);
    }
    // starts and exclusive ends of the runs of matching cells
    int[] starts = new int[capacity];
    int[] ends = new int[capacity];
    boolean inRun = false;
    int runs = 0;
    int hits = 0;
    // ends[r] starts at the run's first index and grows by one for each further hit, plus one on
    // closing, which gives an exclusive end: hits at 3, 4 and 5 make the run [3, 6).
    for (; index < limit; index++) {
      if (arr[index] == oldHit) {
        if (inRun) {
          ends[runs]++;
        } else {
          if (runs == capacity) {
            // With no room for another run, the scan stops at index, the first hit of the run that
            // did not fit.
            break;
          }
          starts[runs] = index;
          ends[runs] = index;
          inRun = true;
        }
        hits++;
      } else if (inRun) {
        ends[runs]++;
        runs++;
        inRun = false;
      }
    }
    if (inRun) {
      ends[runs]++;
      runs++;
    } else if (index < limit) {
      if (rows < 0) {
        rows = hits + limit - index;
      }
      int[] positions = new int[rows];
      int filled = 0;
      for (int run = 0; run < capacity; run++) {
        int start = starts[run];
        int next = filled + 1;
        positions[filled] = start;
        int value = start + 1;
        int end = ends[run];
        if (value < end) {
          while (true) {
            filled = next + 1;
            int following = value + 1;
            positions[next] = value;
            if (following == end) {
              break;
            }
            value = following;
            next = filled;
          }
        } else {
          filled = next;
        }
      }
      int count = filled + 1;
      positions[filled] = index;
      int scan = index + 1;
      if (scan < limit) {
        do {
          if (arr[scan] == oldHit) {
            positions[count] = scan;
            count++;
          }
        } while (++scan != limit);
      }
      if (count < rows) {
        int[] trimmed = new int[count];
        System.arraycopy(positions, 0, trimmed, 0, count);
        positions = trimmed;
      }
      return new SpanCursor(newHit, oldHit, typeCode, positions, offset, span, transposed, spanLimit, endSpan);
    }
    // Runs averaging more than 4 cells are kept as runs. Example: hits at 0..9 form one run, 10 >
    // 4, so a RangeCursor4 gets starts [0] and ends [10].
    if (hits > runs << 2) {
      int[] runEnds;
      if (runs < capacity) {
        int[] runStarts = new int[runs];
        System.arraycopy(starts, 0, runStarts, 0, runs);
        runEnds = new int[runs];
        System.arraycopy(ends, 0, runEnds, 0, runs);
        starts = runStarts;
      } else {
        runEnds = ends;
      }
      return new RangeCursor4(newHit, oldHit, typeCode, starts, runEnds, offset, span, transposed, spanLimit, endSpan);
    }
    if (hits == 0) {
      if (transposed) {
        return new SingleTileLayout(newHit, typeCode, span, 1);
      }
      return new SingleTileLayout(newHit, typeCode, 1, span);
    }
    if (hits == 1) {
      if (transposed) {
        return new GridRegion(oldHit, newHit, typeCode, span, 1, starts[0] - offset, 0, spanLimit, 0, endSpan, false);
      }
      return new GridRegion(oldHit, newHit, typeCode, 1, span, 0, starts[0] - offset, 0, spanLimit, false, endSpan);
    }
    // Short runs are expanded into single positions: runs [0, 2) and [5, 6) give 0, 1, 5.
    int filled = 0;
    int[] positions = new int[hits];
    for (int run = 0; run < runs; run++) {
      int start = starts[run];
      int next = filled + 1;
      positions[filled] = start;
      int value = start + 1;
      int end = ends[run];
      if (value < end) {
        while (true) {
          filled = next + 1;
          int following = value + 1;
          positions[next] = value;
          if (following == end) {
            break;
          }
          next = filled;
          value = following;
        }
      } else {
        filled = next;
      }
    }
    return new SpanCursor(newHit, oldHit, typeCode, positions, offset, span, transposed, spanLimit, endSpan);
  }

  /**
   * Combines two operand cursors into one iterator over matching cells, stretching the side that
   * falls short so both have the same extent. Each stretched view replaces the argument it came
   * from, so first stays in the first slot and second in the second. A row or column is lengthened
   * with sliceViewFor. A 2-D range is widened with blockViewFor, made taller with scaledViewFor,
   * or stretched both ways with gridViewFor.
   */
  public static CompositeRegion pairCursors(ReferenceWalker walker, RangeSpec spec, Context2 first, Context2 second) {
    // Bit 1 of walker.state is tied to rows and bit 2 to columns here. A bit is dropped when the
    // range spans more than one row (or column) and the two cursors disagree on reversal in that
    // direction.
    if (walker.context.tracking) {
      switch (walker.state) {
        case 1:
          if (walker.range.rowSpan() > 1 && first.isRowReversed() != second.isRowReversed()) {
            walker.state = 0;
          }
          break;
        case 2:
          if (walker.range.colSpan() > 1 && first.isColReversed() != second.isColReversed()) {
            walker.state = 0;
          }
          break;
        case 3:
          if (walker.range.rowSpan() <= 1 || first.isRowReversed() == second.isRowReversed()) {
            if (walker.range.colSpan() > 1 && first.isColReversed() != second.isColReversed()) {
              walker.state = 1;
            }
          } else if (walker.range.colSpan() <= 1 || first.isColReversed() == second.isColReversed()) {
            walker.state = 2;
          } else {
            walker.state = 0;
          }
          break;
        default:
          break;
      }
    }

    if (first.isRow()) {
      int cols = first.getCols();
      if (second.isRow()) {
        if (cols == second.getCols()) {
          return new MergeIterator(walker, spec, first, second);
        }
        // Differing column counts clear bit 2. Differing row counts clear bit 1 further down, and
        // both together clear the whole state.
        walker.state &= ~2;
        Context2 right;
        Context2 left;
        if (cols > second.getCols()) {
          right = sliceViewFor(cols, second);
          left = first;
        } else {
          left = sliceViewFor(second.getCols(), first);
          right = second;
        }
        return new MergeIterator(walker, spec, left, right);
      }
      if (!second.isColumn() && cols != second.getCols()) {
        walker.state &= ~2;
        Context2 rowSource;
        Context2 other;
        if (cols > second.getCols()) {
          other = blockViewFor(cols, second);
          rowSource = first;
        } else {
          cols = second.getCols();
          rowSource = sliceViewFor(cols, first);
          other = second;
        }
        // GridCursor2 gets the rows of the 2-D side and the larger column count.
        return new GridCursor2(rowSource.getResult(walker), other, spec, walker, other.getRows(), cols);
      }
      return new GridCursor2(first.getResult(walker), second.getResult(walker), spec, walker, second.getRows(), cols);
    }
    if (second.isRow()) {
      int cols = second.getCols();
      if (!first.isColumn() && cols != first.getCols()) {
        walker.state &= ~2;
        Context2 rowSource;
        Context2 other;
        if (cols > first.getCols()) {
          other = blockViewFor(cols, first);
          rowSource = second;
        } else {
          cols = first.getCols();
          rowSource = sliceViewFor(cols, second);
          other = first;
        }
        return new GridCursor2(other, rowSource.getResult(walker), spec, walker, other.getRows(), cols);
      }
      return new GridCursor2(first.getResult(walker), second.getResult(walker), spec, walker, first.getRows(), cols);
    }
    if (first.isColumn()) {
      int rows = first.getRows();
      if (second.isColumn()) {
        if (rows == second.getRows()) {
          return new MergeIterator(walker, spec, first, second);
        }
        walker.state &= ~1;
        Context2 right;
        Context2 left;
        if (rows > second.getRows()) {
          right = sliceViewFor(rows, second);
          left = first;
        } else {
          left = sliceViewFor(second.getRows(), first);
          right = second;
        }
        return new MergeIterator(walker, spec, left, right);
      }
      if (rows == second.getRows()) {
        return new GridCursor2(first.getResult(walker), second, spec, walker, rows, second.getCols());
      }
      walker.state &= ~1;
      Context2 columnSource;
      Context2 other;
      if (rows > second.getRows()) {
        other = scaledViewFor(rows, second);
        columnSource = first;
      } else {
        rows = second.getRows();
        columnSource = sliceViewFor(rows, first);
        other = second;
      }
      return new GridCursor2(columnSource.getResult(walker), other, spec, walker, rows, other.getCols());
    }
    if (second.isColumn()) {
      Context2 column = second.getResult(walker);
      int rows = column.getRows();
      if (rows == first.getRows()) {
        return new GridCursor2(first, column, spec, walker, rows, first.getCols());
      }
      walker.state &= ~1;
      Context2 other;
      if (rows > first.getRows()) {
        other = scaledViewFor(rows, first);
      } else {
        rows = first.getRows();
        column = sliceViewFor(rows, column);
        other = first;
      }
      return new GridCursor2(other, column, spec, walker, rows, other.getCols());
    }
    int rows = first.getRows();
    int cols = first.getCols();
    if (rows == second.getRows()) {
      if (cols == second.getCols()) {
        return new MergeIterator(walker, spec, first, second);
      }
      walker.state &= ~2;
      Context2 right;
      Context2 left;
      if (cols > second.getCols()) {
        right = blockViewFor(cols, second);
        left = first;
      } else {
        left = blockViewFor(second.getCols(), first);
        right = second;
      }
      return new MergeIterator(walker, spec, left, right);
    }
    if (cols == second.getCols()) {
      walker.state &= ~1;
      Context2 right;
      Context2 left;
      if (rows > second.getRows()) {
        right = scaledViewFor(rows, second);
        left = first;
      } else {
        left = scaledViewFor(second.getRows(), first);
        right = second;
      }
      return new MergeIterator(walker, spec, left, right);
    }
    // Both extents differ: each side is stretched in the direction where it falls short, or
    // gridViewFor stretches one side both ways.
    walker.state = 0;
    if (rows > second.getRows()) {
      Context2 expanded;
      Context2 kept;
      if (cols > second.getCols()) {
        expanded = gridViewFor(second, rows, cols);
        kept = first;
      } else {
        kept = blockViewFor(second.getCols(), first);
        expanded = scaledViewFor(rows, second);
      }
      return new MergeIterator(walker, spec, kept, expanded);
    }
    Context2 kept;
    Context2 expanded;
    if (cols > second.getCols()) {
      int secondRows = second.getRows();
      kept = blockViewFor(cols, second);
      expanded = scaledViewFor(secondRows, first);
    } else {
      expanded = gridViewFor(first, second.getRows(), second.getCols());
      kept = second;
    }
    return new MergeIterator(walker, spec, expanded, kept);
  }

  /**
   * Lengthens a row or column to size cells. RepeatingSegment is chosen when twice the depth is
   * below size, or, with a positive total, when twice the depth is below total - peekSpan() + 1 +
   * size; DenseSliceView otherwise. Example: depth 2 stretched to 5 gives 4 < 5, so
   * RepeatingSegment.
   */
  public static SliceView2 sliceViewFor(int size, Context2 cursor) {
    int doubled = cursor.getDepth() * 2;
    if (doubled < size) {
      return new RepeatingSegment(size, cursor);
    } else {
      int total = cursor.getTotal();
      SliceView2 view;
      if (total > 0 && doubled < total - cursor.peekSpan() + 1 + size) {
        view = new RepeatingSegment(size, cursor);
      } else {
        view = new DenseSliceView(size, cursor);
      }

      return view;
    }
  }

  /**
   * Only the ASCII space (code 32) counts; tabs and other whitespace do not.
   */
  public static boolean containsSpace(String text) {
    boolean hasSpace;
    if (text.indexOf(32) > -1) {
      hasSpace = true;
    } else {
      hasSpace = false;
    }

    return hasSpace;
  }

  /**
   * True when name starts with a digit, reads as an R1C1-style prefix (R, C or RC alone or
   * followed by a digit), contains a listed punctuation character or one above U+FF00, or reads as
   * a cell reference through isCellReference. Null and the empty string give false.
   */
  public static boolean sheetNameNeedsQuotes(String name, ViewFinder finder) {
    int start = 0;
    if (name != null && !name.equals("")) {
      char[] chars = name.toCharArray();
      char first = chars[0];
      // The labelled blocks set where the character scan starts: 0 for most names, 1 after a
      // leading C, c, R or r, and 2 after R or r followed by C or c.
      prefix: {
        notR1C1: {
          columnOnly: {
            if (first != 'C') {
              if (first != 'R') {
                if (first == 'c') {
                  break columnOnly;
                }
                if (first != 'r') {
                  if (first >= '0' && first <= '9') {
                    return true;
                  }
                  break prefix;
                }
              }
              // After R or r, the letter alone, or followed by a digit, needs quotes; any other
              // second character except C or c starts the scan at 1.
              if (chars.length == 1) {
                return true;
              }
              char second = chars[1];
              if (second >= '0' && second <= '9') {
                return true;
              }
              if (second != 'c' && second != 'C') {
                break notR1C1;
              }
              if (chars.length == 2) {
                return true;
              }
              char third = chars[2];
              if (third >= '0' && third <= '9') {
                return true;
              }
              // Example: "RCx" skips the RC prefix and scans from 'x', while "RC" and "RC1" need
              // quotes.
              start = 2;
              break prefix;
            }
          }
          // Reached for a leading C or c only: the letter alone, or followed by a digit, needs
          // quotes.
          if (chars.length == 1) {
            return true;
          }
          char second = chars[1];
          if (second >= '0' && second <= '9') {
            return true;
          }
        }
        start = 1;
      }

      while (start < chars.length) {
        char c = chars[start];
        // Each listed character, and any character above U+FF00, requires quotes.
        if (c == '/' ||
            c == '@' ||
            c == '\\' ||
            c == '^' ||
            c == '`' ||
            c == 0xa0 ||
            c == 0x2019 ||
            c == 0x201d ||
            c == 0x3000 ||
            c == 0x3001) return true;
        switch (c) {
          case '!':
          case '"':
          case '#':
          case '$':
          case '%':
          case '&':
          case '\'':
          case '(':
          case ')':
          case ' ':
            return true;
          default:
            switch (c) {
              case '+':
              case ',':
              case '-':
                return true;
              default:
                switch (c) {
                  case ';':
                  case '<':
                  case '=':
                  case '>':
                    return true;
                  default:
                    switch (c) {
                      case '{':
                      case '|':
                      case '}':
                      case '~':
                        return true;
                      default:
                        if (c > 0xff00) return true;
                        ++start;
                        continue;
                    }
                }
            }
        }
      }

      // A name with none of these characters still needs quotes when it reads as a cell reference.
      return isCellReference(finder, chars);
    }
    return false;
  }

  /**
   * Tries an absolute-cell parse within the finder's grid size, then a parse through
   * parseCellReference. The grid is 65536 x 256 for legacy files not of version 2, and 1048576 x
   * 16384 otherwise. A result with bits 52 and 53 both clear counts as a reference.
   */
  public static boolean isCellReference(ViewFinder finder, char[] chars) {
    int length;
    int maxRows;
    int maxCols;
    if (finder.legacyFormat && finder.version != 2) {
      length = chars.length;
      maxRows = 65536;
      maxCols = 256;
    } else {
      length = chars.length;
      maxRows = 1048576;
      maxCols = 16384;
    }
    if ((FormulaPtgs.parseAbsoluteCell(chars, 0, length, maxRows, maxCols) & 0x30000000000000L) == 0L) {
      return true;
    }
    return (FormulaPtgs.parseCellReference(finder, chars, 0, chars.length) & 0x30000000000000L) == 0L;
  }

  /**
   * Packs formula text behind a flag byte that decodeFormulaText reads back: 0x01 when ByteEncoder was needed
   * because the ASCII bytes did not number one per character, 0x08 when shared (the bit contextForFlags reads as
   * sharedEntry), 0x10 when the text has '['.
   */
  public static byte[] encodeFormulaText(String code, boolean isShared) {
    byte[] encoded = AsciiCodec.encode(code);
    byte flags = 0;

    if (encoded.length != code.length()) {
      encoded = ByteEncoder.instance2().encode(code);
      flags = 1;
    }

    if (isShared) {
      flags = (byte) (flags | 8);
    }

    if (code.indexOf('[') > -1) {
      flags = (byte) (flags | 16);
    }

    byte[] result = new byte[encoded.length + 1];
    System.arraycopy(encoded, 0, result, 1, encoded.length);
    result[0] = flags;
    return result;
  }

  /**
   * Fixed token bytes returned whenever rebuildTokens cannot convert a formula. Their shapes follow rebuildTokens' copy
   * layouts: bare tokens when sharedRef, a 2-byte header before them in shared mode, otherwise a
   * 4-byte header and 4 trailing zero bytes.
   */
  public static byte[] fallbackTokens(ParseContext context, boolean sharedRef) {
    return sharedRef ? new byte[]{0x1c, 0x0f} : (
        context.extended ? new byte[]{0x02, 0x00, 0x1c, 0x0f}
            : new byte[]{0x02, 0x00, 0x00, 0x00, 0x1c, 0x0f, 0x00, 0x00, 0x00, 0x00});
  }

  /**
   * K, M and N have empty bodies at this level, while L, O, P and Q are abstract.
   */
  public void K() {}

  public abstract void L();

  public void M(ClientInfo info) {}

  public void N() {}

  public abstract void O();

  public abstract void P(Request request, Callback callback);

  public abstract mc_2 Q(tb source, Map options) throws IOException;
}
