/*
 * Translates a format text, taken from ombStr or else the parser's text, in two passes: prepare
 * normalizes it into a buffer that becomes the new source, then step walks it against a
 * TranslationState that shares both buffers. The separator position found during the walk decides
 * how much output is flushed before finish receives the second buffer's text.
 */
package app.layout;

import app.util.ListUtil;

public final class ExpressionTranslator extends TranslatorBase {
    public ExpressionTranslator(MarkupParser2 markupParser, String ombStr) {
        super(markupParser);
        char[] dataTable = (ombStr == null ? markupParser.text : ombStr).toCharArray();
        int dataTableLength = dataTable.length;
        MarkupParser2 parser = this.parser;
        app.locale.CharSet CharSet = parser.tagContext.charSet;
        this.decimalSeparator = CharSet.decimalSeparator;
        this.groupSeparator = CharSet.groupSeparator;
        StringBuilder osb = new StringBuilder(0 + dataTableLength);
        // prepare writes the normalized text into osb, which is then read back as the new source
        // and emptied so TranslationState can reuse it as its first buffer.
        this.prepare(dataTableLength, osb, dataTable);
        dataTable = ListUtil.toText(osb).toCharArray();
        osb.setLength(0);
        dataTableLength = dataTable.length;
        StringBuilder osb1 = new StringBuilder((Math.max(0, dataTableLength)));
        TranslationState state = new TranslationState(parser, osb, osb1);
        this.format.separatorIndex = -1;
        int ombIx;
        // The loop body is empty; step consumes input and returns the next index to read.
        for (ombIx = 0; ombIx < dataTableLength; ombIx = step(dataTable, ombIx, dataTableLength, state)) {
        }

        // With no separator found (-1), the whole output is flushed in the true mode; otherwise
        // only up to and including the separator position is flushed.
        ombIx = this.format.separatorIndex;
        if (ombIx < 0) {
            state.flush(state.output.length(), true);
        } else {
            state.flush(ombIx + 1, false);
        }

        this.finish(state, ListUtil.toText(osb1));
    }

    /**
     * Records only the first decimal separator: for "12,5" with ',' as separator, positions[1]
     * becomes 2 and counts[1] becomes 1; with none, both arrays stay untouched.
     */
    @Override
    public final char[] markSeparator(char[] chars, int[] positions, int[] counts) {
        for (int i = 0; i < chars.length; ++i) {
            if (chars[i] == this.decimalSeparator) {
                positions[1] = i;
                counts[1] = 1;
                break;
            }
        }

        return chars;
    }

    /**
     * Zero, including -0.0, returns 0.0 without calling scaleValue.
     */
    @Override
    public final double adjustValue(double value) {
        double result = 0.0;
        if (value != 0.0) {
            result = styles.BuiltInTableStyles.scaleValue(value, format.options, (byte) 0);
        }

        return result;
    }
}
