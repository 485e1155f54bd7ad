/*
 * Formats a number for a cell as characters that must fit a digit budget. evaluateConstant passes
 * results with style 7 on to a formatter chosen by the value's kind. formatReal strips the sign,
 * asks the left and right evaluators for text to place around the number, and works out how many
 * characters are free. The number comes from mantissaFormat when one exists; otherwise it is
 * written in fixed or E notation with trimZeros, appendLeadingZeros and appendExponent. When
 * something cannot fit, setSingleRun is called instead of writing text.
 */
package app.layout;

import app.util.ListUtil;

public final class RealFormatter extends ExpressionEvaluator {
    // Per digit count: the smallest value that no longer fits in that many digits once rounded.
    public static final double[] ROUNDING_LIMITS = {
        0.95,
        9.5,
        99.5,
        999.5,
        9999.5,
        99999.5,
        999999.5,
        9.9999995E06,
        9.99999995E07,
        9.999999995E08,
        9.9999999995E09,
        9.99999999995E10,
        9.999999999995E11,
        9.9999999999995E12,
        9.99999999999995E13,
        9.999999999999995E14,
        1.0E16,
    };
    /**
     * Evaluator giving text placed before the number; null for none.
     */
    public final ExpressionEvaluator left;
    public MantissaFormat mantissaFormat;
    /**
     * True when at least one operand is present; formatReal then builds its output around operand
     * text.
     */
    public boolean hasOperands;
    /**
     * Set when the left operand has type 3 and allowsNegative; a negative value then ends in
     * setSingleRun.
     */
    public boolean leftIsConst;
    public final ExpressionEvaluator right;
    public boolean rightIsConst;
    /**
     * Placed between integer and fractional digits, and after the first mantissa digit in E
     * notation.
     */
    public char decimalSeparator = app.Defaults.numberFormat.decimalSeparator;

    public RealFormatter(final MarkupParser2 context, final ExpressionEvaluator left, final ExpressionEvaluator right) {
        super(context);
        this.left = left;
        this.right = right;
        this.hasOperands = false;
        this.leftIsConst = false;
        this.rightIsConst = false;
        if (left != null) {
            this.hasOperands = true;
            if (left.getType() == 3 && ((PatternFormatBase)left).allowsNegative()) {
                this.leftIsConst = true;
            }
        }
        if (right != null) {
            this.hasOperands = true;
            if (right.getType() == 3 && ((PatternFormatBase)right).allowsNegative()) {
                this.rightIsConst = true;
            }
        }
        // Without digits in the context mantissaFormat stays null and formatReal uses its own
        // digit-budget formatting.
        if (context.digits > 0) {
            this.mantissaFormat = new MantissaFormat(context);
        }
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final int getFormat() {
        return 0;
    }

    @Override
    public final RichTextBuffer evaluateConstant(final Pair2 pair, final int kind, final Object value) {
        final RichTextBuffer result = super.evaluateConstant(pair, kind, value);
        // Only a result with style 7 is filled in here; any other comes back as the base class
        // left it.
        if (result.style != 7) {
            return result;
        }
        // Kinds 16, 14 and 9 are turned into a double and formatted as numbers, kind 3 as a
        // boolean, and any other value as its text via ListUtil.toText.
        switch (kind) {
            default: {
                result.setText(ListUtil.toText(value), 1);
                return result;
            }
            case 16: {
                this.formatReal(pair, this.toNumber((CalendarSystem)value), result);
                return result;
            }
            case 14: {
                this.formatReal(pair, (Double)value, result);
                return result;
            }
            case 9: {
                this.formatReal(pair, ((Integer)value).intValue(), result);
                return result;
            }
            case 3: {
                appendBoolean(pair, (Boolean)value, result);
                return result;
            }
        }
    }

    /**
     * The value is formatted without sign and the minus is added at the very end, in front of any
     * prefix text.
     */
    public final void formatReal(final Pair2 pair, double value, final RichTextBuffer richTextBuffer) {
        boolean negative = true;
        if (value < 0.0) {
            value = -value;
        }
        else {
            negative = false;
        }
        final boolean hasOperands = this.hasOperands;
        RichTextBuffer prefixText;
        RichTextBuffer suffixText;
        if (hasOperands) {
            // A negative value with a flagged operand, or operand text that comes back complex,
            // stops formatting with setSingleRun.
            if (negative && (this.leftIsConst || this.rightIsConst)) {
                richTextBuffer.setSingleRun();
                return;
            }
            if (this.left != null) {
                prefixText = this.left.evaluateConstant(pair, 14, value);
                if (prefixText.complex) {
                    richTextBuffer.setSingleRun();
                    return;
                }
            }
            else {
                prefixText = null;
            }
            if (this.right != null) {
                suffixText = this.right.evaluateConstant(pair, 14, value);
                if (suffixText.complex) {
                    richTextBuffer.setSingleRun();
                    return;
                }
            }
            else {
                suffixText = null;
            }
        }
        else {
            prefixText = null;
            suffixText = null;
        }
        char[] array;
        if (this.mantissaFormat != null) {
            array = ListUtil.toText(this.mantissaFormat.format(value, null)).toCharArray();
        }
        else {
            int digits;
            if (pair.first == null) {
                digits = app.Defaults.maxDigits;
            }
            else {
                StringBuilder affixes;
                if (hasOperands) {
                    affixes = new StringBuilder();
                    if (prefixText != null) {
                        affixes.append(prefixText.toStringWith(0, false));
                    }
                    if (suffixText != null) {
                        affixes.append(suffixText.toStringWith(0, false));
                    }
                }
                else {
                    affixes = null;
                }
                // The operands' plain text goes to digitsFor so room can be left for it; one more
                // character goes to the minus sign, and the cap of 11 keeps
                // ROUNDING_LIMITS[digits] inside its 17 entries on this path.
                digits = pair.first.digitsFor((affixes == null) ? null : ListUtil.toText(affixes));
                if (negative) {
                    --digits;
                }
                if (digits > 11) {
                    digits = 11;
                }
            }
            if (digits < 1) {
                richTextBuffer.setSingleRun();
                return;
            }
            String text = "0";
            // Zero is written as "0" at any budget; the branches below set text to null when a
            // value cannot fit.
            if (value != 0.0) {
                if (value != 0.0) {
                    final double[] limits = RealFormatter.ROUNDING_LIMITS;
                    final int reserved = 6;
                    // Three ranges: below 1, from 1 up to 9999.5, and from 9999.5 on, the last
                    // needing a budget of at least 5.
                    if (!(value >= 9999.5)) {
                        if (value < 1.0) {
                            // zeros is the position after the separator of the first significant
                            // digit: 0.05 has log10 about -1.3, floor -2, so zeros is 2.
                            int zeros = -(int)Math.floor(Math.log10(value));
                            final int maxZeros = digits - 1;
                            if (zeros < maxZeros) {
                                final StringBuilder sb = new StringBuilder(digits);
                                // For budgets of 5 and up, except 6, with at least four leading
                                // zeros, the choice is between fixed and E notation.
                                if (digits >= 5 && zeros >= 4 && digits != 6) {
                                    String rounded;
                                    // At exactly four zeros a rounding that carries to a longer
                                    // number collapses to one digit after "0.00": with digits 7,
                                    // 0.0009999 rounds to 100 and is shown as "0.001".
                                    if (zeros == 4 && (rounded = Long.toString((long)(Math.pow(10.0, digits - 2) * value + 0.5))).length() > digits - 5) {
                                        appendLeadingZeros(3, sb);
                                        sb.append(rounded.charAt(0));
                                    }
                                    else {
                                        // Rounds to digits - 5 significant digits. Example digits
                                        // 7, 0.00012: 10^5 * 0.00012 = 12, no carry, and 2 < 7 -
                                        // 4, so the text becomes "0.00012".
                                        sb.append((long)(Math.pow(10.0, digits > 6 ? digits + zeros - 6 : zeros) * value + 0.5));
                                        boolean carried;
                                        // A longer result means rounding carried into the next
                                        // power of ten, so one fewer leading zero applies.
                                        if (sb.length() > digits - 5) {
                                            --zeros;
                                            carried = true;
                                        }
                                        else {
                                            carried = false;
                                        }
                                        trimZeros(0, sb);
                                        // Fixed notation is kept when no carry happened and the
                                        // digits fit after the zeros; otherwise E notation with a
                                        // negative exponent.
                                        if (!carried && sb.length() < digits - zeros) {
                                            final String mantissa = ListUtil.toText(sb);
                                            sb.setLength(0);
                                            appendLeadingZeros(zeros, sb);
                                            sb.append(mantissa);
                                        }
                                        else {
                                            appendExponent(-zeros, sb);
                                        }
                                    }
                                }
                                else {
                                    // Fixed notation: "0." and zeros - 1 zeros, then the value
                                    // scaled by 10^(digits - 2) and rounded. Example digits 5,
                                    // 0.05: "0.0" + "50" is trimmed to "0.05".
                                    appendLeadingZeros(zeros, sb);
                                    int start = sb.length();
                                    sb.append((long)(Math.pow(10.0, digits - 2) * value + 0.5));
                                    // More digits than expected means the rounding carried:
                                    // 0.09999 at digits 5 gives "0.0" + "100", and dropping one
                                    // leading zero leaves "0.100", trimmed to "0.1".
                                    if (sb.length() - start > maxZeros - zeros) {
                                        if (zeros > 1) {
                                            final int lastZero = start - 1;
                                            sb.delete(lastZero, lastZero + 1);
                                            start -= 2;
                                        }
                                        else {
                                            // With a single leading zero the carry reaches 1:
                                            // 0.99999 at digits 5 gives "0.1000", and removing
                                            // "0." leaves "1000", trimmed to "1".
                                            sb.delete(0, 2);
                                            start = 0;
                                        }
                                    }
                                    trimZeros(start, sb);
                                }
                                text = ListUtil.toText(sb);
                            }
                            else if (digits < 5) {
                                // Budgets below 5 have no room for E notation, so tiny values
                                // become "1", "0.1" or "0.01" or stay "0".
                                if (zeros == 1) {
                                    if (!(value < 0.5)) {
                                        text = "1";
                                    }
                                }
                                else if (zeros < digits) {
                                    if (zeros == 2) {
                                        if (!(value < 0.05)) {
                                            text = "0.1";
                                        }
                                    }
                                    else if (!(value < 0.005)) {
                                        text = "0.01";
                                    }
                                }
                            }
                            else {
                                final StringBuilder sb = new StringBuilder(digits);
                                // E notation: six characters go to the first digit, separator,
                                // "E", sign and two exponent digits (seven when the exponent has
                                // three digits), and precision more digits follow. Example digits
                                // 8, 1.234E-9: zeros 9, precision 2, 10^11 * 1.234E-9 rounds to
                                // 123, written "1.23E-09".
                                final int precision = digits - (zeros > 99 ? 7 : reserved);
                                sb.append((long)(Math.pow(10.0, precision > 0 ? precision + zeros : zeros) * value + 0.5));
                                // A longer rounded number means the value rounded up to the next
                                // power of ten, so the exponent shrinks by one.
                                final int exponent = sb.length() > (precision > 0 ? precision + 1 : 1) ? zeros - 1 : zeros;
                                trimZeros(0, sb);
                                appendExponent(-exponent, sb);
                                text = ListUtil.toText(sb);
                            }
                        }
                        else {
                            int intDigits = 3;
                            // At or above the limit for this budget the value cannot fit.
                            if (value >= limits[digits]) {
                                text = null;
                            }
                            else {
                                // intDigits ends as the number of integer digits minus one.
                                if (!(value >= 1000.0)) {
                                    if (value >= 100.0) {
                                        intDigits = 2;
                                    }
                                    else if (value >= 10.0) {
                                        intDigits = 1;
                                    }
                                    else {
                                        intDigits = 0;
                                    }
                                }
                                final int needed = intDigits + 2;
                                // Scales so that digits - 1 digits remain, one character going to
                                // the separator. Example digits 6, 12.3456: intDigits 1, 12345.6
                                // rounds to 12346, and the separator at index 2 gives "12.346".
                                final double scaled = digits > needed ? value * Math.pow(10.0, digits - intDigits - 2) : value;
                                final StringBuilder sb = new StringBuilder(digits);
                                sb.append((long)(scaled + 0.5));
                                // A longer rounded number means a carry into another integer
                                // digit: 9.99999 at digits 6 rounds to 100000, and the text
                                // becomes "10".
                                if (sb.length() > (digits >= needed ? digits - 1 : digits)) {
                                    ++intDigits;
                                }
                                // Integer digits are kept even when they are zeros; only
                                // fractional zeros go.
                                trimZeros(intDigits, sb);
                                final int length = sb.length();
                                final int separatorAt = intDigits + 1;
                                if (length > separatorAt) {
                                    sb.insert(separatorAt, this.decimalSeparator);
                                }
                                text = ListUtil.toText(sb);
                            }
                        }
                    }
                    else if (digits >= 5) {
                        final StringBuilder sb = new StringBuilder(digits);
                        // exponent is the number of integer digits minus one.
                        int exponent = (int)Math.log10(value);
                        // Too large for fixed notation at this budget, so E notation as for small
                        // values. Example digits 5, 123456: precision -1, so the value is divided
                        // by 10^5 and rounds to 1, giving "1E+05".
                        if (value >= limits[digits]) {
                            final int precision = digits - (exponent > 99 ? 7 : reserved);
                            sb.append((long)(value / Math.pow(10.0, precision > 0 ? exponent - precision : exponent) + 0.5));
                            final int shownExponent = sb.length() > (precision > 0 ? precision + 1 : 1) ? exponent + 1 : exponent;
                            trimZeros(0, sb);
                            appendExponent(shownExponent, sb);
                        }
                        else {
                            final int needed = exponent + 2;
                            // Fixed notation keeping digits - 1 significant digits when there is
                            // room for fractional digits; 12345 at digits 5 stays "12345".
                            sb.append((long)((digits > needed ? value * Math.pow(10.0, digits - needed) : value) + 0.5));
                            if (sb.length() > (digits >= needed ? digits - 1 : digits)) {
                                ++exponent;
                            }
                            trimZeros(exponent, sb);
                            final int length = sb.length();
                            final int separatorAt = exponent + 1;
                            if (length > separatorAt) {
                                sb.insert(separatorAt, this.decimalSeparator);
                            }
                        }
                        text = ListUtil.toText(sb);
                    }
                    else {
                        text = null;
                    }
                }
                if (text == null) {
                    richTextBuffer.setSingleRun();
                    return;
                }
            }
            array = text.toCharArray();
        }
        // The optional minus comes first, then the prefix, the number and the suffix; appendArray
        // receives the offset where each operand's text starts in the final characters.
        if (hasOperands) {
            final int prefixLength;
            if (prefixText != null && !prefixText.isEmpty()) {
                prefixLength = prefixText.chars.length;
            }
            else {
                prefixLength = 0;
            }
            final int suffixLength;
            if (suffixText != null && !suffixText.isEmpty()) {
                suffixLength = suffixText.chars.length;
            }
            else {
                suffixLength = 0;
            }
            final char[] combined = new char[prefixLength + (negative ? 1 : 0) + array.length + suffixLength];
            int position = 0;
            if (negative) {
                combined[0] = '-';
                position = 1;
            }
            if (prefixText != null) {
                ExpressionEvaluator.appendArray(richTextBuffer, prefixText, position);
                if (!prefixText.isEmpty()) {
                    final char[] chars = prefixText.chars;
                    System.arraycopy(chars, 0, combined, position, chars.length);
                    position += chars.length;
                }
            }
            System.arraycopy(array, 0, combined, position, array.length);
            final int end = position + array.length;
            if (suffixText != null) {
                ExpressionEvaluator.appendArray(richTextBuffer, suffixText, end);
                if (!suffixText.isEmpty()) {
                    final char[] chars = suffixText.chars;
                    System.arraycopy(chars, 0, combined, end, chars.length);
                }
            }
            array = combined;
        }
        else if (negative) {
            final char[] signed = new char[array.length + 1];
            signed[0] = '-';
            System.arraycopy(array, 0, signed, 1, array.length);
            array = signed;
        }
        richTextBuffer.style = 2;
        richTextBuffer.chars = array;
    }

    // Drops trailing zeros, always keeping the characters up to index start.
    public static void trimZeros(final int start, final StringBuilder sb) {
        // Example: "12300" with start 1 becomes "123"; with start 4 it stays unchanged, and "000"
        // with start 0 becomes "0".
        int length = sb.length();
        while (--length > start && sb.charAt(length) == '0') {
        }
        length++;
        sb.setLength(length);
    }

    /**
     * Writes "0", the separator and count - 1 zeros, so count 3 gives "0.00", ready for the first
     * significant digit.
     */
    public final void appendLeadingZeros(final int count, final StringBuilder sb) {
        sb.append('0');
        sb.append(this.decimalSeparator);
        for (int i = 1; i < count; ++i) {
            sb.append('0');
        }
    }

    /**
     * Inserts the separator after the first digit only when more digits follow, then writes E, an
     * explicit sign and at least two exponent digits: "123" with -9 becomes "1.23E-09", and "1"
     * with 5 becomes "1E+05".
     */
    public final void appendExponent(int exponent, final StringBuilder sb) {
        if (sb.length() > 1) {
            sb.insert(1, this.decimalSeparator);
        }
        sb.append("E");
        if (exponent >= 0) {
            sb.append('+');
        }
        else {
            sb.append('-');
            exponent = -exponent;
        }
        if (exponent < 10) {
            sb.append('0');
        }
        sb.append(exponent);
    }
}
