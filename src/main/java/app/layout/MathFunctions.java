package app.layout;

import android.support.v4.media.b_2;

/**
 * The worksheet functions a run can compute (CellFlags.functions): a function call node
 * (BuildConfig) is computed here by its catalog index. The aggregates walk each argument's cells
 * with the engine's accumulators (b_2.l over the argument's block: SUM, MIN, MAX, PRODUCT, NPV,
 * HARMEAN, SUMSQ, GCD, MULTINOMIAL, COUNT, COUNTA, AND, OR, MODE, and the statistics of
 * StatisticFunction); AVERAGE and PERCENTILE collect the numbers (DoubleArrayPath); IF, IFERROR,
 * CHOOSE, INDEX, TYPE and NOT read their arguments' values; VLOOKUP, HLOOKUP
 * (b_2.m) and MATCH (b_2.c) look a key up in a block; RAND, RANDBETWEEN,
 * NOW and TODAY need none. A function not listed gives #NAME?, as a name the engine does not know.
 */
public final class MathFunctions {

    public TextCursor call(BuildConfig call, ReferenceWalker walker) {
        TextCursor[] args = call.cursors;
        switch (call.function.getIndex()) {
            case 0:
                return aggregate(new CountingFilter(false, false), args, walker);
            case 169:
                return aggregate(new CountingFilter(true, false), args, walker);
            case 1:
                return choose(args, walker);
            case 4:
                return aggregate(new RunningSum(false), args, walker);
            case 5: {
                DoubleArrayPath numbers = new DoubleArrayPath(16, false, false);
                TextCursor error = walk(numbers, args, walker);
                if (error != null) {
                    return error;
                }
                return numbers.size == 0 ? ErrorValue.DIV0 : new NumberValue(b_2.B(numbers.data, 0, numbers.size));
            }
            case 12:
            case 193:
            case 227:
            case 269:
            case 318:
            case 322:
            case 323:
            case 364:
            case 366:
                return aggregate(new StatisticFunction(call.function.getIndex(), false), args, walker);
            case 6:
                return aggregate(new MinTracker(false, false), args, walker);
            case 7:
                return aggregate(new MaxAggregator(false, false), args, walker);
            case 11: {
                TextCursor rate = args[0].slice(walker);
                if (rate.countHits() == 0) {
                    return rate;
                }
                NumberValue r = rate.getEntry(7, walker);
                if (r == null) {
                    return ErrorValue.VALUE;
                }
                return aggregate(new SeriesAccumulator(r.value, false), java.util.Arrays.copyOfRange(args, 1, args.length), walker);
            }
            case 29:
                return index(args, walker);
            case 36:
            case 37:
                return aggregate(new ConditionTracker(call.function.getIndex() == 36), args, walker);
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
            case 63:
                return new NumberValue(Math.random());
            case 64:
                return match(args, walker);
            case 74:
            case 221: {
                double now = ErrorValues.toSerial(CalendarSystem.now(), walker.context.owner.settings.dateValue.is1904);
                return new NumberValue(call.function.getIndex() == 221 ? Math.floor(now) : now);
            }
            case 86:
                return typeOf(args[0], walker);
            case 100: {
                TextCursor which = args[0].slice(walker);
                if (which.countHits() == 0) {
                    return which;
                }
                NumberValue slot = which.getEntry(7, walker);
                if (slot == null) {
                    return ErrorValue.VALUE;
                }
                int chosen = (int) slot.value;
                return chosen >= 1 && chosen < args.length ? args[chosen].slice(walker) : ErrorValue.VALUE;
            }
            case 101:
                return b_2.m(args, walker, false);
            case 102:
                return b_2.m(args, walker, true);
            case 183:
                return aggregate(new ProductAccumulator(false), args, walker);
            case 320:
                return aggregate(new MeanAccumulator(), args, walker);
            case 321:
                return aggregate(new SumOfSquaresAccumulator(), args, walker);
            case 328:
                return percentile(args, walker);
            case 330:
                return aggregate(new ModeCollector(1, false), args, walker);
            case 473:
                return aggregate(new IntAccumulator(), args, walker);
            case 474:
                return aggregate(new NumericAccumulator(), args, walker);
            case 464: {
                NumberValue low = number(args[0], walker);
                NumberValue high = number(args[1], walker);
                if (low == null || high == null) {
                    return ErrorValue.VALUE;
                }
                double bottom = Math.ceil(low.value);
                double top = Math.floor(high.value);
                if (bottom > top) {
                    return ErrorValue.NUM;
                }
                return new NumberValue(Math.floor(bottom + Math.random() * (top - bottom + 1)));
            }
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

    /** Feeds every argument's cells to the accumulator; gives the first error met, or null. */
    private static TextCursor walk(BreakPolicy accumulator, TextCursor[] args, ReferenceWalker walker) {
        for (TextCursor arg : args) {
            TextCursor stop = b_2.l(b_2.n(walker, arg), accumulator, walker, fromCells(arg), true);
            if (stop != null && stop.countHits() == 0) {
                return stop;
            }
        }
        return null;
    }

    /** The accumulator's result over every argument's cells, or the first error met. */
    private static TextCursor aggregate(BreakPolicy accumulator, TextCursor[] args, ReferenceWalker walker) {
        TextCursor error = walk(accumulator, args, walker);
        return error != null ? error : accumulator.getResult();
    }

    /**
     * PERCENTILE: the k-th percentile of the numbers of the first argument, interpolated between
     * the two nearest (k from 0 to 1; none, or k outside, gives #NUM!).
     */
    private static TextCursor percentile(TextCursor[] args, ReferenceWalker walker) {
        DoubleArrayPath numbers = new DoubleArrayPath(16, false, false);
        TextCursor error = walk(numbers, new TextCursor[] {args[0]}, walker);
        if (error != null) {
            return error;
        }
        TextCursor fraction = args[1].slice(walker);
        if (fraction.countHits() == 0) {
            return fraction;
        }
        NumberValue k = fraction.getEntry(7, walker);
        if (k == null) {
            return ErrorValue.VALUE;
        }
        if (numbers.size == 0 || k.value < 0 || k.value > 1) {
            return ErrorValue.NUM;
        }
        double[] sorted = java.util.Arrays.copyOf(numbers.data, numbers.size);
        java.util.Arrays.sort(sorted);
        double position = k.value * (sorted.length - 1);
        int below = (int) Math.floor(position);
        if (below + 1 >= sorted.length) {
            return new NumberValue(sorted[below]);
        }
        return new NumberValue(sorted[below] + (position - below) * (sorted[below + 1] - sorted[below]));
    }

    /** An argument's value as a number, or null when it is none (an error, text that is no number). */
    private static NumberValue number(TextCursor arg, ReferenceWalker walker) {
        TextCursor value = arg.slice(walker);
        return value.countHits() == 0 ? null : value.getEntry(7, walker);
    }

    /** TYPE: 1 a number (or an empty cell), 2 text, 4 a logical value, 16 an error, 64 an array. */
    private static TextCursor typeOf(TextCursor arg, ReferenceWalker walker) {
        if (arg.rank() == 96) {
            return new NumberValue(64);
        }
        switch (arg.slice(walker).countHits()) {
            case 0:
                return new NumberValue(16);
            case 1:
                return new NumberValue(4);
            case 2:
                return new NumberValue(2);
            default:
                return new NumberValue(1);
        }
    }

    /**
     * INDEX: the cell at a row and column of a block (counted from 1); a block of one row or one
     * column takes a single number as the position along it. A position outside gives #REF!.
     */
    private static TextCursor index(TextCursor[] args, ReferenceWalker walker) {
        Context2 cells = b_2.n(walker, args[0]);
        NumberValue first = number(args[1], walker);
        NumberValue second = args.length > 2 ? number(args[2], walker) : null;
        if (first == null || args.length > 2 && second == null) {
            return ErrorValue.VALUE;
        }
        int row = (int) first.value;
        int column = second == null ? 1 : (int) second.value;
        if (second == null && cells.size() == 1) {
            column = row;
            row = 1;
        }
        if (row < 1 || column < 1 || row > cells.size() || column > cells.getCount()) {
            return ErrorValue.REF;
        }
        return cells.cellAt(row - 1, column - 1).slice(walker);
    }

    /**
     * MATCH: the position (from 1) of the key in a row or column of cells, found exactly (type 0)
     * or as the last value not above (1, ascending) or not below (-1, descending) it; none gives
     * #N/A.
     */
    private static TextCursor match(TextCursor[] args, ReferenceWalker walker) {
        TextCursor key = args[0].slice(walker);
        if (key.countHits() == 0) {
            return key;
        }
        int type = 1;
        if (args.length > 2) {
            NumberValue given = number(args[2], walker);
            if (given == null) {
                return ErrorValue.VALUE;
            }
            type = (int) Math.signum(given.value);
        }
        Context2 cells = b_2.n(walker, args[1]);
        Context2 line = cells.getCols() == 1 ? cells.getRowLookup(0) : cells.getColLookup(0);
        int position = b_2.c(key, line, type, walker);
        return position < 0 ? ErrorValue.NOT_AVAILABLE : new NumberValue(position + 1);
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
}
