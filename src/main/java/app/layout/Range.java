/*
 * A text literal value in formula evaluation, with shared instances for the empty string, TRUE,
 * FALSE and the standard error texts. It yields itself as text. It converts to a boolean only for
 * TRUE or FALSE in any letter case, and to a number only when the caller allows it.
 */
package app.layout;

import app.text.StringUtil;


public final class Range extends BaseValue {
    public final String text;
    public static final Range EMPTY = new Range("");
    public static final Range TRUE_VALUE = new Range("TRUE");
    public static final Range FALSE_VALUE = new Range("FALSE");
    public static final Range DIV0 = new Range("#DIV/0!");
    public static final Range NA = new Range("#N/A");
    public static final Range NAME = new Range("#NAME?");
    public static final Range NULL_REF = new Range("#NULL!");
    public static final Range NUM = new Range("#NUM!");
    public static final Range REF = new Range("#REF!");
    public static final Range VALUE = new Range("#VALUE!");

    public Range(String str) {
        this.text = str;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public final byte getTypeCode() {
        return (byte) 23;
    }

    @Override
    public final Object snapshot() {
        return this.text;
    }

    @Override
    public final void appendTo(StringBuilder stringBuilder, FormulaDecompiler decompiler) {
        // Wraps the text in double quotes and doubles any quote inside, so a"b is written as
        // "a""b".
        stringBuilder.append('\"').append(StringUtil.replace(this.text, "\"", "\"\"")).append('\"');
    }

    @Override
    public final NumberValue getEntry(int i, ReferenceWalker walker) {
        // When the options treat text as zero, that takes precedence over any request to parse.
        if (walker.options.textAsZero()) {
            return NumberValue.ZERO;
        }
        // Bit 0 of the request allows parsing the text as a number; without it, no number is
        // given.
        boolean z = (((byte) i) & 1) != 0;
        return z ? android.support.v4.media.c_2.parseNumber(this.text, walker) : null;
    }

    @Override
    public final Range getRange(ReferenceWalker walker) {
        return this;
    }

    @Override
    public final BooleanLiteral getSpan(ReferenceWalker walker) {
        // The comparison ignores case, so "true" and "True" give the same result as "TRUE"; any
        // other text gives null.
        String toUpperCase = this.text.toUpperCase();
        if (toUpperCase.equals("TRUE")) {
            return BooleanLiteral.trueValue;
        }
        if (toUpperCase.equals("FALSE")) {
            return BooleanLiteral.falseValue;
        }
        return null;
    }

    @Override
    public final int countHits() {
        return 2;
    }
}
