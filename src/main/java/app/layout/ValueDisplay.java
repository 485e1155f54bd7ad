package app.layout;

import java.text.DecimalFormatSymbols;

/**
 * How a workbook shows its values: the number symbols of the current locale that localized
 * formulas use.
 */
public final class ValueDisplay {

    public final Formatter formatter = new Formatter();

    public static final class Formatter {
        public final char decimalPoint = DecimalFormatSymbols.getInstance().getDecimalSeparator();
    }
}
