/*
 * Reads typed text in stages: leading blanks, one parenthesis or sign and one scanner symbol; then
 * trailing blanks, a closing parenthesis, a suffix symbol or a percent sign; then whole digits
 * with grouping, a decimal separator, fraction digits and an optional exponent. While scanning,
 * parse writes format placeholders into outBuffer and plain digits into digitBuffer. parseExponent
 * relies on parse having already filled digitBuffer and state.percentSymbol, and normalizeFraction
 * rewrites digitBuffer when a percent is applied. All three share the buffers and state, and each
 * parse call clears them first, so results have to be read from state before the next call.
 */
package app.layout;

import app.text.StringUtil;
import app.locale.CharSet;
import app.util.ListUtil;

/**
 * Parses a number as typed into a cell and derives the number format it was written in.
 * The format is collected in {@link #outBuffer}, the plain digits in {@link #digitBuffer}.
 */
public final class NumberPatternParser
{
    public final StringBuilder outBuffer = new StringBuilder(50);
    public final StringBuilder digitBuffer = new StringBuilder(50);
    /**
     * Reset by every parse; on success it carries the matched symbol, percent symbol, exponent
     * flag, format, digit string and value.
     */
    public final FormatCode state = new FormatCode();
    public final AssignedPair options;
    public final NumberScanner lexer;

    public NumberPatternParser(AssignedPair options) {
        this.options = options;
        // Uses the scanner carried in options when present, otherwise builds one from the options.
        NumberScanner lexer = options.right;
        if (lexer == null) {
            lexer = new NumberScanner(options);
        }
        this.lexer = lexer;
    }

    /**
     * Parses the exponent that follows the 'E' at {@code start} and returns {@code value} scaled by it.
     * Leaves {@link FormatCode#hasExponent} unset when the exponent is malformed or out of range.
     */
    public final double parseExponent(char[] buffer, int start, int end, double value, boolean divideBy100) {
        // start indexes the 'E'. An 'E' with nothing after it returns without setting hasExponent,
        // and the caller then rejects the whole text.
        int exponentStart = start + 1;
        if (exponentStart == end) {
            return value;
        }
        // "E+" is written even for a negative exponent; several failure paths below clear the
        // whole outBuffer, not only this part.
        StringBuilder out = outBuffer.append("E+");
        char sign = buffer[exponentStart];
        boolean zeroExponent;
        boolean negative;
        if (sign != '+') {
            if (sign == '-') {
                if (++exponentStart == end) {
                    return value;
                }
                // A leading '0' in the exponent makes each exponent digit add a '0' to the format,
                // so "1E05" gives "E+00", while "1E5" gets a single "0" after the loop, giving
                // "E+0".
                zeroExponent = buffer[exponentStart] == '0';
                negative = true;
            } else {
                zeroExponent = sign == '0';
                negative = false;
            }
        } else {
            if (++exponentStart == end) {
                out.setLength(0);
                return value;
            }
            zeroExponent = buffer[exponentStart] == '0';
            negative = false;
        }
        // upper bound for the written exponent, depending on sign and percentage
        int maxExponent = 307;
        FormatCode state = this.state;
        boolean isZero;
        // A zero value takes 305 for a negative exponent with a percent, 307 for a negative one
        // without, 311 for a positive one with a percent and 309 without. A nonzero value takes
        // 309 when exactly one of negative exponent and percent holds, else 307.
        if (value == 0.0) {
            if (negative) {
                if (state.percentSymbol != null) {
                    maxExponent = 305;
                }
            } else if (state.percentSymbol != null) {
                maxExponent = 311;
            } else {
                maxExponent = 309;
            }
            isZero = true;
        } else {
            if (negative ? !divideBy100 : divideBy100) {
                maxExponent = 309;
            }
            isZero = false;
        }
        int limit = -1;
        int exponent = 0;
        int digitShift = 0;
        StringBuilder digits = this.digitBuffer;
        while (exponentStart < end) {
            char digitChar = buffer[exponentStart];
            if (digitChar < '0' || digitChar > '9') {
                out.setLength(0);
                return value;
            }
            if (zeroExponent) {
                out.append('0');
            }
            exponent = exponent * 10 + (buffer[exponentStart] - '0');
            // The limit is computed once, at the first exponent digit.
            if (limit < 0) {
                if (isZero) {
                    limit = maxExponent;
                } else {
                    // number of places the decimal point moves to normalize the mantissa
                    int length = digits.length();
                    counted: {
                        // Leading nonzero digit: the shift is the count of integer digits minus
                        // one, found from the position of '.' or, without one, from the length.
                        if (digits.charAt(0) != '0') {
                            for (digitShift = 1; digitShift < length; digitShift++) {
                                if (digits.charAt(digitShift) == '.') {
                                    digitShift--;
                                    break counted;
                                }
                            }
                            length--;
                        } else {
                            int index;
                            // Without '.' in second place, leading zeros are skipped and the shift
                            // is measured from the first significant digit to the '.' or the end.
                            if (digits.charAt(1) != '.') {
                                index = 1;
                                boolean inLeadingZeros = true;
                                int firstSignificant = 0;
                                while (true) {
                                    scanned: {
                                        if (index < length) {
                                            char digit = digits.charAt(index);
                                            if (!inLeadingZeros) {
                                                if (digit == '.') {
                                                    break scanned;
                                                }
                                                index++;
                                                continue;
                                            }
                                            if (digit == '0') {
                                                index++;
                                                continue;
                                            }
                                            if (digits.charAt(index) != '.') {
                                                firstSignificant = index;
                                                inLeadingZeros = false;
                                                index++;
                                                continue;
                                            }
                                        }
                                        if (inLeadingZeros) {
                                            break;
                                        }
                                    }
                                    digitShift = index - firstSignificant - 1;
                                    break counted;
                                }
                            } else {
                                index = 2;
                            }
                            while (index < length && digits.charAt(index) == '0') {
                                index++;
                            }
                            // For "0.005", zeros after the point are skipped up to index 4, so
                            // length becomes 1 - 4 = -3.
                            length = 1 - index;
                        }
                        digitShift = length;
                    }
                    // Narrows the limit by the mantissa's magnitude: a mantissa of 12.5 with 307
                    // and a positive exponent allows at most 306.
                    limit = negative ? maxExponent + digitShift : maxExponent - digitShift;
                }
            }
            // Checked after every digit, so a long exponent is rejected before its int value can
            // grow large.
            if (exponent > limit) {
                out.setLength(0);
                return value;
            }
            exponentStart++;
        }
        state.hasExponent = true;
        if (!zeroExponent) {
            out.append("0");
        }
        // A zero mantissa stays zero whatever the exponent; only the digit string grows.
        if (isZero) {
            digits.append('0');
            return value;
        }
        if (negative) {
            exponent = -exponent;
        }
        // A percent is folded into the exponent: "5E2%" ends with exponent 0 and value 5.
        if (divideBy100) {
            exponent -= 2;
        }
        // Rewrites the digits to one leading digit: "12.5E3" becomes "1.25E4" with value 10^4 *
        // 1.25 = 12500.
        if (digitShift > 0) {
            boolean hasDot = false;
            // Walks from the end; every digit left of the '.' except the first moves one place
            // right, over the dot.
            for (int index = digits.length() - 1; index > 1; index--) {
                if (hasDot) {
                    digits.setCharAt(index + 1, digits.charAt(index));
                } else if (digits.charAt(index) == '.') {
                    hasDot = true;
                }
            }
            if (hasDot) {
                digits.setCharAt(2, digits.charAt(1));
                digits.setCharAt(1, '.');
            } else {
                digits.insert(1, '.');
            }
            int scaled = exponent + digitShift;
            digits.append('E').append(scaled);
            double mantissa = value / Math.pow(10.0, digitShift);
            return Math.pow(10.0, scaled) * mantissa;
        }
        // Drops leading zeros and the point: "0.0051E2" gives "5.1E-1" and value 10^-1 * 5.1 =
        // 0.51.
        if (digitShift < 0) {
            int index = 0;
            while (true) {
                char c = digits.charAt(index);
                if (c != '0' && c != '.') {
                    digits.delete(0, index - 1);
                    digits.setCharAt(0, digits.charAt(1));
                    digits.setCharAt(1, '.');
                    int scaled = exponent + digitShift;
                    digits.append('E').append(scaled);
                    double mantissa = value / Math.pow(10.0, digitShift);
                    return Math.pow(10.0, scaled) * mantissa;
                }
                index++;
            }
        }
        // A single-digit mantissa needs no rewrite; only the typed exponent is applied.
        digits.append('E').append(exponent);
        return Math.pow(10.0, exponent) * value;
    }

    /** Returns the parsed value, or {@code null} when the text is not a number. */
    public final Object parse(String stripped) {
        // The buffers and state are shared across calls and must be cleared before each parse.
        StringBuilder outBuffer = this.outBuffer;
        outBuffer.setLength(0);
        StringBuilder digitBuff = this.digitBuffer;
        digitBuff.setLength(0);
        FormatCode state = this.state;
        state.reset();
        if (StringUtil.isEmpty(stripped)) {
            return null;
        }
        char[] ca = stripped.toCharArray();
        int end = ca.length;
        int start = 0;
        boolean signSeen = false;
        boolean parenthesized = false;
        boolean negative = false;
        NumberScanner lexer = this.lexer;
        // leading blanks, sign, opening parenthesis and prefix symbol
        while (start < end) {
            char k3 = ca[start];
            // Leading blanks are echoed into the format.
            if (k3 == ' ') {
                outBuffer.append(' ');
                start++;
                continue;
            }
            // One opening parenthesis is allowed, and only before any sign; it later makes the
            // value negative.
            if (k3 == '(') {
                if (!signSeen) {
                    outBuffer.append('(');
                    start++;
                    signSeen = true;
                    parenthesized = true;
                    continue;
                }
                return null;
            }
            // At most one sign, and no sign after a parenthesis.
            if (k3 == '+') {
                if (signSeen) {
                    return null;
                }
                start++;
                signSeen = true;
                continue;
            }
            if (k3 == '-') {
                if (signSeen) {
                    return null;
                }
                start++;
                signSeen = true;
                negative = true;
                continue;
            }
            if (k3 < '0' || k3 > '9') {
                // Only one scanner symbol is accepted, and it must be followed by more text.
                if (state.pattern == null) {
                    int k = lexer.matchSymbol(ca, start, false);
                    if (k > 0) {
                        int next = start + k;
                        if (next >= ca.length) {
                            return null;
                        }
                        state.pattern = new String(ca, start, k);
                        outBuffer.append(ca, start, k);
                        start = next;
                        continue;
                    }
                }
            }
            // Stops at a digit or at any character the scanner does not match.
            break;
        }
        // Index just past the percent symbol, or -1 when there is none.
        int suffixEnd = -1;
        trim:
        while (true) {
            // trailing blanks, closing parenthesis, suffix symbol and percent sign
            if (end > start) {
                int last = end - 1;
                char k3 = ca[last];
                // Trailing blanks leave the number part here but are copied back into the format
                // by the trailing-text copy further down.
                if (k3 == ' ') {
                    end = last;
                    continue;
                }
                // A closing parenthesis without an opening one rejects the text; every break trim
                // ends in return null.
                if (k3 == ')') {
                    if (parenthesized) {
                        end = last;
                        continue;
                    }
                    break trim;
                }
                // Once a symbol or a percent sign is found on either side, no further suffix is
                // looked for.
                if (suffixEnd <= -1 && state.pattern == null) {
                    int f = lexer.matchSymbol(ca, last, true);
                    if (f > 0) {
                        end -= f;
                        if (end <= start) {
                            break trim;
                        }
                        state.pattern = new String(ca, end, f);
                        continue;
                    }
                    char[] inFormat = lexer.percentChars;
                    // Compares the scanner's percent characters against the text ending at last.
                    int from = last - (inFormat.length - 1);
                    int percentLength;
                    matched: {
                        if (from >= 0) {
                            int index = 0;
                            while (true) {
                                if (index >= inFormat.length) {
                                    percentLength = inFormat.length;
                                    break matched;
                                }
                                if (ca[index + from] != inFormat[index]) {
                                    break;
                                }
                                index++;
                            }
                        }
                        percentLength = 0;
                    }
                    if (percentLength > 0) {
                        int percentStart = end - percentLength;
                        // A percent sign with nothing before it rejects the text.
                        if (percentStart <= start) {
                            break trim;
                        }
                        state.percentSymbol = new String(ca, percentStart, percentLength);
                        suffixEnd = end;
                        end = percentStart;
                        continue;
                    }
                }
            }
            if (start >= end) {
                break trim;
            }
            // Format length before the number, used later to tell whether the number wrote
            // anything.
            int start3 = outBuffer.length();
            // A leading zero switches to '0' placeholders for every whole digit: "007" gives
            // format "000" and digits "7".
            boolean later = ca[start] == '0';
            if (later && ++start < end) {
                outBuffer.append('0');
                do {
                    if (ca[start] != '0') {
                        break;
                    }
                    outBuffer.append('0');
                } while (++start != end);
            }
            // True while a percent still has to be applied; cleared once the division by 100 has
            // been done.
            boolean flag_percentage = suffixEnd > -1;
            double tempval = 0.0;
            if (start < end) {
                double whole = 0.0;
                int groupPos = -1;
                scan:
                while (true) {
                    int ch = ca[start];
                    int next;
                    int lastGroup;
                    parsed: {
                        if (ch >= '0' && ch <= '9') {
                            digitBuff.append((char) ch);
                            ch -= '0';
                            whole = whole * 10.0 + ch;
                            if (later && groupPos < 0) {
                                outBuffer.append('0');
                            }
                            if (++start < end) {
                                continue;
                            }
                            next = start;
                            lastGroup = groupPos;
                        } else {
                            char symbol = ca[start];
                            CharSet symbols = lexer.symbols;
                            int decimalLength = symbol == symbols.decimalSeparator ? 1 : 0;
                            if (decimalLength <= 0) {
                                // whole below 0.1 means no nonzero whole digit has been read yet;
                                // a non-digit there rejects the text unless a leading zero was
                                // typed.
                                if (whole < 0.1) {
                                    if (!later) {
                                        break trim;
                                    }
                                } else {
                                    int groupLength = symbol == symbols.groupingSeparator ? 1 : 0;
                                    if (groupLength > 0) {
                                        String group;
                                        // The first separator writes "#,###", or ",000" after a
                                        // leading zero; "1,234" gives "#,###".
                                        if (groupPos < 0) {
                                            if (!later && (outBuffer.length() < 1 || outBuffer.charAt(outBuffer.length() - 1) != '#')) {
                                                outBuffer.append('#');
                                            }
                                            outBuffer.append(',');
                                            group = later ? "000" : "###";
                                            outBuffer.append(group);
                                        } else {
                                            // groups must be three digits apart
                                            if (start - groupPos != 4) {
                                                break trim;
                                            }
                                            if (later) {
                                                group = ",000";
                                                outBuffer.append(group);
                                            }
                                        }
                                        next = groupLength + start;
                                        // A separator at the very end keeps lastGroup at its own
                                        // index, so the check after parsed rejects it.
                                        if (next >= end) {
                                            lastGroup = start;
                                            break parsed;
                                        }
                                        groupPos = start;
                                        start = next;
                                        continue;
                                    }
                                }
                                if (groupPos > -1) {
                                    if (start - groupPos != 4) {
                                        break trim;
                                    }
                                    groupPos = -1;
                                }
                                // Apart from separators, only 'e' or 'E' may follow the whole
                                // digits.
                                if ((ch | 0x20) != 'e') {
                                    break trim;
                                }
                                if (outBuffer.length() == start3) {
                                    outBuffer.append("#");
                                }
                                whole = parseExponent(ca, start, end, whole, flag_percentage);
                                if (!state.hasExponent) {
                                    break trim;
                                }
                                next = end;
                                lastGroup = groupPos;
                                // parseExponent already divided by 100 via the exponent.
                                flag_percentage = false;
                            } else {
                                if (groupPos > -1) {
                                    if (start - groupPos != 4) {
                                        break trim;
                                    }
                                    groupPos = -1;
                                }
                                start += decimalLength;
                                // "#." is written when nothing precedes the point in the format
                                // and the text has a prefix or suffix, ends at the point, or has
                                // no nonzero whole digit.
                                if (outBuffer.length() > start3) {
                                    outBuffer.append('.');
                                } else if (start3 > 0 || end < ca.length || start == end || !later && whole < 0.1) {
                                    outBuffer.append("#.");
                                }
                                // For "12.5%", whole 12 becomes 0.12 and digits "0.12", and the
                                // fraction is later divided by 10^(1 + 2), giving 0.125.
                                if (flag_percentage) {
                                    normalizeFraction();
                                    whole /= 100.0;
                                    flag_percentage = false;
                                } else if (digitBuff.length() < 1) {
                                    digitBuff.append("0.");
                                } else {
                                    digitBuff.append('.');
                                }
                                next = start;
                                lastGroup = groupPos;
                            }
                        }
                    }
                    // Checks the last group against the end of the whole digits.
                    if (lastGroup > -1 && next - lastGroup != 4) {
                        break trim;
                    }
                    if (next < end) {
                        // fraction digits
                        int fracPos = next;
                        while (true) {
                            int digit = ca[fracPos];
                            if (digit >= '0' && digit <= '9') {
                                digitBuff.append((char) digit);
                                digit -= '0';
                                tempval = tempval * 10.0 + digit;
                                if (++fracPos < end) {
                                    continue;
                                }
                            } else {
                                // A non-digit in the fraction must be an exponent, and there must
                                // be some digit before it.
                                if (!later && whole < 0.1 && next == fracPos || (digit | 0x20) != 'e') {
                                    break trim;
                                }
                                if (outBuffer.length() == start3) {
                                    outBuffer.append("#.");
                                }
                                int fractionDigits = fracPos - next;
                                // The extra two places apply a percent already applied to the
                                // whole part.
                                double combined = tempval / Math.pow(10.0, !flag_percentage && suffixEnd > -1 ? (double) (fractionDigits + 2) : fractionDigits) + whole;
                                // The last typed fraction digit picks the placeholder for every
                                // fraction place.
                                char placeholder = ca[fracPos - 1] == '0' ? '0' : '#';
                                for (int k = 0; k < fractionDigits; k++) {
                                    outBuffer.append(placeholder);
                                }
                                whole = parseExponent(ca, fracPos, end, combined, flag_percentage);
                                if (!state.hasExponent) {
                                    break trim;
                                }
                                fracPos = end;
                                flag_percentage = false;
                            }
                            if (!state.hasExponent) {
                                int fractionDigits = fracPos - next;
                                tempval = tempval / Math.pow(10.0, !flag_percentage && suffixEnd > -1 ? (double) (fractionDigits + 2) : fractionDigits) + whole;
                                // A trailing zero keeps fixed places: "1.50" gives format "#.00".
                                if (ca[fracPos - 1] == '0') {
                                    if (outBuffer.length() == start3) {
                                        outBuffer.append("#.");
                                    }
                                    for (int k = 0; k < fractionDigits; k++) {
                                        outBuffer.append('0');
                                    }
                                    break scan;
                                }
                                // Without a trailing zero, '#' places are added only when the
                                // format already holds something, so "1.5" leaves the format
                                // empty.
                                if (outBuffer.length() > 0) {
                                    if (outBuffer.length() == start3) {
                                        outBuffer.append("#.");
                                    }
                                    for (int k = 0; k < fractionDigits; k++) {
                                        outBuffer.append('#');
                                    }
                                }
                                break scan;
                            }
                            break;
                        }
                    } else if (!later && !state.hasExponent && whole < 0.1) {
                        break trim;
                    }
                    tempval = whole;
                    break;
                }
            }
            // Copies the stripped tail back into the format. For "50%" the number part writes
            // nothing, so '0' is added, then "%", giving "0%" and value 0.5.
            if (end < ca.length) {
                if (outBuffer.length() == start3) {
                    outBuffer.append('0');
                }
                int copyEnd = ca.length;
                if (suffixEnd > -1) {
                    // With an exponent the percent sign is left out of the format, but text after
                    // it is still copied.
                    if (state.hasExponent) {
                        copyEnd = suffixEnd - state.percentSymbol.length();
                    } else if (flag_percentage) {
                        tempval /= 100.0;
                        normalizeFraction();
                    }
                }
                for (; end < copyEnd; end++) {
                    outBuffer.append(ca[end]);
                }
                if (copyEnd < ca.length && suffixEnd < ca.length) {
                    for (int k = suffixEnd; k < ca.length; k++) {
                        outBuffer.append(ca[k]);
                    }
                }
            }
            // The format is recorded only when something was written; plain digits leave
            // state.format untouched.
            if (outBuffer.length() > 0) {
                if (outBuffer.length() == start3) {
                    outBuffer.append('0');
                }
                state.format = ListUtil.asString(outBuffer);
                // "(1,000)" gives format "#,###;(#,###)" and value -1000.
                if (parenthesized) {
                    // negative section of the format shows the number in parentheses
                    ListUtil.replaceAll("(", "", outBuffer);
                    ListUtil.replaceAll(")", "", outBuffer);
                    state.format = ListUtil.asString(outBuffer.append(";").append((String) state.format));
                }
            }
            // A zero typed with a leading zero gets digits "0" and no minus sign.
            if (later && digitBuff.length() < 1) {
                digitBuff.append("0");
            } else if (negative || parenthesized) {
                digitBuff.insert(0, '-');
                tempval = -tempval;
            }
            state.exp_time = ListUtil.asString(digitBuff);
            state.value = tempval;
            return Double.valueOf(tempval);
        }
        return null;
    }

    /** Moves the decimal point of the digits two places to the left. */
    public final void normalizeFraction() {
        // Pads with zeros as needed: "" gives "0.00", "5" gives "0.05", "50" gives "0.50" and
        // "125" gives "1.25".
        StringBuilder digits = digitBuffer;
        switch (digits.length()) {
            case 0:
                digits.append("0.00");
                break;
            case 1:
                digits.insert(0, "0.0");
                break;
            case 2:
                digits.insert(0, "0.");
                break;
            default:
                digits.insert(digits.length() - 2, '.');
                break;
        }
    }
}
