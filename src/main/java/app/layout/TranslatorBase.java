package app.layout;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A number section with digit placeholders (0, # and ?), a decimal point, thousands commas,
 * percent signs and literal text between them: compiled token by token (step), then each number
 * is written digit by digit into the placeholders.
 */
public abstract class TranslatorBase extends DigitFormat {
    public char decimalSeparator = '.';
    public char groupSeparator = ',';
    /** The compiled section: its placeholders, decimal point and scaling. */
    public final Layout format = new Layout();
    /** The compiled section text. */
    public String pattern = "";

    public static final class Layout {
        /** Index in the compiled output of the decimal point; -1 for none. */
        public int separatorIndex = -1;
        /** The power of ten a value is scaled by: 2 for each percent sign, -3 for each thousands comma after the last placeholder. */
        public int options;
        public int integerDigits;
        public int fractionDigits;
        /** A comma between integer placeholders: the integer part is written in groups of three. */
        public boolean grouping;
    }

    public TranslatorBase(MarkupParser2 parser) {
        super(parser);
    }

    /** Finds the decimal separator in the digits of a value: its index in positions[1], its length in counts[1]. */
    public abstract char[] markSeparator(char[] chars, int[] positions, int[] counts);

    /** The value as the section writes it (scaled by its percent signs and commas). */
    public abstract double adjustValue(double value);

    public final void prepare(int length, StringBuilder out, char[] chars) {
        expandPattern(length, out, chars);
    }

    /** Reads the token at pos into the state's output; returns the index of the next token. */
    public final int step(char[] chars, int pos, int length, TranslationState state) {
        char c = chars[pos];
        StringBuilder out = state.output;
        Layout layout = this.format;
        switch (c) {
            case '0':
            case '#':
            case '?':
                // Commas between integer placeholders group the digits.
                if (state.pendingCommas > 0 && layout.separatorIndex < 0 && layout.integerDigits > 0) {
                    layout.grouping = true;
                }
                state.pendingCommas = 0;
                out.append(c);
                if (layout.separatorIndex < 0) {
                    layout.integerDigits++;
                } else {
                    layout.fractionDigits++;
                }
                return pos + 1;
            case ',':
                state.pendingCommas++;
                return pos + 1;
            case '.':
                settleCommas(state);
                if (layout.separatorIndex < 0) {
                    layout.separatorIndex = out.length();
                    out.append('.');
                } else {
                    out.append("\\.");
                }
                return pos + 1;
            case '%':
                settleCommas(state);
                layout.options += 2;
                out.append('%');
                return pos + 1;
            default:
                settleCommas(state);
                return appendToken(pos, length, out, chars);
        }
    }

    /** Commas after the last placeholder, before a point, literal or the end, divide by a thousand each. */
    private void settleCommas(TranslationState state) {
        if (state.pendingCommas > 0 && format.integerDigits + format.fractionDigits > 0) {
            format.options -= 3 * state.pendingCommas;
        }
        state.pendingCommas = 0;
    }

    /** Ends the compiling: the section text is what was flushed (text) and what output still holds. */
    public final void finish(TranslationState state, String text) {
        settleCommas(state);
        this.pattern = text + state.output;
        state.output.setLength(0);
    }

    @Override
    public final double round(double value) {
        if (value == 0.0) {
            return 0.0;
        }
        return new BigDecimal(value).setScale(format.fractionDigits + format.options, RoundingMode.HALF_UP).doubleValue();
    }

    @Override
    public final void format(Pair2 pair, double value, RichTextBuffer result) {
        boolean negative = value < 0.0;
        double shown = adjustValue(Math.abs(value));
        String plain = BigDecimal.valueOf(shown).setScale(format.fractionDigits, RoundingMode.HALF_UP).toPlainString()
                .replace('.', decimalSeparator);
        int[] positions = {-1, -1};
        int[] counts = {0, 0};
        char[] digits = markSeparator(plain.toCharArray(), positions, counts);
        int sep = positions[1] >= 0 ? positions[1] : new String(digits).indexOf(decimalSeparator);
        int sepLength = positions[1] >= 0 ? counts[1] : 1;
        String whole = sep < 0 ? new String(digits) : new String(digits, 0, sep);
        String fraction = sep < 0 ? "" : new String(digits, sep + sepLength, digits.length - sep - sepLength);
        if (whole.equals("0")) {
            whole = "";
        }
        int lastSignificant = fraction.length() - 1;
        while (lastSignificant >= 0 && fraction.charAt(lastSignificant) == '0') {
            lastSignificant--;
        }

        StringBuilder sb = new StringBuilder();
        char[] p = pattern.toCharArray();
        int n = format.integerDigits;
        int integerIndex = 0;
        int fractionIndex = 0;
        boolean afterPoint = false;
        int pos = 0;
        while (pos < p.length) {
            char c = p[pos];
            if (c == '0' || c == '#' || c == '?') {
                if (!afterPoint) {
                    // Placeholder i of n takes the digit n - i from the right; the first one also
                    // takes every digit the placeholders have no room for.
                    int from = whole.length() - (n - integerIndex);
                    int start = integerIndex == 0 ? 0 : Math.max(from, 0);
                    if (from >= 0 || integerIndex == 0 && whole.length() > 0) {
                        for (int j = start; j <= from && j < whole.length(); j++) {
                            sb.append(whole.charAt(j));
                            appendGroup(sb, whole.length() - 1 - j);
                        }
                    }
                    if (from < 0) {
                        if (c == '0') {
                            sb.append('0');
                            appendGroup(sb, n - 1 - integerIndex);
                        } else if (c == '?') {
                            sb.append(' ');
                        }
                    }
                    integerIndex++;
                } else {
                    if (fractionIndex <= lastSignificant || c == '0') {
                        sb.append(fractionIndex < fraction.length() ? fraction.charAt(fractionIndex) : '0');
                    } else if (c == '?') {
                        sb.append(' ');
                    }
                    fractionIndex++;
                }
                pos++;
            } else if (c == '.' && !afterPoint) {
                afterPoint = true;
                sb.append(decimalSeparator);
                pos++;
            } else if (c == '_' || c == '*') {
                // A '_' reserves the width of the next character as a space; a '*' fill writes nothing.
                if (c == '_') {
                    sb.append(' ');
                }
                pos += 2;
            } else {
                pos = appendChar(pos, p.length, sb, p);
            }
        }
        String text = sb.toString();
        DigitMapper mapper = environment.digitMapper();
        if (mapper != null) {
            text = mapper.map(text);
        }
        if (negative && (!whole.isEmpty() || lastSignificant >= 0)) {
            text = "-" + text;
        }
        result.append(text, 2);
    }

    private void appendGroup(StringBuilder sb, int place) {
        if (format.grouping && place > 0 && place % 3 == 0) {
            sb.append(groupSeparator);
        }
    }
}
