package app.layout;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Writes a number with the context's count of significant digits: in plain notation while its
 * exponent lies from -5 to below that count, otherwise as a mantissa with an exponent (1.23E+08).
 * Trailing fraction zeros are dropped.
 */
public final class MantissaFormat {
    public final MarkupParser2 context;

    public MantissaFormat(MarkupParser2 context) {
        this.context = context;
    }

    /** The text of value; into, when given, gets it appended and is returned. */
    public StringBuilder format(double value, StringBuilder into) {
        StringBuilder sb = into != null ? into : new StringBuilder();
        char separator = context.tagContext != null ? context.tagContext.charSet.decimalSeparator : app.Defaults.numberFormat.decimalSeparator;
        if (value == 0.0) {
            return sb.append('0');
        }
        BigDecimal rounded = new BigDecimal(value).round(new MathContext(context.digits, RoundingMode.HALF_UP));
        int exponent = rounded.precision() - rounded.scale() - 1;
        if (exponent >= -5 && exponent < context.digits) {
            String plain = rounded.stripTrailingZeros().toPlainString();
            return sb.append(plain.replace('.', separator));
        }
        BigDecimal mantissa = rounded.movePointLeft(exponent).stripTrailingZeros();
        sb.append(mantissa.toPlainString().replace('.', separator));
        sb.append('E').append(exponent < 0 ? '-' : '+');
        int abs = Math.abs(exponent);
        if (abs < 10) {
            sb.append('0');
        }
        return sb.append(abs);
    }
}
