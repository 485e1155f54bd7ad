/*
 * Two-operand formula nodes share this base: range union and intersection, the five arithmetic
 * operators, text concatenation, and the comma list used for function arguments. Each node holds a
 * left and a right operand plus an optional ComponentBuilder cache. advance computes the value
 * through the subclass's evaluateNode and keeps a non-null result in cache.parent, which
 * matchRange clears whenever an operand matches. withMapping, splitAt and joinWith recurse into
 * both operands through a shared int array and then either keep this node or rebuild it through
 * newInstance, depending on the value the left operand wrote back. appendTo renders the node in
 * infix form, and the subclasses supply the operator symbol and type code.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;

public abstract class BinaryExpression extends AbstractExpression
{
  /**
   * Left operand; the base-class methods call it without a null check, while ListExpression,
   * NumericOperation and ConcatOperation tolerate null.
   */
  public TextCursor left;
  /**
   * Right operand, with the same null rules as left.
   */
  public TextCursor right;
  /**
   * Per-node evaluation cache. Its parent field holds the value kept by advance, and its context
   * is read during tracing scans; while it is null, nothing is kept and advance re-evaluates on
   * every call.
   */
  public ComponentBuilder cache;

  @Override
  public boolean matchRange(int keyRow, int rowDelta, ReferenceWalker chain, boolean skipCache) {
    boolean matched = false;
    // Both operands are always queried, even after the left one matches, so each can react to the
    // range; the result is true if either matched.
    matched = left.matchRange(keyRow, rowDelta, chain, false);
    if (right.matchRange(keyRow, rowDelta, chain, false))
      matched = true;
    // On a match, drop the kept value so the next advance re-evaluates, then call evaluateAll on
    // the cache with chain.
    if (matched && cache != null) {
      cache.parent = null;
      cache.evaluateAll(chain);
    }
    return matched;
  }

  @Override
  public Context2 scan(ReferenceWalker state, boolean streaming) {
    // Saved so it can be merged back into state after a tracing result is merged into the cache.
    int savedFlags = state.state;
    ComponentBuilder builder = null;
    // In tracing mode a cached evaluation is reused when possible: a kept node in cache.parent is
    // scanned directly, and a tracker in cache.context with a non-zero offset yields its stored
    // result, materialized first if needed.
    if (state.tracing) {
      builder = cache;
      if (builder != null) {
        TextCursor node = (TextCursor) builder.parent;
        if (node != null)
          return node.scan(state, streaming);
        TextCursorExtended tracker = (TextCursorExtended) builder.context;
        if (tracker != null) {
          int chainLength = tracker.getOffset();
          if (chainLength != 0) {
            Context2 ctx = ((TextCursorExtended) builder.context).getResult(state);
            if (ctx != null) {
              if (!ctx.isMaterialized())
                ctx = ctx.materialize(state);
              ctx.prepare(state);
              return ctx;
            }
          } else {
            // A zero offset means the tracker holds nothing, so the builder is dropped and the
            // result computed below is not merged back.
            builder = null;
          }
        } else {
          state.getState();
        }
      } else if (!(this instanceof ListExpression)) {
        builder = new ComponentBuilder();
        cache = builder;
        state.getState();
      }
    }
    // Unless state is inverted, an operand whose rank is not 96 is wrapped as a FixedTypeNode
    // instead of being scanned.
    TextCursor leftNode = left;
    Context2 leftCtx;
    if (state.inverted)
      leftCtx = leftNode.scan(state, false);
    else {
      int code = leftNode.rank();
      if (code != 96)
        leftCtx = new FixedTypeNode(leftNode);
      else
        leftCtx = leftNode.scan(state, false);
    }
    TextCursor rightNode = right;
    Context2 rightCtx;
    if (state.inverted)
      rightCtx = rightNode.scan(state, false);
    else {
      int code = rightNode.rank();
      if (code != 96)
        rightCtx = new FixedTypeNode(rightNode);
      else
        rightCtx = rightNode.scan(state, false);
    }
    Context2 result;
    // There are four cases: both contexts are arrays, only the left is, only the right is, or
    // neither is. An array side supplies its node through getAt(0, 0).
    if (leftCtx.isArray()) {
      if (rightCtx.isArray()) {
        TextCursor editCursor = leftCtx.getAt(0, 0);
        // If both array sides hand back the original operands, this node itself is reused;
        // otherwise a new node of the same operator is built from the returned nodes, and this
        // node keeps its operands.
        if (editCursor == left) {
          TextCursor editCursor2 = rightCtx.getAt(0, 0);
          if (editCursor2 == right) {
            // setStrict(false) only ensures that a cache exists; it does not touch the operands.
            setStrict(false);
            result = new FixedTypeNode(this);
            return result;
          }
        }
        BinaryExpression expr = newInstance();
        expr.left = leftCtx.getAt(0, 0);
        expr.right = rightCtx.getAt(0, 0);
        expr.setStrict(false);
        result = new FixedTypeNode(expr);
        return result;
      } else {
        // Only the left side is an array: the right context is viewed through a cursor that
        // carries the left node and the current row and column.
        result = new CachedView(rightCtx, new LinkedCursor(state, this, state.row, state.column, leftCtx.getAt(0, 0)), state);
      }
    } else if (rightCtx.isArray()) {
      // This is the mirror case, where only the right side is an array and the left context is
      // viewed with the right node.
      result = new CachedView(leftCtx, new PositionedNode(state, this, state.row, state.column, rightCtx.getAt(0, 0)), state);
    } else {
      // Neither side is an array, so both contexts go to pairCursors together with a reference to
      // this node at the current row and column.
      result = android.support.v4.media.b_2.pairCursors(state, new LinkedNodeRef(state, this, state.row, state.column), leftCtx, rightCtx);
    }
    // A merge happens only when a builder was kept or created above; the flags saved on entry are
    // then merged back into state.
    if (state.tracing && builder != null) {
      result = builder.merge(state, result);
      state.mergeFlags(savedFlags);
    }
    return result;
  }

  @Override
  public boolean isEmpty()
  {
    // True for every operator except ListExpression.
    return !(this instanceof ListExpression);
  }

  @Override
  public boolean isBoundary(ReferenceWalker chain) {
    // Both operands must be boundaries; && skips the right operand once the left one fails.
    return left.isBoundary(chain) && right.isBoundary(chain);
  }

  @Override
  public boolean isValid(ReferenceWalker chain) {
    return left.isValid(chain) && right.isValid(chain);
  }

  @Override
  public final void appendTo(StringBuilder sb, FormulaDecompiler options) {
    // The output is infix with no parentheses added: left text, then the operator symbol from the
    // one-argument appendTo, then right text. For example, operands A1 and 2 under AddOperation
    // give A1+2.
    left.appendTo(sb, options);
    appendTo(sb);
    right.appendTo(sb, options);
  }

  @Override
  public int findIndex(ReferenceWalker cursor, boolean checkFill) {
    // Both operands are always queried and their results ANDed, so a bit survives only if both
    // sides set it; for example, 3 and 1 give 1.
    int indexLeft = left.findIndex(cursor, checkFill);
    int indexRight = right.findIndex(cursor, checkFill);
    return indexLeft & indexRight;
  }

  @Override
  public TextCursor withMapping(int[] parts, ReferenceWalker refFilter, boolean zeroFill) {
    // parts is an in/out pair that each operand overwrites. The caller's values are saved and
    // restored before the right operand runs, and parts ends as the element-wise maximum of both
    // outputs. For example, left writing (2, 1) and right writing (1, 3) leaves (2, 3).
    int keyRow = parts[0], rowDelta = parts[1];
    TextCursor leftNode = left.withMapping(parts, refFilter, zeroFill);
    int leftRow = parts[0];
    int leftCol = parts[1];
    parts[0] = keyRow;
    parts[1] = rowDelta;
    TextCursor rightNode = right.withMapping(parts, refFilter, zeroFill);
    if (leftRow > parts[0])
      parts[0] = leftRow;
    if (leftCol > parts[1])
      parts[1] = leftCol;
    // When the left operand wrote (1, 1), the original node is returned; otherwise a new node of
    // the same operator is built from both mapped operands.
    if (leftRow == 1 && leftCol == 1)
      return this;
    BinaryExpression expr = newInstance();
    expr.left = leftNode;
    expr.right = rightNode;
    return expr;
  }

  @Override
  public final int advanceBy(int rowOffset, ReferenceWalker refFilter) {
    // Both operands are always advanced. Their results are ORed and capped at 2; for example, 1
    // and 2 give 3, which becomes 2.
    int result = left.advanceBy(rowOffset, refFilter);
    int rightResult = right.advanceBy(rowOffset, refFilter);
    result |= rightResult;
    if (result > 1)
      result = 2;
    return result;
  }

  @Override
  public boolean matchesOption(ReferenceWalker rowNumbers, boolean resetBuilder) {
    // The right operand is consulted only when the left one does not match.
    if (left.matchesOption(rowNumbers, resetBuilder))
      return true;
    if (right.matchesOption(rowNumbers, resetBuilder))
      return true;
    return false;
  }

  @Override
  public boolean hasNext(ReferenceWalker rowNumbers) {
    // Both operands must have a next entry; the right operand is skipped once the left one fails.
    return left.hasNext(rowNumbers) && right.hasNext(rowNumbers);
  }

  @Override
  public final boolean isLiteral()
  {
    return false;
  }

  @Override
  public final void reset() {
    // Only this node's cache is marked, through markAll; the operands are not reset.
    if (cache != null)
      cache.markAll();
  }

  @Override
  public final TextCursor merge(TextCursor other) {
    // Returns this node when other has the same structure. Otherwise it returns the first non-null
    // result from merging into left, then into right, or null if neither side yields one.
    if (sameAs(other))
      return this;
    TextCursor mergedLeft = left.merge(other);
    if (mergedLeft != null)
      return mergedLeft;
    TextCursor mergedRight = right.merge(other);
    return mergedRight;
  }

  @Override
  public final boolean sameAs(TextCursor input) {
    // Only an input whose countHits is 4 is compared further. The operator type codes must then be
    // equal before the operands are compared recursively.
    int flags = input.countHits();
    if (flags != 4)
      return false;
    if (((AbstractExpression) input).getTypeCode() != getTypeCode())
      return false;
    BinaryExpression expr = (BinaryExpression) input;
    if (!left.sameAs(expr.left))
      return false;
    if (!right.sameAs(expr.right))
      return false;
    return true;
  }

  @Override
  public int lengthOf(ReferenceWalker refFilter) {
    // A left value of 96 is returned at once. Otherwise the right value is used unless it is 64,
    // in which case the left value is returned; for example, left 32 with right 64 gives 32.
    int resultA = left.lengthOf(refFilter);
    if (resultA == 96)
      return resultA;
    int resultB = right.lengthOf(refFilter);
    return resultB != 64 ? resultB : resultA;
  }

  @Override
  public final void flush() {
    // Unlike reset, this clears this node's cache and also recurses into both operands.
    if (cache != null)
      cache.clear();
    left.flush();
    right.flush();
  }

  @Override
  public final ComponentBuilder getSettings() {
    return cache;
  }

  @Override
  public TextCursor advance(ReferenceWalker filter) {
    // With a cache, a non-null result is kept in cache.parent and returned on later calls until
    // matchRange clears it. Without a cache, evaluateNode runs on every call.
    if (cache != null) {
      TextCursor node = (TextCursor) cache.parent;
      if (node == null) {
        node = evaluateNode(filter);
        cache.parent = node;
      }
      return (TextCursor) cache.parent;
    }
    return evaluateNode(filter);
  }

  /**
   * Subclass hook that computes this operator's value from the operands; advance calls it.
   */
  public abstract TextCursor evaluateNode(ReferenceWalker ctx);

  @Override
  public final TextCursor copy() {
    // The operands are copied through their own copy methods, and the cache, when present, through
    // ComponentBuilder.copy.
    BinaryExpression expr = newInstance();
    expr.left = left.copy();
    expr.right = right.copy();
    if (cache != null) {
      expr.cache = cache.copy();
    }
    return expr;
  }

  /**
   * Factory for an empty node of the same operator. copy and the rebuilding methods use it and
   * then fill in the operands.
   */
  public abstract BinaryExpression newInstance();

  @Override
  public void setStrict(boolean value) {
    // Any call ensures a cache exists, but only true is passed down to both operands.
    if (cache == null)
      cache = new ComponentBuilder();
    if (value) {
      left.setStrict(true);
      right.setStrict(true);
    }
  }

  @Override
  public final TextCursor splitAt(ReferenceWalker rowBounds, int[] limits) {
    // limits[0] is in/out, as in withMapping: it is saved, restored for the right operand, and
    // left at the larger of both outputs. A left output of 1 keeps this node.
    int rowLimit = limits[0];
    TextCursor leftNode = left.splitAt(rowBounds, limits);
    int leftRow = limits[0];
    limits[0] = rowLimit;
    TextCursor rightNode = right.splitAt(rowBounds, limits);
    if (leftRow > limits[0])
      limits[0] = leftRow;
    if (leftRow == 1)
      return this;
    BinaryExpression expr = newInstance();
    expr.left = leftNode;
    expr.right = rightNode;
    return expr;
  }

  @Override
  public final TextCursor joinWith(ReferenceWalker rangeLimiter, int[] axesRecord) {
    // Uses the same save, restore and maximum pattern as splitAt, on axesRecord[0].
    int viewRow = axesRecord[0];
    TextCursor leftNode = left.joinWith(rangeLimiter, axesRecord);
    int leftRow = axesRecord[0];
    axesRecord[0] = viewRow;
    TextCursor rightNode = right.joinWith(rangeLimiter, axesRecord);
    if (leftRow > axesRecord[0])
      axesRecord[0] = leftRow;
    if (leftRow == 1)
      return this;
    BinaryExpression expr = newInstance();
    expr.left = leftNode;
    expr.right = rightNode;
    return expr;
  }

  @Override
  public final boolean contains(ReferenceWalker refMatch) {
    // True if either operand contains refMatch; the right operand is skipped once the left one
    // does.
    if (left.contains(refMatch))
      return true;
    if (right.contains(refMatch))
      return true;
    return false;
  }

  @Override
  public final void close() {
    left.close();
    right.close();
  }

  @Override
  public int rank() {
    // Uses the same combining rule as lengthOf: 96 on the left wins, and 64 on the right falls
    // back to the left value.
    int rankA = left.rank();
    if (96 == rankA) {
      return rankA;
    }
    int rankB = right.rank();
    if (64 != rankB) {
      return rankB;
    }
    return rankA;
  }

  @Override
  public final void setSettings(ComponentBuilder value) {
    this.cache = value;
  }

  /**
   * Range operator (:)
   */
  public final static class RangeUnion extends RangeOperation {
    public RangeUnion() {}

    public RangeUnion(int unused) {}

    @Override
    public final BinaryExpression newInstance() {
      return new RangeUnion();
    }

    @Override
    public final TextCursor combineRanges(FormulaReference ref1, FormulaReference ref2, RefRange refSheet)
    {
      // The union spans both inputs: the smallest first row and column and the largest last row
      // and column. For example, rows 2..4 and 3..7 give rows 2..7.
      int keyRow = Math.min(ref1.row, ref2.row);
      // Only the low 14 bits of columnField take part in the comparison.
      int rowDelta = Math.min(ref1.columnField & 0x3fff, ref2.columnField & 0x3fff);
      int chainLength = Math.max(ref1.getRowIndex2(), ref2.getRowIndex2());
      int trieNode = Math.max(ref1.getColumnIndex2(), ref2.getColumnIndex2());
      
            // When the span collapses to one cell, a single-cell reference is returned instead of
            // an area, qualified with refSheet when it is given.
            if (keyRow == chainLength && rowDelta == trieNode) {
              if (refSheet != null)
              {
        FormulaReference.SheetCellReference range = new FormulaReference.SheetCellReference(refSheet, keyRow, rowDelta);
                PtgWrapper ref = new PtgWrapper((byte) 0x20, range);
                return ref;
              }
              else
              {
        FormulaReference range = new FormulaReference(keyRow, rowDelta);
                PtgWrapper ref = new PtgWrapper((byte) 0x20, range);
                return ref;
              }
            }
      // Otherwise an area reference is built, sheet-qualified when refSheet is set.
      if (refSheet != null)
      {
        FormulaReference range = FormulaReference.createSheetArea(refSheet, keyRow, rowDelta, chainLength, trieNode);
              PtgWrapper ref = new PtgWrapper((byte) 0x20, range);
              return ref;
            }
      FormulaReference.AreaReference range = new FormulaReference.AreaReference(keyRow, rowDelta, chainLength, trieNode);
            PtgWrapper ref = new PtgWrapper((byte) 0x20, range);
            return ref;
    }

    @Override
    public final byte getTypeCode()
    {
      return 17;
    }

    @Override
    public final void appendTo(StringBuilder sb) {
      sb.append(":");
    }
  }

  /**
   * Intersection operator (space)
   * The intersection operator produces a reference to cells included in two or more overlapping references. The syntax is:
   * <range1> <space> <range2>
   */
  public final static class RangeIntersection extends RangeOperation
  {
    public RangeIntersection() {}

    public RangeIntersection(int unused) {}

    @Override
    public final BinaryExpression newInstance() {
      return new RangeIntersection();
    }

    @Override
    public final TextCursor combineRanges(FormulaReference ref1, FormulaReference ref2, RefRange refSheet)
    {
      // A sheet range whose first and last sheets differ yields ErrorValue.VALUE before any bounds
      // are compared.
      if (refSheet != null && refSheet.firstSheet != refSheet.lastSheet)
        return ErrorValue.VALUE;
      // compute the intersection of the two cell ranges
      int firstRow = Math.max(ref1.row, ref2.row);
      // The overlap uses the larger first row and column and the smaller last row and column. For
      // example, rows 2..5 and 4..9 overlap in rows 4..5.
      int lastRow = Math.min(ref1.getRowIndex2(), ref2.getRowIndex2());
      // If the rows do not overlap, or the columns checked below do not, control falls through to
      // ErrorValue.NULL.
      if (firstRow <= lastRow) {
        int firstColumn = Math.max(ref1.columnField & 0x3fff, ref2.columnField & 0x3fff);
        int lastColumn = Math.min(ref1.getColumnIndex2(), ref2.getColumnIndex2());
        // A one-cell overlap becomes a single-cell reference, and a larger overlap becomes an
        // area; both are sheet-qualified only when refSheet is set.
        if (firstColumn == lastColumn && firstRow == lastRow) {
          if (refSheet == null)
          {
            FormulaReference ref = new FormulaReference(firstRow, firstColumn);
            PtgWrapper val = new PtgWrapper((byte) 0x20, ref);
            return val;
          }

          FormulaReference.SheetCellReference range = new FormulaReference.SheetCellReference(refSheet, firstRow, firstColumn);
          PtgWrapper ref = new PtgWrapper((byte) 0x20, range);
          return ref;
        }
        if (firstColumn <= lastColumn) {
          if (refSheet == null)
          {
            FormulaReference.AreaReference range = new FormulaReference.AreaReference(firstRow, firstColumn, lastRow, lastColumn);
            PtgWrapper ref = new PtgWrapper((byte) 0x20, range);
            return ref;
          }

          FormulaReference range = FormulaReference.createSheetArea(refSheet, firstRow, firstColumn, lastRow, lastColumn);
          PtgWrapper ref = new PtgWrapper((byte) 0x20, range);
          return ref;
        }
      }
      return ErrorValue.NULL;
    }

    @Override
    public final byte getTypeCode()
    {
      return 15;
    }

    @Override
    public final void appendTo(StringBuilder sb) {
      sb.append(" ");
    }
  }

  /**
   * Utility base class for the range operations of intersection, union, ...
   */
  public static abstract class RangeOperation extends BinaryExpression {
    @Override
    public final boolean matchRange(int keyRow, int rowDelta, ReferenceWalker chain, boolean skipCache) {
      TextCursor node = left;
      // skipCache is passed down to both operands, and any match from either one discards the kept
      // value.
      boolean hasMatch = node.matchRange(keyRow, rowDelta, chain, skipCache);
      node = right;
      if (node.matchRange(keyRow, rowDelta, chain, skipCache))
        hasMatch = true;
      if (hasMatch) {
        if (cache != null) {
          cache.parent = null;
          cache.evaluateAll(chain);
        }
        return true;
      }
      // With skipCache set and no operand match, the result is false without consulting the cache.
      if (skipCache)
        return false;
      // Otherwise the kept value decides, by testing findIndex bits according to which of chain's
      // row and column differ from keyRow and rowDelta. If both differ, the result must not be 3.
      // If only the row differs, bit 1 must be clear. If only the column differs, bit 2 must be
      // clear. If both are equal, the result is false.
      if (cache != null) {
        node = (TextCursor) cache.parent;
        if (node != null) {
          if (chain.row != keyRow) {
            if (chain.column != rowDelta)
              return node.findIndex(chain, skipCache) != 3;
            return (node.findIndex(chain, skipCache) & 1) == 0;
          }
          if (chain.column != rowDelta) {
            return (node.findIndex(chain, skipCache) & 2) == 0;
          }
          return false;
        }
      }
      // Having no cache, or no kept value, counts as a match.
      return true;
    }

    @Override
    public final TextCursor evaluateNode(ReferenceWalker ctx)
    {
      // An operand whose countHits is 0 is returned unchanged. The left operand is evaluated
      // first, so the right one is skipped in that case.
      TextCursor leftNode = left.advance(ctx);
      if (0 == leftNode.countHits())
        return leftNode;
      TextCursor rightNode = right.advance(ctx);
      if (0 == rightNode.countHits())
        return rightNode;
      // An EmptyNode operand yields the other side only if that side is also empty or has
      // countHits 8; anything else gives ErrorValue.REF.
      if (leftNode == EmptyNode.INSTANCE) {
        if (rightNode != EmptyNode.INSTANCE && rightNode.countHits() != 8)
        {
          return ErrorValue.REF;
        }
        return rightNode;
      }
      if (rightNode == EmptyNode.INSTANCE) {
        if (leftNode.countHits() != 8) {
          return ErrorValue.REF;
        }
        return leftNode;
      }
      // Both sides must have countHits 8; they are then treated as PtgWrapper nodes and their
      // bounds are read.
      if (leftNode.countHits() != 8 || rightNode.countHits() != 8) {
        return ErrorValue.REF;
      }
      FormulaReference ref1 = ((PtgWrapper)leftNode).bounds;
      FormulaReference ref2 = ((PtgWrapper)rightNode).bounds;
      // When exactly one reference carries a sheet range, its bookIndex and firstSheet (low 16
      // bits) must equal ctx.context.sheetId and ctx.depth, or the result is ErrorValue.VALUE.
      // When both carry one, they must agree on bookIndex and firstSheet.
      RefRange refSheet = ref1.getSheet();
      if (refSheet == null) {
        refSheet = ref2.getSheet();
        if (refSheet != null) {
          if ((refSheet.bookIndex & 0xFFFF) != ctx.context.sheetId || (refSheet.firstSheet & 0xFFFF) != ctx.depth)
            return ErrorValue.VALUE;
          // A sheet range found only on the right is dropped after the check, so the combined
          // reference is unqualified; one found only on the left is kept.
          refSheet = null;
        }
      } else if (ref2.getSheet() == null) {
        if ((refSheet.bookIndex & 0xFFFF) != ctx.context.sheetId || (refSheet.firstSheet & 0xFFFF) != ctx.depth)
          return ErrorValue.VALUE;
      } else if (refSheet.bookIndex != ref2.getSheet().bookIndex || refSheet.firstSheet != ref2.getSheet().firstSheet) {
        return ErrorValue.VALUE;
      }
      return combineRanges(ref1, ref2, refSheet);
    }

    public abstract TextCursor combineRanges(FormulaReference ref1, FormulaReference ref2, RefRange refSheet);

    @Override
    public final int findIndex(ReferenceWalker cursor, boolean checkFill)
    {
      // Without checkFill, the bits of the kept value are ANDed in as well, which can only narrow
      // the combined operand bits.
      int indexLeft = left.findIndex(cursor, checkFill);
      int indexRight = right.findIndex(cursor, checkFill);
      int result = indexLeft & indexRight;
      if (checkFill)
        return result;
      if (cache != null) {
        TextCursor cursorNode = (TextCursor) cache.parent;
        if (cursorNode != null) {
          indexLeft = cursorNode.findIndex(cursor, checkFill);
          result &= indexLeft;
        }
      }
      return result;
    }

    @Override
    public final boolean matchesOption(ReferenceWalker rowNumbers, boolean mappingPresent) {
      return true;
    }

    @Override
    public final int lengthOf(ReferenceWalker refFilter) {
      return 32;
    }

    @Override
    public final int rank() {
      // Constant 32 regardless of the operands. As an operand of another BinaryExpression, a range
      // node is therefore wrapped as a FixedTypeNode by scan unless state is inverted.
      return 32;
    }

    @Override
    public final Context2 scan(ReferenceWalker ref2, boolean attrId) {
      // Scans the evaluated reference instead of the operands, which bypasses the base class's
      // tracing and cache-merge logic.
      TextCursor ref = advance(ref2);
      return ref.scan(ref2, attrId);
    }
  }

  /**
   * Arithmetic addition operation (+)
   */
  public final static class AddOperation extends NumericOperation {
    public AddOperation() {}

    public AddOperation(int unused) {}

    @Override
    public final BinaryExpression newInstance() {
      return new AddOperation();
    }

    @Override
    public final TextCursor combineValues(double valueLeft, double valueRight)
    {
      // Sums beyond the double range become Infinity under IEEE arithmetic; no error value is
      // produced.
      return new NumberValue(valueLeft + valueRight);
    }

    @Override
    public final byte getTypeCode() {
      return 3;
    }

    @Override
    public final void appendTo(StringBuilder sb) {
      sb.append("+");
    }
  }

  /**
   * Arithmetic subtraction operation (-)
   */
  public final static class SubtractOperation extends NumericOperation {
    public SubtractOperation() {}

    public SubtractOperation(int unused) {}

    @Override
    public final BinaryExpression newInstance() {
      return new SubtractOperation();
    }

    @Override
    public final TextCursor combineValues(double left, double right) {
      TextCursor result;
      // Equal operands, or a difference that compares equal to zero, return the shared
      // NumberValue.ZERO instead of a new object; for example, 0.1 - 0.1 returns ZERO.
      if (left == right) {
        result = NumberValue.ZERO;
      } else {
        double value = left - right;
        if (value == 0.)
          result = NumberValue.ZERO;
        else
          result = new NumberValue(value);
      }
      return result;
    }

    @Override
    public final byte getTypeCode() {
      return 4;
    }

    @Override
    public final void appendTo(StringBuilder sb) {
      sb.append("-");
    }
  }

  /**
   * Arithmetic multiplication operation (*)
   */
  public final static class MultiplyOperation extends NumericOperation {
    public MultiplyOperation() {}

    public MultiplyOperation(int unused) {}

    @Override
    public final BinaryExpression newInstance() {
      return new MultiplyOperation();
    }

    @Override
    public final TextCursor combineValues(double valueLeft, double valueRight)
    {
      return new NumberValue(valueLeft * valueRight);
    }

    @Override
    public final byte getTypeCode() {
      return 5;
    }

    @Override
    public final void appendTo(StringBuilder sb) {
      sb.append("*");
    }
  }

  /**
   * Arithmetic division operation (/)
   */
  public final static class DivideOperation extends NumericOperation {
    public DivideOperation() {}

    public DivideOperation(int unused) {}

    @Override
    public final BinaryExpression newInstance() {
      return new DivideOperation();
    }

    @Override
    public final TextCursor combineValues(double left, double right) {
      TextCursor result;
      // A zero divisor, including -0.0, gives ErrorValue.DIV0 instead of an infinite or NaN
      // number. For example, 1/0 is DIV0 while 0/2 is 0.
      if (right == 0)
        result = ErrorValue.DIV0;
      else
        result = new NumberValue(left / right);
      return result;
    }

    @Override
    public final byte getTypeCode() {
      return 6;
    }

    @Override
    public final void appendTo(StringBuilder sb) {
      sb.append("/");
    }
  }

  /**
   * Arithmetic exponentiation operation (^)
   */
  public final static class PowerOperation extends NumericOperation {
    public PowerOperation() {}

    public PowerOperation(int unused) {}

    @Override
    public final BinaryExpression newInstance() {
      return new PowerOperation();
    }

    @Override
    public final TextCursor combineValues(double left, double right)
    {
      TextCursor result;
      // 0 raised to a negative power gives DIV0 and 0^0 gives NUM. Every other case goes to
      // Math.pow, so (-8)^0.5 yields a NaN NumberValue.
      if (left == 0. && right < 0.)
        result = ErrorValue.DIV0;
      else if (left == 0. && right == 0.)
        result = ErrorValue.NUM;
      else
        result = new NumberValue(Math.pow(left, right));
      return result;
    }

    @Override
    public final byte getTypeCode() {
      return 7;
    }

    @Override
    public final void appendTo(StringBuilder sb) {
      sb.append("^");
    }
  }

  /**
   * Base class for numeric binary expressions.
   * Calculates "left value" <operation> "right value", e.g. "1 + 2".
   */
  public static abstract class NumericOperation extends BinaryExpression
  {
    @Override
    public final TextCursor evaluateNode(ReferenceWalker ctx) {
      // A null operand counts as 0; for example, a missing left operand under SubtractOperation
      // with right 5 gives -5.
      double valueLeft = 0.;
      NumberValue value;
      if (left != null) {
        TextCursor leftNode = left.slice(ctx);
        // A sliced operand with countHits 0 is returned as is. One that yields no NumberValue from
        // getEntry(7, ctx) turns the whole expression into ErrorValue.VALUE.
        if (leftNode.countHits() == 0)
          return leftNode;
        value = leftNode.getEntry(7, ctx);
        if (value == null)
          return ErrorValue.VALUE;
        valueLeft = value.value;
      }
      double valueRight = 0.;
      if (right != null) {
        TextCursor rightNode = right.slice(ctx);
        if (rightNode.countHits() == 0)
          return rightNode;
        value = rightNode.getEntry(7, ctx);
        if (value == null)
          return ErrorValue.VALUE;
        valueRight = value.value;
      }
      MathFunctions lib = (ctx.context.functions);
      return combineValues(valueLeft, valueRight);
    }

    public abstract TextCursor combineValues(double valueLeft, double valueRight);
  }

  /**
   * Concatenation of strings (&)
   * The concatenation operator joins two character strings into one string. The syntax is:
   * <string1> & <string>
   */
  public final static class ConcatOperation extends BinaryExpression {
    @Override
    public final BinaryExpression newInstance() {
      return new ConcatOperation();
    }

    @Override
    public final TextCursor evaluateNode(ReferenceWalker ctx) {
      TextCursor result;
      // A null operand, or a null slice, contributes no text. Any other slice with countHits 0 is
      // returned unchanged, and a missing text Range gives ErrorValue.VALUE.
      String valueLeft = null;
      TextCursor leftNode = null;
      if (left != null) {
        leftNode = left.slice(ctx);
        if (leftNode != null) {
          if (leftNode.countHits() == 0)
            return leftNode;
          Range text = leftNode.getRange(ctx);
          if (text == null)
            return ErrorValue.VALUE;
          valueLeft = text.text;
        }
      }
      String valueRight = null;
      TextCursor rightNode = null;
      if (right != null) {
        rightNode = right.slice(ctx);
        if (rightNode != null) {
          if (rightNode.countHits() == 0)
            return rightNode;
          Range text = rightNode.getRange(ctx);
          if (text == null)
            return ErrorValue.VALUE;
          valueRight = text.text;
        }
      }
      // If both texts are missing, the result is the shared Range.EMPTY. For example, "ab" and
      // "cd" give "abcd", and "ab" alone gives a new Range of "ab".
      if (valueLeft == null) {
        if (valueRight == null)
          result = Range.EMPTY;
        else
          result = new Range(valueRight);
      } else if (valueRight == null)
        result = new Range(valueLeft);
      else {
        String concat = valueLeft.concat(valueRight);
        result = new Range(concat);
      }
      return result;
    }

    @Override
    public final byte getTypeCode() {
      return 8;
    }

    @Override
    public final void appendTo(StringBuilder sb) {
      sb.append("&");
    }
  }

  /**
   * For lists of function parameters, using a special operator: comma (,).
   */
  public final static class ListExpression extends BinaryExpression
  {
    @Override
    public final BinaryExpression newInstance() {
      return new ListExpression();
    }

    @Override
    public final TextCursor evaluateNode(ReferenceWalker ctx) {
      // Evaluation returns the list node itself; its members are read through readValue or a
      // CompositeCursor.
      return this;
    }

    @Override
    public final byte getTypeCode() {
      return 16;
    }

    @Override
    public final boolean hasNext(ReferenceWalker rowNumbers) {
      return false;
    }

    @Override
    public final Object readValue(ReferenceWalker ctx) {
      // Flattens nested lists, in left-to-right order, into an Object array. For example, a list
      // of 1 and a nested list of 2 and 3 gives [1, 2, 3].
      ArrayList values = new ArrayList(4);
      ListExpression.collectInto(ctx, left, values);
      ListExpression.collectInto(ctx, right, values);
      int count = values.size();
      Object[] buffer = new Object[count];
      for (int i = 0; i < count; i++) {
        buffer[i] = values.get(i);
      }
      return buffer;
    }

    @Override
    public final boolean isBoundary(ReferenceWalker chain)
    {
      // Unlike the base class, a null operand is skipped here instead of being dereferenced.
      TextCursor t;
      t = left;
      if (t != null)
        if (!t.isBoundary(chain))
          return false;
      t = right;
      if (t != null)
        if (!t.isBoundary(chain))
          return false;
      return true;
    }

    @Override
    public final boolean isValid(ReferenceWalker chain) {
      TextCursor t;
      t = left;
      if (t != null)
        if (!t.isValid(chain))
          return false;
      t = right;
      if (t != null)
        if (!t.isValid(chain))
          return false;
      return true;
    }

    @Override
    public final void appendTo(StringBuilder sb) {
      sb.append(',');
    }

    @Override
    public final TextCursor advance(ReferenceWalker chain) {
      // Returns the node itself and never touches the cache.
      return this;
    }

    @Override
    public final TextCursor withMapping(int[] keyRow, ReferenceWalker refFilter, boolean mappingPresent)
    {
      // Evaluates the element at keyRow[0] and keyRow[1] through a CompositeCursor, then writes
      // the cursor's size and 1 back into the same array.
      CompositeCursor gd = new CompositeCursor(this, refFilter, mappingPresent);
      TextCursor valueNode = gd.evaluateAt(keyRow[0], keyRow[1]);
      keyRow[0] = gd.size();
      keyRow[1] = 1;
      return valueNode;
    }

    @Override
    public final Context2 scan(ReferenceWalker refFilter, boolean trace) {
      return new CompositeCursor(this, refFilter, trace);
    }

    @Override
    public final TextCursor slice(ReferenceWalker chain) {
      // Slicing a list yields ErrorValue.VALUE instead of a member.
      return ErrorValue.VALUE;
    }

    @Override
    public final void setStrict(boolean value) {
      // Unlike the base version, this never creates a cache.
      if (value) {
        left.setStrict(true);
        right.setStrict(true);
      }
    }

    public static void collectInto(ReferenceWalker refFilter, TextCursor cursor, ArrayList collection)
    {
      // A null operand still takes a slot: null is passed to addValue, so positions stay aligned.
      if (cursor == null) {
        ListUtil.addValue(null, collection);
        return;
      }
      // Type code 16 is ListExpression's, so nested lists are descended recursively and added
      // flat; any other node adds its readValue.
      if (cursor.getTypeCode() == 16) {
        BinaryExpression expr = (ListExpression) cursor;
        ListExpression.collectInto(refFilter, expr.left, collection);
        ListExpression.collectInto(refFilter, expr.right, collection);
      } else {
        ListUtil.addValue(cursor.readValue(refFilter), collection);
      }
    }
  }
}
