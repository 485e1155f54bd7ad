/*
 * Holds a term's cell ranges and its workbook context, and turns a stored threshold node into a
 * number. Depending on the node's type, evaluate either evaluates the node's formula bytes, scales
 * a percentage between two extremes of the ranges, or returns one cached extreme computed over the
 * ranges. combine joins the ranges, each converted by toTerm, into one list expression that feeds
 * the aggregators or a catalog function. A context taken from contextOrDefault should be handed
 * back to releaseContext, which releases it only when it is not the term's own.
 */
package app.layout;

import app.graphics.Rect3;
import app.pdf.render.PathOperation;
import java.util.ArrayList;

/** Base for terms that evaluate threshold values over a list of cell ranges. */
public abstract class FormatTerm
{
    /** The expression built from the value this term was created with, if any. */
    public TextCursor range;

    /** The cell ranges this term applies to; may be null. */
    public final ArrayList children;

    /**
     * Sheet of the constructor's context; default contexts are built over it.
     */
    public final Worksheet settings;

    /** The context this term was created with. */
    public final ReferenceWalker context;

    /** Returns the current context if it is bound, otherwise a new default context. */
    public final ReferenceWalker contextOrDefault() {
        ReferenceWalker context = this.context;
        // An unbound inner context is replaced by a fresh context over the same sheet, with
        // automatic calculation on, precise off and type 6; that new context belongs to the
        // caller.
        if (context.context == null) {
            CalcOptions options = new CalcOptions();
            options.autoCalc = true;
            options.precise = false;
            context = new ReferenceWalker(settings, options);
            context.type = 6;
        }
        return context;
    }

    public FormatTerm(ReferenceWalker workbook, CellValue4 constant, ArrayList children) {
        this.context = workbook;
        this.settings = workbook.sheet;
        if (constant != null) {
            // With no constant, range stays null until resolveRange assigns it.
            range = android.support.v4.media.c_2.toFormulaValue(constant.type, constant.value);
        }
        this.children = children;
    }

    /** Releases the specified context, if it was not the current context. */
    public final void releaseContext(ReferenceWalker context) {
        // Identity comparison, so the term's own context is never released here.
        if (context != this.context) {
            context.release();
        }
    }

    public abstract ArrayList listOperands(Rect3 ref);

    public abstract PathOperation createEvaluation(Rect3 cell, double[] rowOpts, int minRow, int maxRow);

    public abstract boolean isConstant();

    /** Re-reads the value of this term from the cell of the given context. */
    public void resolveRange(ReferenceWalker context) {
        // A missing cell at the context's row and column makes range EmptyNode instead of null.
        CellValue4 constant = context.table.store.index.lookup(context.row, 4, new CellValue4(context.column));
        range = constant == null ? EmptyNode.INSTANCE : android.support.v4.media.c_2.toFormulaValue(constant.type, constant.value);
    }

    public static PtgWrapper toTerm(CellRange2 range) {
        FormulaReference reference;
        // A one-cell range becomes a plain reference; anything larger becomes an area reference
        // from the minimum corner to the maximum corner.
        if (range.isSingleCell()) {
            reference = new FormulaReference(range.minRow, range.minColumn);
        } else {
            reference = new FormulaReference.AreaReference(range.minRow, range.minColumn, range.maxRow, range.maxColumn);
        }
        return new PtgWrapper(32, reference);
    }

    /** Builds a list expression referencing all of the given ranges. */
    public static BaseValue combine(ArrayList ranges) {
        // Null and empty lists both give EmptyNode, and one range needs no list node.
        if (ranges == null || ranges.size() == 0) {
            return EmptyNode.INSTANCE;
        }
        else if (ranges.size() == 1) {
            return toTerm((CellRange2) ranges.get(0));
        }

        BinaryExpression term = new BinaryExpression.ListExpression();
        // Builds a right-nested chain from the last range backwards, so order is kept: for ranges
        // A, B, C the result is (A, (B, C)).
        int index = ranges.size() - 1;
        term.right = toTerm((CellRange2) ranges.get(index--));
        while (true) {
            term.left = toTerm((CellRange2) ranges.get(index--));
            if (-1 < index) {
                BinaryExpression comma = new BinaryExpression.ListExpression();
                comma.right = term;
                term = comma;
            }
            else
                return term;
        }
    }

    /**
     * Dispatches on node.type; every path that yields no number ends in NumberValue.ZERO.
     */
    public final NumberValue evaluate(CellValue node, ReferenceWalker context) {
        int type = node.type;
        ArrayList children = this.children;
        if (type == 5) {
            // Type 5 evaluates the stored formula, then passes the combined ranges and that number
            // divided by 100 to catalog function 328; a stored 90 becomes 0.9.
            NumberValue number = new Evaluator(context, node.getRawBytes(), -1).parse().evaluateNumber(0, context);
            if (number != null) {
            TextCursor[] rgParams = new TextCursor[] { combine(children), new NumberValue(number.value / 100.0D) };
            number = new BuildConfig(64, FunctionCatalog.get(328), rgParams).bind(context).evaluateNumber(0, context);
                if (number != null)
                    return number;
            }
        }
        else if (type == 4) {
            double minimum = node.minValue;
            Context2 univariate = null;
            // -Double.MAX_VALUE in minValue and Double.MAX_VALUE in maxValue mean not yet
            // computed; results are cached back into the node, so the ranges are scanned once.
            if (minimum == -Double.MAX_VALUE) {
                univariate = combine(children).toContext(context, false);
                MaxAggregator processor = new MaxAggregator(false, true);
                android.support.v4.media.b_2.firstAccepted(univariate, processor, context, true, true);
                minimum = ((NumberValue)processor.getResult()).value;
                node.minValue = minimum;
            }
            double maximum = node.maxValue;
            if (maximum == Double.MAX_VALUE) {
                // Reuses the context built for the minimum when one exists.
                Context2 univariate2 = univariate == null ? combine(children).toContext(context, false) : univariate;
                MinTracker processor2 = new MinTracker(false, true);
                android.support.v4.media.b_2.firstAccepted(univariate2, processor2, context, true, true);
                maximum = ((NumberValue)processor2.getResult()).value;
                node.maxValue = maximum;
            }
            NumberValue number = new Evaluator(context, node.getRawBytes(), -1).parse().evaluateNumber(0, context);
            if (number != null) {
                // Interpolates from maximum toward minimum: minimum 10, maximum 50 and a stored 25
                // give (10 - 50) * 0.25 + 50 = 40.
                double result = (minimum - maximum) * (number.value / 100.0D) + maximum;
                return new NumberValue(result);
            } 
        }
        else if (type == 1 || type == 6) {
            // Types 1 and 6 return the cached minValue, filled from the MaxAggregator result on
            // first use.
            if (node.minValue == -Double.MAX_VALUE) {
                Context2 univariate3 = combine(children).toContext(context, false);
                MaxAggregator processor = new MaxAggregator(false, true);
                android.support.v4.media.b_2.firstAccepted(univariate3, processor, context, true, true);
                node.minValue = ((NumberValue)processor.getResult()).value;
            }
            return new NumberValue(node.minValue);
        }
        else if (type == 2 || type == 7) {
            // Types 2 and 7 return the cached maxValue, filled from the MinTracker result on first
            // use.
            if (node.maxValue == Double.MAX_VALUE) {
                Context2 univariate4 = combine(children).toContext(context, false);
                MinTracker processor = new MinTracker(false, true);
                android.support.v4.media.b_2.firstAccepted(univariate4, processor, context, true, true);
                node.maxValue = ((NumberValue)processor.getResult()).value;
            }
            return new NumberValue(node.maxValue);
        }
        else if (node.getRawBytes() != null){
            NumberValue kval = new Evaluator(context, node.getRawBytes(), -1).parse().evaluateNumber(0, context);
            if (kval != null) {
                return kval;
            }
        }
        return NumberValue.ZERO;
    }
}
