package app.layout;

import android.support.v4.media.b_2;

/**
 * The worksheet functions a run can compute (CellFlags.functions): a function call node
 * (BuildConfig) is computed here by its catalog index. The aggregates walk each argument's cells
 * with the engine's accumulators (b_2.l over the argument's block); a function not listed gives
 * #NAME?, as a name the engine does not know.
 */
public final class MathFunctions {

    public TextCursor call(BuildConfig call, ReferenceWalker walker) {
        TextCursor[] args = call.cursors;
        switch (call.function.getIndex()) {
            case 0:
                return count(args, walker);
            case 1:
                return choose(args, walker);
            case 4:
                return aggregate(new RunningSum(false), args, walker);
            case 5:
                return aggregate(new Average(), args, walker);
            case 6:
                return aggregate(new MinTracker(false, false), args, walker);
            case 7:
                return aggregate(new MaxAggregator(false, false), args, walker);
            case 36:
            case 37:
                return logical(call.function.getIndex() == 36, args, walker);
            case 38: {
                TextCursor value = args[0].slice(walker);
                if (value.countHits() == 0) {
                    return value;
                }
                BooleanLiteral flag = value.getSpan(walker);
                if (flag == null) {
                    return ErrorValue.VALUE;
                }
                return flag.isTrue() ? BooleanLiteral.falseValue : BooleanLiteral.trueValue;
            }
            case 183:
                return aggregate(new ProductAccumulator(false), args, walker);
            case 480: {
                TextCursor value = args[0].slice(walker);
                return value.countHits() == 0 ? args[1].slice(walker) : value;
            }
            default:
                return ErrorValue.NAME;
        }
    }

    /** Whether an argument is read from cells (a reference or a name), whose text and logical values are skipped. */
    private static boolean fromCells(TextCursor arg) {
        int kind = arg.countHits();
        return kind == 7 || kind == 8 || kind == 11 || arg.rank() == 32;
    }

    /** Feeds every argument's cells to the accumulator; the first error met is the result. */
    private static TextCursor aggregate(OperatorBase accumulator, TextCursor[] args, ReferenceWalker walker) {
        for (TextCursor arg : args) {
            TextCursor stop = b_2.l(b_2.n(walker, arg), accumulator, walker, fromCells(arg), true);
            if (stop != null && stop.countHits() == 0) {
                return stop;
            }
        }
        return accumulator.getResult();
    }

    /** COUNT: the numbers among the arguments; values that are no number are not counted. */
    private static TextCursor count(TextCursor[] args, ReferenceWalker walker) {
        Average counter = new Average();
        for (TextCursor arg : args) {
            b_2.l(b_2.n(walker, arg), counter, walker, fromCells(arg), true);
        }
        return new NumberValue(counter.count);
    }

    /** IF: the second argument when the first is true, else the third (FALSE when there is none). */
    private static TextCursor choose(TextCursor[] args, ReferenceWalker walker) {
        TextCursor condition = args[0].slice(walker);
        if (condition.countHits() == 0) {
            return condition;
        }
        BooleanLiteral flag = condition.getSpan(walker);
        if (flag == null) {
            return ErrorValue.VALUE;
        }
        if (flag.isTrue()) {
            return args.length > 1 ? args[1].slice(walker) : BooleanLiteral.trueValue;
        }
        return args.length > 2 ? args[2].slice(walker) : BooleanLiteral.falseValue;
    }

    /** AND (all) or OR (any) over the logical values of the arguments' cells. */
    private static TextCursor logical(boolean all, TextCursor[] args, ReferenceWalker walker) {
        boolean result = all;
        boolean seen = false;
        for (TextCursor arg : args) {
            Context2 cells = b_2.n(walker, arg);
            for (int row = 0; row < cells.size(); row++) {
                for (int column = 0; column < cells.getCount(); column++) {
                    TextCursor value = cells.cellAt(row, column).slice(walker);
                    int kind = value.countHits();
                    if (kind == 0) {
                        return value;
                    }
                    if (kind == 10 || kind == 2 && fromCells(arg)) {
                        continue;
                    }
                    BooleanLiteral flag = value.getSpan(walker);
                    if (flag == null) {
                        return ErrorValue.VALUE;
                    }
                    seen = true;
                    result = all ? result && flag.isTrue() : result || flag.isTrue();
                }
            }
        }
        if (!seen) {
            return ErrorValue.VALUE;
        }
        return result ? BooleanLiteral.trueValue : BooleanLiteral.falseValue;
    }

    /** The sum and count of the numbers seen (AVERAGE; COUNT reads the count). */
    private static final class Average extends OperatorBase {
        double sum;
        int count;

        Average() {
            super(false, false, false);
        }

        @Override
        public boolean isMatch() {
            return false;
        }

        @Override
        public TextCursor fromInt(int times) {
            this.count += times;
            return null;
        }

        @Override
        public TextCursor fromDouble(double value) {
            this.sum += value;
            this.count++;
            return null;
        }

        @Override
        public TextCursor fromDoubleScaled(double value, int times) {
            this.sum += value * times;
            this.count += times;
            return null;
        }

        @Override
        public TextCursor makeFallback() {
            this.count++;
            return null;
        }

        @Override
        public TextCursor getResult() {
            return this.count == 0 ? ErrorValue.DIV0 : new NumberValue(this.sum / this.count);
        }
    }
}
