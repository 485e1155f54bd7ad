package app.formula;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Numbers as text the way the files store them, independent of the device's language: the
 * shortest digits that read back to the same value, '.' as the decimal point, no grouping, and an
 * exponent ("1E+21", "1E-05") only for magnitudes from 1E+15 up or below 1E-05.
 */
public final class FunctionNameTable {
    /** The table the formula writers touch before they format a number; they read nothing from it. */
    public static final String[] names = new String[0];
    public static final String[] NAMES = names;
    /** The decimal digits as text. */
    public static final String[] digits = numbers.DigitTable.DIGITS;

    /** A date and time as a W3C date-time in UTC form (yyyy-MM-ddTHH:mm:ssZ). */
    public static String formatDate(app.layout.CalendarSystem date) {
        return date.format(null, "yyyy-MM-dd\\THH:mm:ss\\Z");
    }

    /** A date in a pattern of its own ("MM/dd/yyyy"). */
    public static String formatDate(app.layout.CalendarSystem date, String pattern) {
        return date.format(null, pattern);
    }

    private FunctionNameTable() {
    }

    public static String formatNumber(double value) {
        if (Double.isNaN(value)) {
            return "NaN";
        }
        if (Double.isInfinite(value)) {
            return value > 0 ? "Infinity" : "-Infinity";
        }
        if (value == 0) {
            return "0";
        }
        return format(new BigDecimal(Double.toString(value)));
    }

    private static String format(BigDecimal exact) {
        BigDecimal value = exact.stripTrailingZeros();
        int exponent = value.precision() - value.scale() - 1;
        if (exponent >= -5 && exponent < 15) {
            return value.toPlainString();
        }
        String digits = value.unscaledValue().abs().toString();
        StringBuilder out = new StringBuilder();
        if (value.signum() < 0) {
            out.append('-');
        }
        out.append(digits.charAt(0));
        if (digits.length() > 1) {
            out.append('.').append(digits, 1, digits.length());
        }
        out.append('E').append(exponent < 0 ? '-' : '+');
        int magnitude = Math.abs(exponent);
        if (magnitude < 10) {
            out.append('0');
        }
        return out.append(magnitude).toString();
    }

    public static String formatNumber(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return formatNumber((double) value);
        }
        return value == 0 ? "0" : format(new BigDecimal(Float.toString(value)));
    }

    public static String formatNumber(int value) {
        return Integer.toString(value);
    }

    public static String formatNumber(Double value) {
        return formatNumber(value.doubleValue());
    }

    public static String formatDouble(double value) {
        return formatNumber(value);
    }

    public static String toFullString(double value) {
        return formatNumber(value);
    }

    public static String formatExponential(double value) {
        return formatNumber(value);
    }

    public static String formatSpecial(double value) {
        return formatNumber(value);
    }

    /** Rounded to 15 significant digits first, as a cell shows a number. */
    public static String toShortString(double value) {
        if (value == 0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return formatNumber(value);
        }
        return format(new BigDecimal(value).round(new MathContext(15)));
    }

    public static String formatIndex(int value) {
        return Integer.toString(value);
    }

    /**
     * The value in a scientific number format ("0.00E+00", "0E+00"): the mantissa as the part
     * before E gives it, the exponent signed and as many digits as the format shows.
     */
    public static String formatWithPattern(double value, String pattern) {
        int e = pattern.indexOf('E');
        String text = new java.text.DecimalFormat(pattern.substring(0, e) + "E0",
                java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US)).format(value);
        int k = text.indexOf('E');
        String exponent = text.substring(k + 1);
        boolean negative = exponent.startsWith("-");
        if (negative) {
            exponent = exponent.substring(1);
        }
        int digits = pattern.length() - e - 2;
        while (exponent.length() < digits) {
            exponent = "0" + exponent;
        }
        return text.substring(0, k) + "E" + (negative ? "-" : "+") + exponent;
    }

    /** The name of a pivot cache's stream in the cache storage: its id as four upper-case hex digits ("000A"). */
    public static String nameOf(int id) {
        String hex = Integer.toHexString(id & 0xFFFF).toUpperCase();
        return "0000".substring(hex.length()) + hex;
    }

    /** A length of time in whole minutes, as the HTML document properties write it. */
    public static String formatTime(double minutes) {
        return Long.toString(Math.round(minutes));
    }
}
