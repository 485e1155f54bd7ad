package app.layout;

import java.text.DecimalFormatSymbols;

/**
 * How a workbook shows its values: whether it counts dates from 1904 (set from the workbook
 * properties record), and the number symbols of the current locale that localized formulas use.
 */
public final class ValueDisplay {

    public boolean enabled;
    public final Formatter formatter = new Formatter();

    public static final class Formatter {
        public final char decimalPoint = DecimalFormatSymbols.getInstance().getDecimalSeparator();
    }
}
