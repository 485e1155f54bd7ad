/*
 * Models a unary formula node with one operand: prefix plus and minus, postfix percent and
 * parentheses, each as a nested subclass. The node converts to an evaluation tree through toTree
 * and to text through appendTo and appendFormula. It converts to bytes in two passes: measure adds
 * one byte per operator to buffer.capacity, then encode writes the operand's bytes followed by the
 * operator's type code. Because encode writes straight into buffer.values, that array must be
 * sized from the measured count first.
 */
package app.layout;

import app.util.ListUtil;

public abstract class Operator implements TextNode {
    /**
     * encode, measure and normalize replace this with whatever the operand's own call returns.
     */
    public TextNode operand;

    @Override
    public abstract byte getTypeCode();

    @Override
    public abstract void appendTo(StringBuilder sb);

    @Override
    public final boolean isOperand() {
        return this.operand != null;
    }

    @Override
    public final boolean validateChild(TextNode node, ParseContext context) {
        // Any child is accepted, and a later call replaces the earlier operand.
        this.operand = node;
        return true;
    }

    @Override
    public int rank() {
        // Default rank; Group passes its operand's rank through instead.
        return 64;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return ListUtil.stringOf(sb);
    }

    @Override
    public final boolean isOperator() {
        return false;
    }

    @Override
    public TextNode encode(char[] chars, ParseContext context, GrowableBuffer buffer) {
        // While the operand encodes, valueType becomes 64 unless it is 96. The caller's value is
        // restored afterwards, so the nodes encoded next see it unchanged.
        int precedence = context.valueType;
        if (precedence != 96) {
            context.valueType = 64;
        }
        this.operand = this.operand.encode(chars, context, buffer);
        context.valueType = precedence;
        byte opcode = getTypeCode();
        // The opcode goes after the operand's bytes, giving postfix order: -A encodes as A's bytes
        // followed by 19. The slot at capacity must already exist, because nothing grows the array
        // here.
        byte[] bytes = (byte[]) buffer.values;
        int i = buffer.capacity;
        buffer.capacity = i + 1;
        bytes[i] = opcode;
        return this;
    }

    @Override
    public final TextNode measure(char[] chars, ParseContext context, GrowableBuffer buffer) {
        // Counts this operator's single byte before the operand's bytes, matching the one byte
        // that encode writes.
        buffer.capacity++;
        this.operand = this.operand.measure(chars, context, buffer);
        return this;
    }

    @Override
    public final TextNode normalize(char[] chars, ParseContext context) {
        this.operand = this.operand.normalize(chars, context);
        return this;
    }

    public static final class Plus extends Operator {
        @Override
        public final TextCursor toTree(char[] chars, ParseContext context) {
            WrapperNode node = new WrapperNode.UnaryPlusNode(0);
            node.operand = this.operand.toTree(chars, context);
            return node;
        }

        @Override
        public final byte getTypeCode() {
            return 18;
        }

        @Override
        public final void appendTo(StringBuilder sb) {
            sb.append('+');
            this.operand.appendTo(sb);
        }

        @Override
        public final void appendFormula(char[] chars, ParseContext context, StringBuilder sb) {
            sb.append("+");
            this.operand.appendFormula(chars, context, sb);
        }
    }

    public static final class Negate extends Operator {
        @Override
        public final TextCursor toTree(char[] chars, ParseContext context) {
            WrapperNode node = new WrapperNode.UnaryMinusNode(0);
            node.operand = this.operand.toTree(chars, context);
            return node;
        }

        @Override
        public final byte getTypeCode() {
            return 19;
        }

        @Override
        public final void appendTo(StringBuilder sb) {
            sb.append('-');
            this.operand.appendTo(sb);
        }

        @Override
        public final void appendFormula(char[] chars, ParseContext context, StringBuilder sb) {
            sb.append("-");
            this.operand.appendFormula(chars, context, sb);
        }
    }

    public static final class Percent extends Operator {
        @Override
        public final TextCursor toTree(char[] chars, ParseContext context) {
            WrapperNode node = new WrapperNode.PercentNode(0);
            node.operand = this.operand.toTree(chars, context);
            return node;
        }

        @Override
        public final byte getTypeCode() {
            return 20;
        }

        @Override
        public final void appendTo(StringBuilder sb) {
            // Percent is postfix in both text forms, so the operand prints before the '%'.
            this.operand.appendTo(sb);
            sb.append('%');
        }

        @Override
        public final void appendFormula(char[] chars, ParseContext context, StringBuilder sb) {
            this.operand.appendFormula(chars, context, sb);
            sb.append('%');
        }
    }

    public static final class Group extends Operator {
        @Override
        public final TextCursor toTree(char[] chars, ParseContext context) {
            WrapperNode node = new WrapperNode.ParenthesesNode(0);
            node.operand = this.operand.toTree(chars, context);
            return node;
        }

        @Override
        public final byte getTypeCode() {
            return 21;
        }

        // Parentheses keep the operand's precedence context unchanged.
        @Override
        public final TextNode encode(char[] chars, ParseContext context, GrowableBuffer buffer) {
            this.operand = this.operand.encode(chars, context, buffer);
            byte[] bytes = (byte[]) buffer.values;
            int i = buffer.capacity;
            buffer.capacity = i + 1;
            // The byte is written as a literal, the same 21 that getTypeCode returns.
            bytes[i] = 21;
            return this;
        }

        @Override
        public final void appendTo(StringBuilder sb) {
            // Both text forms wrap the operand in parentheses, so an operand printing as A+B
            // becomes (A+B).
            sb.append("(");
            this.operand.appendTo(sb);
            sb.append(")");
        }

        @Override
        public final int rank() {
            // Keeps the inner expression's rank, so wrapping it in parentheses doesn't change how
            // the node ranks.
            return this.operand.rank();
        }

        @Override
        public final void appendFormula(char[] chars, ParseContext context, StringBuilder sb) {
            sb.append("(");
            this.operand.appendFormula(chars, context, sb);
            sb.append(")");
        }
    }
}
