package app.layout;

/**
 * The builders a number section is compiled through: output takes the tokens as they are read,
 * result the text flushed from it; the thousands commas read since the last digit placeholder wait
 * in pendingCommas until the next token shows whether they group or scale.
 */
public class TranslationState {
    public final MarkupParser2 parser;
    public final StringBuilder output;
    public final StringBuilder result;
    public int pendingCommas;

    public TranslationState(MarkupParser2 parser, StringBuilder output, StringBuilder result) {
        this.parser = parser;
        this.output = output;
        this.result = result;
    }

    /** Moves the first count characters of output to result; with all, the rest as well. */
    public final void flush(int count, boolean all) {
        result.append(output, 0, count);
        output.delete(0, count);
        if (all) {
            result.append(output);
            output.setLength(0);
        }
    }
}
