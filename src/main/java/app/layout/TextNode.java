package app.layout;

/**
 * Every operation that reads text takes the source char array and the ParseContext alongside the
 * node.
 */
public interface TextNode extends Operand {

	boolean isOperand();

	boolean isOperator();

	boolean validateChild(TextNode child, ParseContext ctx);

	void appendTo(StringBuilder sb);

	TextNode normalize(char[] src, ParseContext ctx);

	TextCursor toTree(char[] src, ParseContext ctx);

	TextNode measure(char[] src, ParseContext ctx, GrowableBuffer buf);

	void appendFormula(char[] src, ParseContext ctx, StringBuilder out);

	/** appendFormula under the name the token rewriter calls it by. */
	default void appendTo(char[] src, ParseContext ctx, StringBuilder out) {
		appendFormula(src, ctx, out);
	}

	TextNode encode(char[] src, ParseContext ctx, GrowableBuffer buf);

	// measure and encode under the names the token rewriter (b_2) calls.
	default TextNode prepare(char[] src, ParseContext ctx, GrowableBuffer buf) {
		return measure(src, ctx, buf);
	}

	default TextNode write(char[] src, ParseContext ctx, GrowableBuffer buf) {
		return encode(src, ctx, buf);
	}
}
