/*
 * Declares a markup token that accepts positions with cursors, steps through them, reports
 * validity and clears.
 */
package app.layout;

public interface FormatState extends MarkupToken {
    boolean accept(int pos, TextCursor cursor);
    TextCursor current();
    TextCursor advance(boolean remove);
    TextCursor last();
    void clear();
    boolean isValid();
}
