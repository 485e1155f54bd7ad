package app.layout;

/**
 * Split, join, empty and break policy over a TextCursor.
 */
public interface BreakPolicy {

	/**
	 * The strict flag is passed through to each split, break and join decision.
	 */
	TextCursor splitNode(TextCursor node, ReferenceWalker ctx, boolean strict, int position);

	boolean isBreakable(TextCursor node, boolean strict);

	TextCursor emptyNode();

	TextCursor joinNode(ReferenceWalker ctx, TextCursor target, boolean strict);
}
