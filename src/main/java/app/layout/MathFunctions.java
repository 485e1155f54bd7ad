package app.layout;

import android.support.v4.media.b_2;

/**
 * The worksheet functions a run can compute (CellFlags.functions): a function call node
 * (BuildConfig) is computed here by its catalog index. The aggregates walk each argument's cells
 * with the engine's accumulators (b_2.firstAccepted over the argument's block: SUM, MIN, MAX, PRODUCT, NPV,
 * HARMEAN, SUMSQ, GCD, MULTINOMIAL, COUNT, COUNTA, AND, OR, MODE, and the statistics of
 * StatisticFunction); AVERAGE and PERCENTILE collect the numbers (DoubleArrayPath); IF, IFERROR,
 * CHOOSE, INDEX, TYPE and NOT read their arguments' values; VLOOKUP, HLOOKUP
 * (b_2.tableLookup) and MATCH (b_2.matchPosition) look a key up in a block; RAND, RANDBETWEEN,
 * NOW and TODAY need none. ROUND, ROUNDUP, ROUNDDOWN, INT, ABS, MOD, SQRT and POWER compute on
 * their arguments' numbers; SUMIF, COUNTIF and AVERAGEIF match cells by the engine's criteria
 * (c_2.lookupCriteria), COUNTIFS, SUMIFS and AVERAGEIFS those of every range/criteria pair (StepChain), and
 * SUMPRODUCT multiplies blocks place by place; SUBTOTAL walks its references' stored cells
 * through CachedFlagFilter; LEN, LEFT, RIGHT, MID, UPPER, LOWER,
 * TRIM and CONCATENATE work on their arguments' text; DATE, YEAR, MONTH and DAY convert with the
 * workbook's date serials (ErrorValues). A function not listed gives #NAME?, as a name the engine
 * does not know, and marks the run (CellFlags.uncomputed) so that its cell keeps the file's result.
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
                return numbers.size == 0 ? ErrorValue.DIV0 : new NumberValue(b_2.average(numbers.data, 0, numbers.size));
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
                return b_2.tableLookup(args, walker, false);
            case 102:
                return b_2.tableLookup(args, walker, true);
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
            case 20:
            case 24:
            case 25:
            case 27:
            case 39:
            case 212:
            case 213:
            case 337:
                return arithmetic(call.function.getIndex(), args, walker);
            case 345:
            case 346:
            case 483:
                return conditional(call.function.getIndex(), args, walker);
            case 481:
            case 482:
            case 484:
                return conditionalAll(call.function.getIndex(), args, walker);
            case 228:
                return sumProduct(args, walker);
            case 344:
                return subtotal(args, walker);
            case 31:
            case 32:
            case 112:
            case 113:
            case 115:
            case 116:
            case 118:
            case 336:
                return textFunction(call.function.getIndex(), args, walker);
            case 65:
            case 67:
            case 68:
            case 69:
                return dateFunction(call.function.getIndex(), args, walker);
            default:
                walker.context.uncomputed = true;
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
            TextCursor stop = b_2.firstAccepted(b_2.scanArgument(walker, arg), accumulator, walker, fromCells(arg), true);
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
        Context2 cells = b_2.scanArgument(walker, args[0]);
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
        Context2 cells = b_2.scanArgument(walker, args[1]);
        Context2 line = cells.getCols() == 1 ? cells.getRowLookup(0) : cells.getColLookup(0);
        int position = b_2.matchPosition(key, line, type, walker);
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

    /** The arguments' values as numbers (text that reads as one, logical values and empty cells count), or the first error. */
    private static TextCursor numbers(TextCursor[] args, ReferenceWalker walker, double[] out) {
        for (int i = 0; i < args.length; i++) {
            TextCursor value = args[i].slice(walker);
            if (value.countHits() == 0) {
                return value;
            }
            NumberValue number = value.getEntry(7, walker);
            if (number == null) {
                return ErrorValue.VALUE;
            }
            out[i] = number.value;
        }
        return null;
    }

    /** A result that is no finite number gives #NUM!. */
    private static TextCursor result(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) ? ErrorValue.NUM : new NumberValue(value);
    }

    /**
     * SQRT, ABS, INT, ROUND, MOD, ROUNDUP, ROUNDDOWN, POWER: ROUND rounds half away from zero at
     * the given digits (to the left of the point when negative), ROUNDUP away from zero, ROUNDDOWN
     * towards it; MOD takes the divisor's sign.
     */
    private static TextCursor arithmetic(int function, TextCursor[] args, ReferenceWalker walker) {
        double[] x = new double[args.length];
        TextCursor error = numbers(args, walker, x);
        if (error != null) {
            return error;
        }
        switch (function) {
            case 20:
                return x[0] < 0 ? ErrorValue.NUM : new NumberValue(Math.sqrt(x[0]));
            case 24:
                return new NumberValue(Math.abs(x[0]));
            case 25:
                return new NumberValue(Math.floor(x[0]));
            case 39:
                return x[1] == 0 ? ErrorValue.DIV0 : result(x[0] - x[1] * Math.floor(x[0] / x[1]));
            case 337:
                if (x[0] == 0 && x[1] <= 0) {
                    return x[1] == 0 ? ErrorValue.NUM : ErrorValue.DIV0;
                }
                return result(Math.pow(x[0], x[1]));
            default:
                if (Double.isNaN(x[0]) || Double.isInfinite(x[0])) {
                    return ErrorValue.NUM;
                }
                java.math.RoundingMode mode = function == 27 ? java.math.RoundingMode.HALF_UP
                        : function == 212 ? java.math.RoundingMode.UP : java.math.RoundingMode.DOWN;
                return new NumberValue(new java.math.BigDecimal(Double.toString(x[0])).setScale((int) x[1], mode).doubleValue());
        }
    }

    /**
     * The criteria of SUMIF, COUNTIF and AVERAGEIF: a value, or text that may start with a
     * comparison (">2", "<>a*") before the value; text compares with wildcards.
     */
    public static CellRule criteria(TextCursor key, ReferenceWalker walker) {
        int kind = 2;
        if (key.countHits() == 2) {
            String text = ((Range) key).text;
            String[] operators = {"<=", ">=", "<>", "<", ">", "="};
            int[] kinds = {0, 5, 4, 1, 3, 2};
            for (int i = 0; i < operators.length; i++) {
                if (text.startsWith(operators[i])) {
                    kind = kinds[i];
                    text = text.substring(operators[i].length());
                    break;
                }
            }
            Range rest = new Range(text);
            NumberValue number = android.support.v4.media.c_2.parseNumber(text, walker);
            BooleanLiteral flag = rest.getSpan(walker);
            key = number != null ? number : flag != null ? flag : rest;
        }
        return android.support.v4.media.c_2.lookupCriteria(key, walker, CellValueHolder.createByType(kind), true);
    }

    /**
     * SUMIF, COUNTIF, AVERAGEIF: the cells of the first block that meet the criteria, counted, or
     * the numbers at their places in the third block (the first when there is none) summed or
     * averaged (none averaged gives #DIV/0!).
     */
    private static TextCursor conditional(int function, TextCursor[] args, ReferenceWalker walker) {
        TextCursor key = args[1].slice(walker);
        if (key.countHits() == 0) {
            return key;
        }
        Context2 cells = b_2.scanArgument(walker, args[0]);
        return tally(function, criteria(key, walker), cells, args.length > 2 ? b_2.scanArgument(walker, args[2]) : cells, walker);
    }

    /**
     * The cells of a block that meet a rule: counted (COUNTIF), or the numbers at their places in
     * values summed (SUMIF) or averaged (AVERAGEIF; none gives #DIV/0!).
     */
    private static TextCursor tally(int function, CellRule rule, Context2 cells, Context2 values, ReferenceWalker walker) {
        double sum = 0;
        int count = 0;
        int columns = cells.getCount();
        long places = (long) cells.size() * columns;
        // a long block (a whole column) whose empty cells miss the criteria: only the cells holding values are read
        TextCursor blank = cells.peek();
        boolean sparse = places > 4096 && blank != null && !rule.matchesCell(walker, blank.slice(walker));
        if (sparse) {
            cells.reset();
            cells.rewind();
        }
        for (long place = 0; sparse ? cells.advance() : place < places; place++) {
            int row = sparse ? cells.getRow() : (int) (place / columns);
            int column = sparse ? cells.getWidth() : (int) (place % columns);
            TextCursor cell = sparse ? cells.getCurrent() : cells.cellAt(row, column);
            if (!rule.matchesCell(walker, cell.slice(walker))) {
                continue;
            }
            if (function == 346) {
                count++;
            } else if (row < values.size() && column < values.getCount()) {
                TextCursor value = values.cellAt(row, column).slice(walker);
                if (value.countHits() == 0) {
                    return value;
                }
                if (value.countHits() == 3) {
                    sum += ((NumberValue) value).value;
                    count++;
                }
            }
        }
        if (function == 346) {
            return new NumberValue(count);
        }
        return function == 345 ? new NumberValue(sum) : count == 0 ? ErrorValue.DIV0 : new NumberValue(sum / count);
    }

    /**
     * COUNTIFS, SUMIFS, AVERAGEIFS: the places where every range meets its criteria (StepChain
     * joins the range/criteria pairs), counted, or the numbers there in the first block summed or
     * averaged. Ranges of unequal size, or an argument that is no range, give #VALUE!.
     */
    private static TextCursor conditionalAll(int function, TextCursor[] args, ReferenceWalker walker) {
        int first = function == 481 ? 0 : 1;
        StepChain chain = new StepChain((args.length - first) / 2);
        for (int i = first; i + 1 < args.length; i += 2) {
            TextCursor failed = chain.processNode(args[i], args[i + 1], walker);
            if (failed != null) {
                return failed.countHits() == 0 ? failed : ErrorValue.VALUE;
            }
        }
        Context2 matches = chain.collapse(walker);
        Context2 values = first == 0 ? matches : b_2.scanArgument(walker, args[0]);
        if (values.size() != matches.size() || values.getCount() != matches.getCount()) {
            return ErrorValue.VALUE;
        }
        // the places where every pair matched read TRUE
        return tally(function == 481 ? 346 : function == 482 ? 345 : 483, criteria(BooleanLiteral.TRUE, walker), matches, values, walker);
    }

    /**
     * SUBTOTAL: the aggregate its first argument names (1 AVERAGE to 9 SUM; 101-109 leave out
     * hidden rows as well) over the stored cells of each reference, walked through CachedFlagFilter,
     * which leaves out the cells whose formulas call SUBTOTAL themselves. VAR and VARP (10, 11)
     * are not computed: #NAME?, as for a function not listed.
     */
    private static TextCursor subtotal(TextCursor[] args, ReferenceWalker walker) {
        NumberValue which = number(args[0], walker);
        int kind = which == null ? 0 : (int) which.value;
        if (kind % 100 == 10 || kind % 100 == 11) {
            return ErrorValue.NAME;
        }
        int[] functions = {5, 0, 169, 7, 6, 183, 12, 193, 4};
        if (kind < 1 || kind > 109 || kind > 9 && kind < 101) {
            return ErrorValue.VALUE;
        }
        int function = functions[kind % 100 - 1];
        BreakPolicy accumulator = function == 5 ? new DoubleArrayPath(16, false, false) : function == 0 || function == 169 ? new CountingFilter(function == 169, false)
                : function == 7 ? new MaxAggregator(false, false) : function == 6 ? new MinTracker(false, false)
                : function == 183 ? new ProductAccumulator(false) : function == 4 ? new RunningSum(false) : new StatisticFunction(function, false);
        for (int i = 1; i < args.length; i++) {
            TextCursor reference = android.support.v4.media.c_2.resolve(walker, args[i]);
            if (reference.getKind() != 8) {
                return reference.countHits() == 0 ? reference : ErrorValue.VALUE;
            }
            FormulaReference bounds = ((PtgWrapper) reference).bounds;
            CachedFlagFilter filter = new CachedFlagFilter(walker, accumulator, kind > 100);
            filter.source = bounds.getSheet() == null ? walker.sheet : walker.context.workbook.getSheet(bounds.getSheet().firstSheet);
            CellRange2 range = bounds.getBounds();
            if (filter.source.sheetData.writeRange(range, range.minRow, range.minColumn, filter, false, true)) {
                return filter.resolved;
            }
        }
        if (function == 5) {
            DoubleArrayPath numbers = (DoubleArrayPath) accumulator;
            return numbers.size == 0 ? ErrorValue.DIV0 : new NumberValue(b_2.average(numbers.data, 0, numbers.size));
        }
        return accumulator.getResult();
    }

    /** SUMPRODUCT: the sum of the products of the blocks' cells place by place (blocks of unequal size give #VALUE!; what is no number counts 0). */
    private static TextCursor sumProduct(TextCursor[] args, ReferenceWalker walker) {
        Context2[] blocks = new Context2[args.length];
        for (int i = 0; i < args.length; i++) {
            blocks[i] = b_2.scanArgument(walker, args[i]);
            if (blocks[i].size() != blocks[0].size() || blocks[i].getCount() != blocks[0].getCount()) {
                return ErrorValue.VALUE;
            }
        }
        double total = 0;
        for (int row = 0; row < blocks[0].size(); row++) {
            for (int column = 0; column < blocks[0].getCount(); column++) {
                double product = 1;
                for (Context2 block : blocks) {
                    TextCursor value = block.cellAt(row, column).slice(walker);
                    if (value.countHits() == 0) {
                        return value;
                    }
                    product *= value.countHits() == 3 ? ((NumberValue) value).value : 0;
                }
                total += product;
            }
        }
        return new NumberValue(total);
    }

    /**
     * MID, LEN, LOWER, UPPER, LEFT, RIGHT, TRIM, CONCATENATE on the first argument's text (a number
     * as the text it shows, a logical value as TRUE or FALSE); a negative count gives #VALUE!.
     */
    private static TextCursor textFunction(int function, TextCursor[] args, ReferenceWalker walker) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < (function == 336 ? args.length : 1); i++) {
            TextCursor value = args[i].slice(walker);
            if (value.countHits() == 0) {
                return value;
            }
            joined.append(value.getRange(walker).text);
        }
        String text = joined.toString();
        double[] x = new double[args.length];
        if (function != 336) {
            TextCursor error = numbers(java.util.Arrays.copyOfRange(args, 1, args.length), walker, x);
            if (error != null) {
                return error;
            }
        }
        int count = (int) (args.length > 1 ? x[function == 31 ? 1 : 0] : 1);
        switch (function) {
            case 32:
                return new NumberValue(text.length());
            case 112:
                return new Range(text.toLowerCase(java.util.Locale.ROOT));
            case 113:
                return new Range(text.toUpperCase(java.util.Locale.ROOT));
            case 118:
                return new Range(text.replaceAll(" +", " ").replaceAll("^ | $", ""));
            case 336:
                return new Range(text);
            case 31: {
                int start = (int) x[0];
                if (start < 1 || count < 0) {
                    return ErrorValue.VALUE;
                }
                int from = Math.min(start - 1, text.length());
                return new Range(text.substring(from, Math.min(text.length(), from + count)));
            }
            default:
                if (count < 0) {
                    return ErrorValue.VALUE;
                }
                count = Math.min(count, text.length());
                return new Range(function == 115 ? text.substring(0, count) : text.substring(text.length() - count));
        }
    }

    /**
     * DATE: the serial of a year (0 to 1899 counted from 1900), month and day (months and days
     * past the end carry over); DAY, MONTH, YEAR: the part of a serial's date. A date before the
     * workbook's first day or after 9999 gives #NUM!.
     */
    private static TextCursor dateFunction(int function, TextCursor[] args, ReferenceWalker walker) {
        double[] x = new double[args.length];
        TextCursor error = numbers(args, walker, x);
        if (error != null) {
            return error;
        }
        boolean is1904 = walker.context.owner.settings.dateValue.is1904;
        if (function == 65) {
            int year = (int) Math.floor(x[0]);
            year += year >= 0 && year < 1900 ? 1900 : 0;
            if (year < 1900 || year > 9999) {
                return ErrorValue.NUM;
            }
            java.time.LocalDate date = java.time.LocalDate.of(year, 1, 1)
                    .plusMonths((long) Math.floor(x[1]) - 1).plusDays((long) Math.floor(x[2]) - 1);
            if (date.getYear() < 1900 || date.getYear() > 9999) {
                return ErrorValue.NUM;
            }
            double serial = ErrorValues.toSerial(new CalendarSystem(date.getYear(), date.getMonthValue(), date.getDayOfMonth()), is1904);
            return serial < 0 ? ErrorValue.NUM : new NumberValue(serial);
        }
        if (x[0] < 0 || x[0] > 2958465) {
            return ErrorValue.NUM;
        }
        return new NumberValue(ErrorValues.fromSerial(x[0], is1904).get(function == 69 ? 0 : function == 68 ? 2 : 3));
    }
}
