package app.layout;

/**
 * A compiled number format, or one section of it: formats a value into runs of text.
 */
public interface FormatNode {

    int getType();

    int getFormat();

    RichTextBuffer evaluate(Pair2 prefix, Object value);

    RichTextBuffer evaluateConstant(Pair2 data, int type, Object value);

    MarkupParser2 getContext();

    double adjust(double value);

    int appendChar(int shapeType, int startTemplate, StringBuilder builder, char[] pattern);
}
