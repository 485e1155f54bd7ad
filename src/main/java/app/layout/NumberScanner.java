package app.layout;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Recognises the words of date and time text for DateParser: month names, the weekday names it
 * skips, the field suffixes of East Asian dates (year, month, day, hour, minute, second), day
 * ordinals and AM/PM designators. Field types are DateParser's: 1 year, 14 month, 16 day, 32 hour,
 * 64 minute, 128 second; 0 a word that is no field.
 */
public final class NumberScanner {

    private static final String SUFFIXES = "\u5e74\u6708\u65e5\u6642\u65f6\u5206\u79d2\ub144\uc6d4\uc77c\uc2dc\ubd84\ucd08";
    private static final int[] SUFFIX_TYPES = {1, 14, 16, 32, 32, 64, 128, 1, 14, 16, 32, 64, 128};
    private static final String[] WEEKDAYS = new DateFormatSymbols(Locale.US).getWeekdays();
    private static final String[] SHORT_WEEKDAYS = new DateFormatSymbols(Locale.US).getShortWeekdays();

    /** Full and short month names, English and the settings' locale, index 0-11. */
    private final String[][] months;

    /** The separators of the settings' locale. */
    public final app.locale.CharSet symbols;
    /** The percent sign as typed in a number. */
    public final char[] percentChars;
    /** The currency symbols a typed number may carry before or after it. */
    private final String[] currencySymbols;

    public NumberScanner(AssignedPair settings) {
        symbols = settings.left != null ? settings.left.charSet : new app.locale.CharSet(Locale.getDefault());
        java.text.DecimalFormatSymbols numberSymbols = java.text.DecimalFormatSymbols.getInstance(Locale.getDefault());
        percentChars = new char[] {numberSymbols.getPercent()};
        currencySymbols = new String[] {numberSymbols.getCurrencySymbol(), "$"};
        DateFormatSymbols english = new DateFormatSymbols(Locale.US);
        DateFormatSymbols local = new DateFormatSymbols(Locale.getDefault());
        months = new String[][] {english.getMonths(), english.getShortMonths(), local.getMonths(), local.getShortMonths()};
    }

    /** A field suffix at pos: its type in row and the position after it in columnSpan, or null. */
    public static RangeInfo matchFieldSuffix(char[] chars, int pos) {
        if (pos >= chars.length)
            return null;
        int index = SUFFIXES.indexOf(chars[pos]);
        if (index < 0)
            return null;
        RangeInfo info = new RangeInfo();
        info.row = SUFFIX_TYPES[index];
        info.columnSpan = pos + 1;
        return info;
    }

    /** A weekday name at pos, which is no field (type 0): the position after it in columnSpan, or null. */
    public static RangeInfo matchNamedField(int pos, char[] chars) {
        for (int day = 1; day < WEEKDAYS.length; day++) {
            int len = Math.max(matchWord(WEEKDAYS[day], chars, pos), matchWord(SHORT_WEEKDAYS[day], chars, pos));
            if (len > 0) {
                RangeInfo info = new RangeInfo();
                info.row = 0;
                info.rowSpan = pos;
                info.column = day;
                info.text = new String(chars, pos, len);
                info.columnSpan = pos + len;
                return info;
            }
        }
        return null;
    }

    /** Length of an AM designator at pos ("AM", "A.M.", "A"); token gets the pattern text. */
    public static int matchAm(StringBuilder token, char[] chars, int pos) {
        return matchMeridiem('a', token, chars, pos);
    }

    /** Length of a PM designator at pos ("PM", "P.M.", "P"); token gets the pattern text. */
    public static int matchPm(StringBuilder token, char[] chars, int pos) {
        return matchMeridiem('p', token, chars, pos);
    }

    private static int matchMeridiem(char letter, StringBuilder token, char[] chars, int pos) {
        if (pos >= chars.length || Character.toLowerCase(chars[pos]) != letter)
            return 0;
        int len = matchWord(letter + "m", chars, pos);
        if (len == 0)
            len = matchWord(letter + ".m.", chars, pos);
        if (len > 0) {
            token.append("AM/PM");
            return len;
        }
        if (pos + 1 < chars.length && Character.isLetter(chars[pos + 1]))
            return 0;
        token.append("A/P");
        return 1;
    }

    /** Length of a day ordinal ("st", "nd", "rd", "th") at pos, or 0. */
    public int matchDateSuffix(int pos, char[] chars) {
        for (String suffix : new String[] {"st", "nd", "rd", "th"}) {
            int len = matchWord(suffix, chars, pos);
            if (len > 0)
                return len;
        }
        return 0;
    }

    /** Length of an hour mark ("h", as in 10h30) at pos, or 0. */
    public int matchTimeSuffix(int pos, char[] chars) {
        return pos + 1 < chars.length && (chars[pos] == 'h' || chars[pos] == 'H') && Character.isDigit(chars[pos + 1]) ? 1 : 0;
    }

    /** A month name at pos: the month (1-12) in the top four bits, the matched length in the rest; 0 for none. */
    public int matchMonthName(int pos, char[] chars) {
        int best = 0, month = 0;
        for (String[] names : months) {
            for (int i = 0; i < 12 && i < names.length; i++) {
                int len = matchWord(names[i], chars, pos);
                if (len > best) {
                    best = len;
                    month = i + 1;
                }
            }
        }
        return best == 0 ? 0 : month << 28 | best;
    }

    /** Length of word at pos, compared without case and not followed by a letter, or 0. */
    private static int matchWord(String word, char[] chars, int pos) {
        int len = word == null ? 0 : word.length();
        if (len == 0 || pos + len > chars.length || !word.regionMatches(true, 0, new String(chars, pos, len), 0, len))
            return 0;
        return pos + len < chars.length && Character.isLetter(chars[pos + len]) ? 0 : len;
    }

    /**
     * Length of a currency symbol that starts at pos, or with fromEnd that ends at pos; 0 for
     * none.
     */
    public int matchSymbol(char[] chars, int pos, boolean fromEnd) {
        for (String symbol : currencySymbols) {
            int len = symbol.length();
            int start = fromEnd ? pos - len + 1 : pos;
            if (len > 0 && start >= 0 && start + len <= chars.length && symbol.equals(new String(chars, start, len)))
                return len;
        }
        return 0;
    }
}
