package android.support.v4.media;

import app.layout.BaseShape;
import app.layout.CacheHolder2;
import app.layout.CalcOptions;
import app.layout.BooleanDirectionRule;
import app.layout.BooleanLiteral;
import app.layout.CalendarSystem;
import app.layout.CellEqualityRule;
import app.layout.CellRule;
import app.layout.Cell2;
import app.layout.CellValue4;
import app.layout.CursorState2;
import app.layout.DefaultFilter;
import app.layout.EmptyNode;
import app.layout.ErrorValue;
import app.layout.ErrorValues;
import app.layout.ExternalLink;
import app.layout.NumericCriteria;
import app.layout.NumberValue;
import app.layout.Range;
import app.layout.ReferenceWalker;
import app.layout.SheetReference;
import app.layout.SortedRecordList;
import app.layout.WildcardCriteria;
import app.layout.Worksheet;
import app.layout.Worksheet2;
import app.layout.TextCursor;
import app.layout.TextValue;
import java.util.Arrays;

/**
 * Formula-engine helpers the build tool moved here: the gamma and beta functions of the
 * statistical functions, number results and the rounding limits of running sums.
 */
public final class c_2 {
    private c_2() {
    }

    /** {@code NEGATIVE_POWERS_OF_TEN[i]} is 10 to the power -i, for i below 31. */
    public static final double[] NEGATIVE_POWERS_OF_TEN = new double[31];

    static {
        for (int i = 0; i < NEGATIVE_POWERS_OF_TEN.length; i++) {
            NEGATIVE_POWERS_OF_TEN[i] = Double.parseDouble("1e-" + i);
        }
    }

    private static final double[] LANCZOS = {
        76.18009172947146, -86.50532032941677, 24.01409824083091,
        -1.231739572450155, 0.1208650973866179e-2, -0.5395239384953e-5
    };

    /** The natural logarithm of the gamma function, for {@code x} above 0. */
    public static double logGamma(double x) {
        double y = x;
        double tmp = x + 5.5;
        tmp -= (x + 0.5) * Math.log(tmp);
        double series = 1.000000000190015;
        for (double coefficient : LANCZOS) {
            series += coefficient / ++y;
        }
        return -tmp + Math.log(2.5066282746310005 * series / x);
    }

    /** The regularized incomplete beta function I_x(a, b), for x in 0..1. */
    public static double regularizedBeta(double x, double a, double b) {
        if (x < 0.0 || x > 1.0) {
            throw new IllegalArgumentException("x must lie in 0..1: " + x);
        }
        if (x == 0.0 || x == 1.0) {
            return x;
        }
        double front = Math.exp(logGamma(a + b) - logGamma(a) - logGamma(b) + a * Math.log(x) + b * Math.log(1.0 - x));
        if (x < (a + 1.0) / (a + b + 2.0)) {
            return front * betaFraction(x, a, b) / a;
        }
        return 1.0 - front * betaFraction(1.0 - x, b, a) / b;
    }

    /** The continued fraction of the incomplete beta function (modified Lentz). */
    private static double betaFraction(double x, double a, double b) {
        final double tiny = 1e-300;
        double qab = a + b;
        double qap = a + 1.0;
        double qam = a - 1.0;
        double c = 1.0;
        double d = 1.0 - qab * x / qap;
        if (Math.abs(d) < tiny) {
            d = tiny;
        }
        d = 1.0 / d;
        double h = d;
        for (int m = 1; m <= 300; m++) {
            int m2 = 2 * m;
            double aa = m * (b - m) * x / ((qam + m2) * (a + m2));
            d = 1.0 + aa * d;
            d = Math.abs(d) < tiny ? tiny : d;
            c = 1.0 + aa / c;
            c = Math.abs(c) < tiny ? tiny : c;
            d = 1.0 / d;
            h *= d * c;
            aa = -(a + m) * (qab + m) * x / ((a + m2) * (qap + m2));
            d = 1.0 + aa * d;
            d = Math.abs(d) < tiny ? tiny : d;
            c = 1.0 + aa / c;
            c = Math.abs(c) < tiny ? tiny : c;
            d = 1.0 / d;
            double step = d * c;
            h *= step;
            if (Math.abs(step - 1.0) < 3e-16) {
                break;
            }
        }
        return h;
    }

    /** A number result; #NUM! when it is not finite. */
    public static TextCursor numberResult(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return ErrorValue.NUM;
        }
        return new NumberValue(value);
    }

    /** Whether {@code value} has no sign: zero or not a number. */
    public static boolean isZeroOrNaN(double value) {
        return value == 0.0 || Double.isNaN(value);
    }

    /** Whether two rows of values are equal entry by entry. */
    public static boolean rowsEqual(TextCursor[] first, TextCursor[] second) {
        return Arrays.equals(first, second);
    }

    /**
     * The formula value of a stored cell value of kind {@code type}: 0 empty, 1 number (or date),
     * 2 boolean (stored as its literal), 3 error (stored as its code), 4 text.
     */
    public static TextCursor toFormulaValue(int type, Object value) {
        switch (type) {
            case 1:
                if (value instanceof CalendarSystem) {
                    return new NumberValue(ErrorValues.toSerial((CalendarSystem) value, false));
                }
                return new NumberValue(((Number) value).doubleValue());
            case 2:
                return (TextCursor) value;
            case 3:
                return ErrorValue.fromCode((Byte) value);
            case 4:
                // A cell keeps its text as the shared string entry; a value read out of a cell is the text itself.
                return new Range(value instanceof TextValue ? ((TextValue) value).text : (String) value);
            default:
                return EmptyNode.INSTANCE;
        }
    }

    /**
     * The number a text stands for ("12", " -1.5e3 ", "1,234", "50%"); null when it is not a
     * number.
     */
    public static NumberValue parseNumber(String text, ReferenceWalker walker) {
        String s = text.trim();
        double scale = 1.0;
        if (s.endsWith("%")) {
            scale = 0.01;
            s = s.substring(0, s.length() - 1).trim();
        }
        if (s.isEmpty() || !s.matches("[+-]?(\\d{1,3}(,\\d{3})+|\\d*)(\\.\\d*)?([eE][+-]?\\d+)?") || s.matches("[+-]?\\.?([eE].*)?")) {
            return null;
        }
        return new NumberValue(Double.parseDouble(s.replace(",", "")) * scale);
    }

    /**
     * The value of the cell at ({@code row}, {@code col}) of the sheet cells {@code sh}: a
     * formula registered for it in read-only mode, else the stored value; a formula is refreshed
     * first when {@code value} asks for its value under precise options, or handed back as a sheet
     * reference when it can be split.
     */
    public static TextCursor cellValue(Worksheet2 sh, int row, int col, boolean value, ReferenceWalker walker) {
        if (walker.context.readOnly) {
            long id;
            Object shape = walker.context.shapes.get(id = Cell2.key(sh.workbook.sheetIndex, row, col));
            if (shape != null) {
                CacheHolder2 cache = walker.context.layoutCache;
                if (cache != null) {
                    int tileIndex = walker.context.tileIndex;
                    if (id == cache.primaryKey) cache.rangeStart = tileIndex;
                    else if (id == cache.secondaryKey) cache.rangeEnd = tileIndex;
                }
                return (TextCursor) shape;
            }
        }
        return storedCellValue(sh.workbook, sh.store.index.find(row, 4, new CellValue4(col)), value, walker);
    }

    /**
     * The value of the stored cell {@code pointer} of sheet {@code book} (empty when there is
     * none); for a formula as {@link #cellValue} describes.
     */
    public static TextCursor storedCellValue(Worksheet book, CellValue4 pointer, boolean value, ReferenceWalker walker) {
        if (pointer == null) return EmptyNode.INSTANCE;
        if (pointer.type != 5) return toFormulaValue(pointer.type, pointer.value);
        BaseShape shape = (BaseShape) pointer.value;
        CalcOptions options = walker.context.calcOptions;
        if (options.precise) {
            int sheetIndex = book.sheetIndex;
            if (!value) {
                if (shape.isSplittable(sheetIndex, walker)) return new SheetReference(sheetIndex, shape);
            } else if (shape.needsRefresh(sheetIndex, walker)) {
                // The refresh runs on a new walker, attached to the target book when that
                // walker's sheet differs.
                ReferenceWalker subwalker = new ReferenceWalker(walker);
                if (subwalker.sheet != book) subwalker.attach(book);
                shape.refresh(subwalker);
            }
            return shape.asNode();
        }
        if (shape.kind != 0) return toFormulaValue(pointer.type, pointer.value);
        return NumberValue.DEFAULT;
    }

    /** The value of a stored cell without evaluating: empty for none, a formula's current result node. */
    public static TextCursor currentValue(CellValue4 cell) {
        if (cell == null) return EmptyNode.INSTANCE;
        if (cell.type == 5) return ((BaseShape) cell.value).asNode();
        return toFormulaValue(cell.type, cell.value);
    }

    /**
     * Reads argument index as a number into out[0]; mode tells what else reads as one (1 text, 2
     * a boolean, 4 an empty cell). Gives the argument's error, #VALUE! when it reads as no number,
     * else null.
     */
    public static ErrorValue readNumberArg(TextCursor[] args, ReferenceWalker walker, int index, double[] out, int mode) {
        NumberValue number = args[index].getEntry(mode, walker);
        if (number != null) {
            out[0] = number.value;
            return null;
        }
        return errorOf(args[index], walker);
    }

    /** Reads argument index as a boolean into out[0], as readNumberArg does for a number. */
    public static ErrorValue readBooleanArg(TextCursor[] args, ReferenceWalker walker, int index, boolean[] out) {
        BooleanLiteral value = args[index].getSpan(walker);
        if (value != null) {
            out[0] = value.isTrue();
            return null;
        }
        return errorOf(args[index], walker);
    }

    private static ErrorValue errorOf(TextCursor arg, ReferenceWalker walker) {
        TextCursor value = arg.slice(walker);
        return value != null && value.countHits() == 0 ? (ErrorValue) value : ErrorValue.VALUE;
    }

    /**
     * The value a cell of another workbook had when the link was last saved, from the link's
     * cached sheet: empty when the link keeps no such sheet or cell.
     */
    public static TextCursor cachedExternalValue(ReferenceWalker walker, int book, int sheet, int row, int col) {
        ExternalLink link = walker.context.workbook.colorPalette.getRecord(book);
        SortedRecordList records = link.lookupRecords(sheet);
        CellValue4 cell = records == null ? null : records.findRecord(row, col);
        return cell == null ? EmptyNode.INSTANCE : currentValue(cell);
    }

    /**
     * The criteria a lookup key stands for under a comparison, by the key's type: a number, text
     * (its wildcards honoured when asked), a boolean, an error; anything else keeps the blanks.
     */
    public static CellRule lookupCriteria(TextCursor key, ReferenceWalker walker, CursorState2 comparison, boolean wildcards) {
        switch (key.countHits()) {
            case 0:
                return new CellEqualityRule(comparison, (ErrorValue) key);
            case 1:
                return new BooleanDirectionRule(comparison, ((BooleanLiteral) key).isTrue());
            case 2:
                return new WildcardCriteria(comparison, ((Range) key).text, wildcards);
            case 3:
                return new NumericCriteria(comparison, ((NumberValue) key).value);
            default:
                return new DefaultFilter(comparison);
        }
    }

    /**
     * The price per 100 face value of a security with an odd (short or long) first period
     * (ODDFPRICE): settlement, maturity, issue and first coupon dates, the coupon rate, the
     * yield, the redemption value per 100, the coupons a year (1, 2 or 4) and the day-count
     * basis (0 US 30/360, 1 actual/actual, 2 actual/360, 3 actual/365, 4 European 30/360).
     */
    public static double oddFirstPrice(CalendarSystem settlement, CalendarSystem maturity, CalendarSystem issue,
            CalendarSystem firstCoupon, double rate, double yield, int redemption, int frequency, int basis) {
        java.time.LocalDate settle = localDate(settlement);
        java.time.LocalDate mature = localDate(maturity);
        java.time.LocalDate issued = localDate(issue);
        java.time.LocalDate first = localDate(firstCoupon);
        int months = 12 / frequency;
        double coupon = 100.0 * rate / frequency;
        double base = 1.0 + yield / frequency;
        // Regular coupons from the first coupon to maturity, both counted.
        int n = 1;
        while (first.plusMonths((long) n * months).compareTo(mature) <= 0) {
            n++;
        }
        double e = periodDays(first.minusMonths(months), first, basis, frequency);
        double dfc = dayCount(issued, first, basis);
        if (dfc <= e) {
            // Short first period: one partial coupon, then n - 1 whole ones.
            double dsc = dayCount(settle, first, basis);
            double a = dayCount(issued, settle, basis);
            double price = redemption / Math.pow(base, n - 1 + dsc / e)
                    + coupon * dfc / e / Math.pow(base, dsc / e);
            for (int k = 2; k <= n; k++) {
                price += coupon / Math.pow(base, k - 1 + dsc / e);
            }
            return price - coupon * a / e;
        }
        // Long first period: the quasi-coupon periods back from the first coupon to the issue.
        int nc = 0;
        while (first.minusMonths((long) nc * months).isAfter(issued)) {
            nc++;
        }
        double accruedCoupons = 0.0;
        double accrued = 0.0;
        int whole = 0;
        java.time.LocalDate next = first;
        for (int i = 1; i <= nc; i++) {
            java.time.LocalDate end = first.minusMonths((long) (i - 1) * months);
            java.time.LocalDate start = first.minusMonths((long) i * months);
            double normal = periodDays(start, end, basis, frequency);
            java.time.LocalDate from = start.isBefore(issued) ? issued : start;
            accruedCoupons += dayCount(from, end, basis) / normal;
            if (settle.isAfter(from)) {
                java.time.LocalDate to = settle.isBefore(end) ? settle : end;
                accrued += dayCount(from, to, basis) / normal;
            }
            if (start.isAfter(settle)) {
                whole++;
            }
            if (start.isAfter(settle)) {
                next = start;
            }
        }
        // Whole quasi-coupon periods between settlement and the first coupon, and the days to the next one.
        int nq = whole;
        double dsc = dayCount(settle, next, basis);
        double price = redemption / Math.pow(base, n - 1 + nq + dsc / e)
                + coupon * accruedCoupons / Math.pow(base, nq + dsc / e);
        for (int k = 1; k < n; k++) {
            price += coupon / Math.pow(base, k + nq + dsc / e);
        }
        return price - coupon * accrued;
    }

    private static java.time.LocalDate localDate(CalendarSystem date) {
        return java.time.LocalDate.of(date.get(0), date.get(2), date.get(3));
    }

    /** The days of a coupon period: actual for basis 1, 365 a year for basis 3, else 360 a year. */
    private static double periodDays(java.time.LocalDate start, java.time.LocalDate end, int basis, int frequency) {
        switch (basis) {
            case 1:
                return end.toEpochDay() - start.toEpochDay();
            case 3:
                return 365.0 / frequency;
            default:
                return 360.0 / frequency;
        }
    }

    /** The days from start to end in the basis: 30/360 (US for 0, European for 4) or actual. */
    private static double dayCount(java.time.LocalDate start, java.time.LocalDate end, int basis) {
        if (basis != 0 && basis != 4) {
            return end.toEpochDay() - start.toEpochDay();
        }
        int d1 = start.getDayOfMonth();
        int d2 = end.getDayOfMonth();
        if (basis == 0) {
            boolean lastOfFebruary = start.getMonthValue() == 2 && d1 == start.lengthOfMonth();
            if (lastOfFebruary && end.getMonthValue() == 2 && d2 == end.lengthOfMonth()) {
                d2 = 30;
            }
            if (d1 == 31 || lastOfFebruary) {
                d1 = 30;
            }
            if (d2 == 31 && d1 == 30) {
                d2 = 30;
            }
        } else {
            d1 = Math.min(d1, 30);
            d2 = Math.min(d2, 30);
        }
        return (end.getYear() - start.getYear()) * 360 + (end.getMonthValue() - start.getMonthValue()) * 30 + (d2 - d1);
    }

    /** A node resolved in the walker's run (a reference stays one: kind 8). */
    public static TextCursor resolve(ReferenceWalker walker, TextCursor node) {
        return walker.resolve(node);
    }

    /** The criteria a COUNTIFS / SUMIFS criteria argument gives (MathFunctions.criteria of its value). */
    public static CellRule criteria(ReferenceWalker walker, TextCursor argument) {
        return app.layout.MathFunctions.criteria(argument.slice(walker), walker);
    }
}
