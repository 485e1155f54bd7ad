package app.layout;

/**
 * An aggregate over cell values: nextMatch takes one value, lookupAt one value repeated position
 * times, accepts tells whether a value may be skipped, getResult gives the result.
 */
public interface BreakPolicy {

	/**
	 * The strict flag is passed through to each decision.
	 */
	TextCursor lookupAt(TextCursor node, ReferenceWalker ctx, boolean strict, int position);

	boolean accepts(TextCursor node, boolean strict);

	TextCursor getResult();

	TextCursor nextMatch(ReferenceWalker ctx, TextCursor target, boolean strict);
}
