package app.locale;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The separators and the date field order of a locale, as the date and number parsers read them.
 * dateOrder: 2 = M/D/Y, 3 = D/M/Y, 4 = Y/M/D, 5 = Y/D/M, 6 = M/Y/D, 7 = D/Y/M.
 */
public final class CharSet {
    public final char decimalSeparator;
    public final char groupSeparator;
    /** The group separator, as the number parser reads it. */
    public final char groupingSeparator;
    public final char listSeparator;
    public final char dateSeparator;
    public final int dateOrder;

    public CharSet(Locale locale) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        decimalSeparator = symbols.getDecimalSeparator();
        groupSeparator = symbols.getGroupingSeparator();
        groupingSeparator = groupSeparator;
        listSeparator = decimalSeparator == ',' ? ';' : ',';
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        String pattern = format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : "M/d/yy";
        int y = pattern.indexOf('y'), m = pattern.indexOf('M'), d = pattern.indexOf('d');
        char separator = '/';
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '/' || c == '-' || c == '.') {
                separator = c;
                break;
            }
        }
        dateSeparator = separator;
        if (y < m && y < d)
            dateOrder = m < d ? 4 : 5;
        else if (m < d)
            dateOrder = y < d ? 6 : 2;
        else
            dateOrder = y < m ? 7 : 3;
    }
}
