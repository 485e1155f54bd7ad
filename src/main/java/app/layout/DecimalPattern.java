/*
 * Formats numbers with java.text.DecimalFormat objects built from a pattern. The constructor
 * rewrites the pattern, records where the point or exponent sits (decimalPosition), and builds a
 * primary format and sometimes a secondary one. format rounds the value by significant digits and
 * picks a format. It then patches the text: it inserts the separator, trims zeros, limits
 * precision to 15 digits and maps digits.
 */
package app.layout;

import static java.lang.Math.pow;

import common.BuiltInTableStyles;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public final class DecimalPattern extends DigitFormat {

    public String pattern;
    /**
     * Set only when decimalPosition is above 1, and used for values whose decimal exponent is
     * within decimalPosition.
     */
    public String secondaryPattern;

    public DecimalFormat secondaryFormat;
    public DecimalFormat primaryFormat;

    public boolean hasDecimalPoint;
    /**
     * Index of the point in pattern, or of the first E when no point was recorded; -1 when neither
     * was.
     */
    public int decimalPosition;

    /// Controls whether the value is rounded to the configured precision before
    /// it is formatted.
    public boolean roundToPrecision = true;
    /// Contains the used decimal separator character.
    public char decimalSeparator = '.';

    public final DecimalFormat integerFormat = new DecimalFormat("0");

    public DecimalPattern(MarkupParser2 context, String pattern) {
        super(context);

        char[] cs = pattern == null ? context.text.toCharArray() : pattern.toCharArray();

        {
            var length = cs.length;
            var stb = new StringBuilder(length + 1);
            expandPattern(length, stb, cs);
            cs = stb.toString().toCharArray();
            stb.setLength(0);
        }

        var originalPattern = cs;

        // A local flag, separate from the field: when the parser has a decimal index, each '#'
        // before the point becomes '0' and the point's index is recorded.
        var roundToPrecision = parser.decimalIndex > -1;

        decimalPosition = -1;
        hasDecimalPoint = false;

        // position of the exponent marker, -1 until one is found
        var exponentPosition = -1;

        // string containing the groups of characters found in the loop below
        var buffer = new StringBuilder();

        var i = 0;
        while (i < originalPattern.length) {
            var ch = originalPattern[i];
            switch (ch) {
            case '#', '0':
                if (roundToPrecision) {
                    if (decimalPosition < 0)
                        ch = '0';
                }
                buffer.append(ch);
                break;
            case '.':
                hasDecimalPoint = true;
                if (roundToPrecision) {
                    decimalPosition = buffer.length();
                }
                buffer.append('.');
                break;
            // Only the first E sets exponentPosition and is written uppercase; later ones are
            // copied as written. Example: '#.##E+0' with a decimal index has become '0.##E' at
            // this point, with decimalPosition 1 and exponentPosition 4.
            case 'E', 'e':
                if (exponentPosition < 0) {
                    exponentPosition = buffer.length();
                    if (decimalPosition < 0)
                        decimalPosition = exponentPosition;
                    buffer.append('E');
                } else
                    buffer.append(ch);
                break;
            default:
                // other characters are copied by the base class, which returns the next index
                i = appendLiteral(i, originalPattern.length, buffer, originalPattern);
                continue;
            }
            i++;
        }

        pattern = buffer.toString();
        this.pattern = pattern;

        if (decimalPosition > -1) {
            parser.setOption(1, false);

            if (decimalPosition > 1) {
                if (hasDecimalPoint)
                    secondaryPattern = androidx.fragment.app.y0_2.appendFrom(pattern, pattern.indexOf('.'), new StringBuilder("0"));
                else
                    secondaryPattern = androidx.fragment.app.y0_2.appendFrom(pattern, pattern.indexOf('E'), new StringBuilder("0"));
            }
        }

        // Both formats use the locale's symbols. The separator used for patching in format comes
        // from f.symbols, and only when the pattern has a point.
        var f = environment.formatSettings;
        var s = new DecimalFormatSymbols(f.localeInfo.locale);
        var decimalFormatInfo = f.symbols;

        primaryFormat = new DecimalFormat(pattern, s);
        if (secondaryPattern != null)
            secondaryFormat = new DecimalFormat(secondaryPattern, s);
        // a half rounds away from zero (2.5 shows 3), of the value's decimal digits (1.005 shows 1.01)
        primaryFormat.setRoundingMode(java.math.RoundingMode.HALF_UP);
        if (secondaryFormat != null)
            secondaryFormat.setRoundingMode(java.math.RoundingMode.HALF_UP);

        if (hasDecimalPoint)
            this.decimalSeparator = decimalFormatInfo.decimalSeparator;

    }

    @Override
    public final double round(double value) {
        // Zero of either sign returns 0 at once. Other values go to the rounding helper with
        // parser.precision.
        return value == 0 || value == -0 ? 0 : com.google.android.gms.internal.measurement.oa_2.roundHalfEven(value, parser.precision);
    }

    /// <summary>
    /// Formats the given number and appends it to the output buffer.
    /// </summary>
    @Override
    public final void format(Pair2 input, double value, RichTextBuffer context) {
        String str;

        // Formatting 0d rather than value keeps a negative zero from printing a sign.
        if (value == 0 || value == -0)
            str = primaryFormat.format(0d);
        else {

            if (decimalPosition > -1) // do we have a known decimal position?
            {
                boolean neg = false;
                if (value < 0) {
                    neg = true;
                    value = -value;
                }

                // Decimal exponent of the magnitude: 1234.5 gives 3 and 0.012 gives -2.
                int nn = (int) Math.floor(Math.log10(value));

                var abs = Math.abs(nn);

                NumberFormat format;

                // Values within decimalPosition powers of ten use the secondary format. Below
                // 1e-308 the value is treated as zero.
                if (decimalPosition > 1 && abs <= decimalPosition) {
                    format = secondaryFormat;
                    if (nn < -308) {
                        value = 0;
                        neg = false;
                    } else if (roundToPrecision) {
                        // Keeps parser.precision digits after the leading one. With precision 2,
                        // 1234.5 gives power -1, factor 0.1 and a result of 1230.
                        int power = parser.precision - nn;
                        // Powers outside the range -308 to 307 skip rounding, which keeps pow
                        // finite and nonzero.
                        if (power > -308 && power < 307) {
                            double factor = pow(10d, power);
                            double A = 1e-15;
                            value = Math.round(value * factor + A) / factor;
                        }
                    }
                } else {
                    format = primaryFormat;
                    if (nn < -308) {
                        value = 0;
                        neg = false;
                    } else if (roundToPrecision)
                    {
                        // Example: precision 2, decimalPosition 1 and value 0.012345 give nn -2,
                        // power 4 and 123 after rounding, so 0.0123. The added
                        // 10^(decimalPosition-16) is 1e-15 here.
                        int power = parser.precision + decimalPosition - nn - 1;
                        if (power > -308 && power < 307) {
                            double factor = pow(10d, power);
                            int dd = decimalPosition;
                            double adjustment;
                            if (dd < 16)
                                adjustment = pow(10d, dd - 16);
                            else
                                adjustment = 0;
                            value = Math.round(value * factor + adjustment) / factor;
                        }
                    }
                }

                // The sign comes back only for a nonzero result, so a value rounded to zero gets
                // no minus.
                if (neg && value != 0)
                    value = -value;

                str = format.format(decimal(value));
            } else {
                // Without a decimal position, the roundToPrecision field chooses between the
                // digit-rounding helper and a manual cut to 15 significant digits.
                if (roundToPrecision)
                    value = BuiltInTableStyles.roundToDigits(value, parser.precision, (byte) 0);
                else if (value != 0) {
                    boolean neg = false;
                    if (value < 0) {
                        value = -value;
                        neg = true;
                    }
                    double log = Math.log10(value);
                    double log2;

                    if (!(value >= 1))
                        log2 = Math.floor(log);
                    else
                        log2 = log;

                    // decPos counts integer digits. 123.456 gives 3 and factor 10^12, so the value
                    // becomes floor(123.456e12 + 0.51) / 1e12. Values with more than 15 digits are
                    // rounded at 10^(decPos-15).
                    int decPos = ((int) log2);
                    decPos++;
                    double factor;
                    if (decPos < 339 && decPos > -294) {
                        if (decPos > 0xF) {
                            factor = pow(10d, decPos - 0xF);

                            value = Math.floor(value / factor + 0.51) * factor;
                        } else if (decPos < 0xF) {
                            factor = pow(10d, 15 - decPos);
                            var A = value * factor;
                            value = Math.floor(A + 0.51) / factor;
                        } else
                            value = Math.floor(value + 0.51);
                    } else {
                        // Extreme exponents (decPos at least 339 or at most -294) scale in two
                        // steps, by 10^(1-decPos) and by 1e14.
                        factor = pow(10d, 1 - decPos);

                        var doubleMax = 1e14;

                        value = Math.floor(value * factor * doubleMax + 0.51) / factor / doubleMax;
                    }

                    if (neg)
                        value = -value;
                }

                if (value == 0) // supress -0, -0.0000 or other kind of 0s with minus signs
                    value = 0d;

                str = primaryFormat.format(decimal(value));

                // Drops a leading minus when no digit from 1 to 9 remains, as in '-0.00'.
                if (value < 0 && !str.equals("") && str.charAt(0) == '-') {
                    var result = true;
                    for (var ch : str.toCharArray()) {
                        if (ch >= '1' && ch <= '9') {
                            result = false;
                            break;
                        }
                    }
                    if (result)
                        str = str.substring(1);
                }
            }
        }

        // When the pattern has a point but the output lacks a separator, one is added: in front of
        // the first 'E' when decimalPosition is set and an 'E' is present, otherwise at the end.
        if (hasDecimalPoint && str.indexOf(decimalSeparator) < 0) {
            var sb = new StringBuilder(str.length() + 1);
            sb.append(str);
            if (decimalPosition > -1) {
                var n = str.indexOf('E');
                sb.insert(n < 0 ? sb.length() : n, decimalSeparator);
            } else
                sb.append(decimalSeparator);
            str = sb.toString();
        }

        if (decimalPosition > -1) {
            var shouldCheck = parser.hasOption(2);

            // drop a single 0 that sits between the decimal separator and the exponent
            if (shouldCheck && hasDecimalPoint) {
                var i = str.indexOf(decimalSeparator);
                // Example: '1.0E3' becomes '1.E3'.
                if (i < str.length() - 2 && str.charAt(++i) == '0' && str.charAt(++i) == 'E') {
                    var sb = new StringBuilder(str);
                    sb.deleteCharAt(--i);
                    str = sb.toString();
                }
            }
        } else if (parser.hasOption(1) && value < 1 && value > -1) {
            var shouldCheck = hasDecimalPoint;

            // this code gets rid of the 0 befor the decimal point so values like
            // 0.452 are represented as .452
            if (shouldCheck) {
                var i = str.indexOf(decimalSeparator);
                if (i > 0 && str.charAt(--i) == '0') {
                    var sb = new StringBuilder(str);
                    sb.deleteCharAt(i);
                    // When the separator is then last and a minus leads, the minus goes too: '-0.'
                    // becomes '-.' and then '.'.
                    if (i + 1 == str.length() - 1 && str.charAt(0) == '-')
                        sb.deleteCharAt(0);
                    str = sb.toString();
                }
            } else {
                if (str.equals("0"))
                    str = "";
            }

        } else {
            // for values of magnitude 1e16 and above, digits past the 15th
            // significant one are replaced by zeros
            var shouldCheck = value >= 1e16 || value <= -1e16;

            if (shouldCheck) {
                // integerFormat gives the plain integer digits of the magnitude. Only when they
                // occur exactly once in str are the digits from the 16th on zeroed, so a 17-digit
                // integer part keeps 15 digits and ends in two zeros.
                var tmp = integerFormat.format(Math.abs(value));
                var i = str.indexOf(tmp);
                if (i > -1 && str.indexOf(tmp, i + 1) < 0) {
                    var chars = str.toCharArray();

                    var endIndex = i + tmp.length();
                    var changed = false;
                    for (i += 15; i < endIndex; i++) {
                        if (chars[i] != '0') {
                            chars[i] = '0';
                            changed = true;
                        }
                    }
                    if (changed)
                        str = new String(chars);
                }
            }

        }

        // When the environment supplies a digit mapper, it converts the finished text before it is
        // appended.
        var mapper = environment.digitMapper();
        if (mapper == null) {
            context.append(str, 2);
            return;
        }

        context.append(mapper.map(str), 2);
    }


    /** A finite value as its shortest decimal (1.005, not the binary 1.00499...), which the formats round. */
    private static Object decimal(double value) {
        return Double.isFinite(value) ? (Object) java.math.BigDecimal.valueOf(value) : (Object) value;
    }
}
