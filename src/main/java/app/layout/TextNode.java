package app.layout;

/**
 * Every operation that reads text takes the source char array and the ParseContext alongside the
 * node.
 */
public interface TextNode extends Operand {

	boolean isLeaf();

	boolean isComplete();

	TextNode extendWith(char[] src, ParseContext ctx, GrowableBuffer buf);

	TextNode trimmed(char[] src, ParseContext ctx);

	TextCursor cursorFor(char[] src, ParseContext ctx);

	TextNode extendWithBuffer(char[] src, ParseContext ctx, GrowableBuffer buf);

	void writeTo(StringBuilder sb);

	boolean equalsNode(TextNode other, ParseContext ctx);

	void render(char[] src, ParseContext ctx, StringBuilder out);
}
