package app.layout;

import app.values.ValueText;

/**
 * A section of literal text: written as it stands for any value, with each '@' (or the word
 * General) replaced by the value's own text. It also writes the fixed digits of a fraction's
 * denominator ("/16").
 */
public final class FractionDigitFormat extends ExpressionEvaluator {
    public final String text;

    public FractionDigitFormat(MarkupParser2 parser, String pattern) {
        super(parser);
        this.text = pattern == null ? parser.text : pattern;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getFormat() {
        return 1;
    }

    /** True when the section shows fixed text only: it has no '@' for a value's own text. */
    public boolean hasFormat() {
        return placeholderAt(0) < 0;
    }

    @Override
    public RichTextBuffer evaluateConstant(Pair2 pair, int type, Object value) {
        return evaluate(pair, type, value, false);
    }

    /** Writes the section's text for the value; asNumber: the value is a number that picked this section. */
    public RichTextBuffer evaluate(Pair2 pair, int type, Object value, boolean asNumber) {
        RichTextBuffer result = super.evaluateConstant(pair, type, value);
        if (result.style != 7) {
            return result;
        }
        char[] chars = text.toCharArray();
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        while (pos < chars.length) {
            int placeholder = placeholderAt(pos);
            if (placeholder == pos) {
                sb.append(type == 3 ? ((Boolean) value ? "TRUE" : "FALSE") : ValueText.toText(value));
                pos += chars[pos] == '@' ? 1 : 7;
            } else if (chars[pos] == '_' || chars[pos] == '*') {
                if (chars[pos] == '_') {
                    sb.append(' ');
                }
                pos += 2;
            } else {
                pos = appendChar(pos, chars.length, sb, chars);
            }
        }
        result.setText(sb.toString(), asNumber ? 2 : 1);
        return result;
    }

    /** The index of the first '@' or General at or after from, outside quoted text; -1 for none. */
    private int placeholderAt(int from) {
        char[] chars = text.toCharArray();
        int pos = from;
        while (pos < chars.length) {
            char c = chars[pos];
            if (c == '@' || text.regionMatches(true, pos, "General", 0, 7)) {
                return pos;
            }
            pos = skipToken(chars, pos, chars.length);
        }
        return -1;
    }
}
