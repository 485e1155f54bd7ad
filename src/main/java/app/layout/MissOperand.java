package app.layout;

/**
 * Shared stateless instance that encodes as the single byte 22 and renders as empty text.
 */
public final class MissOperand implements TextNode {
    public static final MissOperand INSTANCE = new MissOperand();

    @Override
    public final boolean isLeaf() {
        return true;
    }

    @Override
    public final boolean isRequired() {
        return false;
    }

    @Override
    public final TextNode encode(char[] chars, ParseContext context, GrowableBuffer buffer) {
        ((byte[]) buffer.data)[buffer.index++] = 22;
        return this;
    }

    @Override
    public final TextNode skipChars(char[] buffer, ParseContext context) {
        return this;
    }

    @Override
    public final TextCursor finish(char[] values, ParseContext context) {
        return EmptyNode.INSTANCE;
    }

    @Override
    public final byte getOpcode() {
        return (byte) 22;
    }

    @Override
    public final TextNode advance(char[] input, ParseContext buffer, GrowableBuffer shared) {
        shared.index++;
        return this;
    }

    @Override
    public final void dump(StringBuilder builder) {}

    @Override
    public final boolean validateChild(TextNode child, ParseContext context) {
        context.reportError("Miss operand should not have child.");
        return false;
    }

    @Override
    public final void describe(char[] chars, ParseContext cursor, StringBuilder builder) {}

    @Override
    public final String toString() {
        return "";
    }

    @Override
    public final int getPrecedence() {
        return 64;
    }
}
