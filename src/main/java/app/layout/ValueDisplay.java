package app.layout;

import java.text.DecimalFormatSymbols;

/**
 * How a workbook shows its values: the number symbols of the current locale that localized
 * formulas use.
 */
public final class ValueDisplay {

    public final Formatter formatter = new Formatter();

    /**
     * The workbook's country code (the COUNTRY record: 1 US, 33 France, 49 Germany, ...); 0 until a
     * file sets one, which the writer and the language lookups read as the program's locale.
     */
    public int code;

    public static final class Formatter {
        public final char decimalPoint = DecimalFormatSymbols.getInstance().getDecimalSeparator();
    }
}
