/*
 * Stands for a missing operand in an encoded formula. It is a stateless shared node that counts as
 * an operand, encodes as the single byte 22, renders as empty text and rejects any child.
 */
package app.layout;

public final class MissOperand implements TextNode {
    /**
     * Shared instance, needed only because the object holds no state; every method returns this or
     * a constant.
     */
    public static final MissOperand INSTANCE = new MissOperand();

    @Override
    public final boolean isOperand() {
        return true;
    }

    @Override
    public final boolean isOperator() {
        return false;
    }

    /**
     * Stores the type code 22 at buffer.capacity and then advances capacity by one, so it fills
     * exactly the one slot that measure reserves.
     */
    @Override
    public final TextNode encode(char[] chars, ParseContext context, GrowableBuffer buffer) {
        ((byte[]) buffer.values)[buffer.capacity++] = 22;
        return this;
    }

    @Override
    public final TextNode normalize(char[] buffer, ParseContext context) {
        return this;
    }

    /**
     * A missing operand has no tree of its own, so the shared EmptyNode stands in for it.
     */
    @Override
    public final TextCursor toTree(char[] values, ParseContext context) {
        return EmptyNode.INSTANCE;
    }

    @Override
    public final byte getTypeCode() {
        return (byte) 22;
    }

    /**
     * Advances capacity by one without writing anything. This is the sizing counterpart of encode.
     */
    @Override
    public final TextNode measure(char[] input, ParseContext buffer, GrowableBuffer shared) {
        shared.capacity++;
        return this;
    }

    @Override
    public final void appendTo(StringBuilder builder) {}

    /**
     * Always reports an error through the context and returns false, whatever child is offered.
     */
    @Override
    public final boolean validateChild(TextNode child, ParseContext context) {
        context.errorWrapString("Miss operand should not have child.");
        return false;
    }

    @Override
    public final void appendFormula(char[] chars, ParseContext cursor, StringBuilder builder) {}

    @Override
    public final String toString() {
        return "";
    }

    @Override
    public final int rank() {
        return 64;
    }
}
