/*
 * Adds to MarkupToken two ways to reduce a TextCursor, one taking a flag.
 */
package app.layout;

public interface NumericOps extends MarkupToken {
    TextCursor reduce(final TextCursor cursor);

    TextCursor reduceWith(final TextCursor cursor, final boolean flag);
}
