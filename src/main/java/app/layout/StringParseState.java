package app.layout;

/** The compile state of a fraction's denominator section (TranslationState under its name). */
public final class StringParseState extends TranslationState {
    public StringParseState(MarkupParser2 parser, StringBuilder output, StringBuilder result) {
        super(parser, output, result);
    }
}
