/*
 * Captures the decimal separator, percent sign, grouping separator and currency symbol that
 * DecimalFormatSymbols gives for the owning FormatLocale's locale, each turned into a String once
 * at construction.
 */
package app.format;

import java.text.DecimalFormatSymbols;

public final class NumberSymbols {

    public final String decimalSeparator;
    public final String percentSign;
    public final String groupingSeparator;
    public final String currencySymbol;

    public NumberSymbols(FormatLocale format) {
        DecimalFormatSymbols syms = new DecimalFormatSymbols(format.locale);
        currencySymbol = syms.getCurrencySymbol();
        percentSign = String.valueOf(syms.getPercent());
        decimalSeparator = String.valueOf(syms.getDecimalSeparator());
        groupingSeparator = String.valueOf(syms.getGroupingSeparator());
    }
}
