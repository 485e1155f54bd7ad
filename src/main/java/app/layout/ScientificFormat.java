package app.layout;

/**
 * A number section in scientific notation ("0.00E+00"): a mantissa written by its own decimal
 * section, then E, the exponent's sign (always with E+, only when negative with E-) and its
 * digits. With several integer placeholders ("##0.0E+0") the exponent is a multiple of their count.
 */
public final class ScientificFormat extends DigitFormat {
    public final DecimalPattern mantissa;
    public final int integerPlaceholders;
    public final int fractionPlaceholders;
    public final boolean plusSign;
    public final int exponentDigits;
    /** The text after the exponent's digits. */
    public final String suffix;

    public ScientificFormat(MarkupParser2 parser, String segment) {
        super(parser);
        char[] chars = segment.toCharArray();
        int e = 0;
        while (e < chars.length && (chars[e] | 0x20) != 'e') {
            e = skipToken(chars, e, chars.length);
        }
        String mantissaText = segment.substring(0, Math.min(e, chars.length));
        int point = mantissaText.indexOf('.');
        int whole = 0;
        int fraction = 0;
        for (int i = 0; i < mantissaText.length(); i++) {
            char c = mantissaText.charAt(i);
            if (c == '0' || c == '#' || c == '?') {
                if (point < 0 || i < point) {
                    whole++;
                } else {
                    fraction++;
                }
            }
        }
        this.integerPlaceholders = whole;
        this.fractionPlaceholders = fraction;
        this.mantissa = new DecimalPattern(parser, mantissaText);
        int pos = e + 1;
        this.plusSign = pos < chars.length && chars[pos] == '+';
        if (pos < chars.length && (chars[pos] == '+' || chars[pos] == '-')) {
            pos++;
        }
        int digits = 0;
        while (pos < chars.length && (chars[pos] == '0' || chars[pos] == '#' || chars[pos] == '?')) {
            digits++;
            pos++;
        }
        this.exponentDigits = Math.max(digits, 1);
        this.suffix = pos < chars.length ? segment.substring(pos) : "";
    }

    @Override
    public int getTypeId() {
        return 5;
    }

    /** The power of ten the value is written with. */
    public int exponentOf(double value) {
        if (value == 0.0) {
            return 0;
        }
        double abs = Math.abs(value);
        int exponent = (int) Math.floor(Math.log10(abs));
        int step = Math.max(integerPlaceholders, 1);
        exponent = integerPlaceholders == 0 ? exponent + 1 : Math.floorDiv(exponent, step) * step;
        // Rounding the mantissa may carry it past its integer places (9.999 as 10.00): the next power then serves.
        double scale = Math.pow(10.0, fractionPlaceholders);
        double mantissa = Math.round(abs / Math.pow(10.0, exponent) * scale) / scale;
        if (mantissa >= Math.pow(10.0, integerPlaceholders)) {
            exponent += integerPlaceholders == 0 ? 1 : step;
        }
        return exponent;
    }

    @Override
    public double round(double value) {
        if (value == 0.0) {
            return 0.0;
        }
        int exponent = exponentOf(value);
        double scale = Math.pow(10.0, fractionPlaceholders);
        return Math.round(value / Math.pow(10.0, exponent) * scale) / scale * Math.pow(10.0, exponent);
    }

    @Override
    public void format(Pair2 pair, double value, RichTextBuffer result) {
        int exponent = exponentOf(value);
        StringBuilder sb = new StringBuilder(mantissa.evaluateConstant(pair, 14, value / Math.pow(10.0, exponent)).toText());
        sb.append('E');
        if (exponent < 0) {
            sb.append('-');
        } else if (plusSign) {
            sb.append('+');
        }
        String digits = Integer.toString(Math.abs(exponent));
        for (int i = digits.length(); i < exponentDigits; i++) {
            sb.append('0');
        }
        sb.append(digits);
        char[] rest = suffix.toCharArray();
        int pos = 0;
        while (pos < rest.length) {
            pos = appendChar(pos, rest.length, sb, rest);
        }
        result.append(sb.toString(), 2);
    }
}
