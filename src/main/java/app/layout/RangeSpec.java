/*
 * Contract for a cell range: tests whether it holds or overlaps a cell, and gives its boundaries
 * and state.
 */
package app.layout;

public interface RangeSpec extends MarkupToken {
	boolean overlapsCell(TextCursor cell);

	boolean containsCell(TextCursor cell);

	TextCursor getFirstCell();

	boolean isReady();

	TextCursor getBoundary(boolean isEnd);

	TextCursor getState();
}
