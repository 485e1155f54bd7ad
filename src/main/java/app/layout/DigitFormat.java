package app.layout;

import app.util.ListUtil;

/**
 * A number section of a number format (digits, fractions): formats the numbers it is given and
 * shows any other value as its text.
 */
public abstract class DigitFormat extends ExpressionEvaluator {
    /** The section's markup context, with its number settings. */
    public final MarkupParser2 parser;
    /** The locale settings and digits the section writes with. */
    public final Environment environment;
    /** What a value is multiplied by before it is written: a thousandth for each thousands comma after the digits. */
    public double scale = 1.0;

    public DigitFormat(MarkupParser2 context) {
        super(context);
        this.parser = context;
        this.environment = new Environment(context);
    }

    /** The locale settings a section formats with and the digits of its DBNum level. */
    public static final class Environment {
        public final DateValue formatSettings;
        public final MarkupParser2 parser;

        public Environment(MarkupParser2 parser) {
            this.parser = parser;
            this.formatSettings = parser.tagContext != null ? parser.tagContext : new DateValue();
        }

        /** The digits of the section's DBNum level; null for plain digits. */
        public DigitMapper digitMapper() {
            return parser.getSpan();
        }
    }

    /** Writes the number into the buffer. */
    public abstract void format(Pair2 pair, double value, RichTextBuffer result);

    /** The number as the section shows it, rounded to the digits it shows. */
    public abstract double round(double value);

    /** The node type: 2 number, 4 fraction. */
    public int getTypeId() {
        return 2;
    }

    /** The kind of number the section shows: 2 number, 5 fraction. */
    public int getKind() {
        return 2;
    }

    @Override
    public final int getType() {
        return getTypeId();
    }

    @Override
    public final int getFormat() {
        return getKind();
    }

    @Override
    public final double adjust(double value) {
        return round(value);
    }

    @Override
    public RichTextBuffer evaluateConstant(Pair2 pair, int type, Object value) {
        RichTextBuffer result = super.evaluateConstant(pair, type, value);
        if (result.style != 7) {
            return result;
        }
        switch (type) {
            case 9:
                format(pair, ((Integer) value).intValue() * scale, result);
                return result;
            case 14:
                format(pair, (Double) value * scale, result);
                return result;
            case 16:
                format(pair, toNumber((CalendarSystem) value) * scale, result);
                return result;
            case 3:
                appendBoolean(pair, (Boolean) value, result);
                return result;
            default:
                result.setText(ListUtil.toText(value), 1);
                return result;
        }
    }

    /**
     * Copies the section's text token by token into out, with each bracketed part ([$...],
     * [Color], [DBNum]) read into the context and only the text it stands for written.
     */
    public final void expandPattern(int length, StringBuilder out, char[] chars) {
        int pos = 0;
        while (pos < length) {
            if (chars[pos] == '[' && pos + 1 < length) {
                pos = context.parseTag(pos + 1, length, out, false, chars);
            } else {
                pos = appendToken(pos, length, out, chars);
            }
        }
    }

    /** expandPattern under the name the fraction section calls it by. */
    public final void copyChars(int length, StringBuilder out, char[] chars) {
        expandPattern(length, out, chars);
    }

    /**
     * Writes the token at pos as a java.text.DecimalFormat pattern shows it as it stands: quoted
     * and escaped text in single quotes, a '_' as the space it reserves, a '*' fill as nothing;
     * the percent sign and a thousands comma before a digit placeholder stay as they are, a comma
     * after the digits divides the value by a thousand (scale). Returns the index after the token.
     */
    public final int appendLiteral(int pos, int length, StringBuilder out, char[] chars) {
        char c = chars[pos];
        switch (c) {
            case '%':
                out.append(c);
                return pos + 1;
            case ',':
                if (pos + 1 < length && (chars[pos + 1] == '0' || chars[pos + 1] == '#' || chars[pos + 1] == ',')) {
                    out.append(c);
                } else {
                    // A run of commas ending here scales by a thousand each, including those already copied.
                    scale /= 1000.0;
                    while (out.length() > 0 && out.charAt(out.length() - 1) == ',') {
                        out.setLength(out.length() - 1);
                        scale /= 1000.0;
                    }
                }
                return pos + 1;
            case '"': {
                int end = pos + 1;
                StringBuilder text = new StringBuilder();
                while (end < length && chars[end] != '"') {
                    text.append(chars[end++]);
                }
                quote(text, out);
                return end + 1;
            }
            case '\\':
                if (pos + 1 < length) {
                    quote(String.valueOf(chars[pos + 1]), out);
                }
                return pos + 2;
            case '_':
                out.append(' ');
                return pos + 2;
            case '*':
                return pos + 2;
            default:
                quote(String.valueOf(c), out);
                return pos + 1;
        }
    }

    private static void quote(CharSequence text, StringBuilder out) {
        if (text.length() == 0) {
            return;
        }
        // Text right after quoted text continues its quotes ('a''b' would read as a'b).
        if (out.length() > 0 && out.charAt(out.length() - 1) == '\'') {
            out.setLength(out.length() - 1);
        } else {
            out.append('\'');
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                out.append('\'');
            }
            out.append(c);
        }
        out.append('\'');
    }
}
