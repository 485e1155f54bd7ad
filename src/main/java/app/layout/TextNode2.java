/*
 * String operands of a parsed formula, in four forms: empty, a Java string, a slice of the
 * formula's char array, and already-encoded bytes. fromString and fromRange pick the empty form
 * for zero-length input. measure adds the number of bytes a node will take to buffer.capacity, and
 * encode writes type code 23, two header bytes and the encoded chars at capacity and then advances
 * it. String and range nodes encode their text into a new BytesNode in both calls and return it,
 * so a caller that keeps the returned node avoids encoding twice. Every form is a leaf operand
 * that rejects children.
 */
package app.layout;

import app.util.ListUtil;
import app.text.ViewFinder;

public abstract class TextNode2 implements TextNode {
    /** fromString under the name the formula reader calls. */
    public static TextNode2 create(String text) {
        return fromString(text);
    }

    /**
     * Empty text gets an EmptyNode, which encodes to just three bytes; any other text keeps its
     * Java string.
     */
    public static TextNode2 fromString(String text) {
        if (text.length() == 0) {
            return new EmptyNode();
        }
        return new StringNode(text);
    }

    /**
     * A RangeNode names count chars starting at offset in the char array passed to its later
     * calls; a count of 0 gives an EmptyNode.
     */
    public static TextNode2 fromRange(int offset, int count) {
        if (count == 0) {
            return new EmptyNode();
        }
        return new RangeNode(offset, count);
    }

    /**
     * The empty string operand needs no source text and always takes three bytes.
     */
    public final static class EmptyNode extends TextNode2 {
        @Override
        public final String toText(char[] text) {
            return "";
        }

        @Override
        public final TextNode encode(char[] text, ParseContext context, GrowableBuffer buffer) {
            // Writes the type code at the current end and reserves two more bytes without writing
            // them, matching the 3 bytes measure adds.
            byte[] values = (byte[]) buffer.values;
            int start = buffer.capacity;
            values[start] = 23;
            buffer.capacity = start + 3;
            return this;
        }

        @Override
        public final TextCursor toTree(char[] text, ParseContext context) {
            return Range.EMPTY;
        }

        @Override
        public final int textLength() {
            return 0;
        }

        @Override
        public final TextNode measure(char[] text, ParseContext context, GrowableBuffer buffer) {
            // Counts the same three bytes that encode writes.
            buffer.capacity += 3;
            return this;
        }

        @Override
        public final void appendTo(StringBuilder builder) {
            builder.append("\"\"");
        }

        @Override
        public final void appendFormula(char[] text, ParseContext context, StringBuilder builder) {
            builder.append("\"\"");
        }

        @Override
        public final String toString() {
            return "\"\"";
        }
    }

    /**
     * Operand holding its own Java string; encode and measure convert it to a BytesNode and return
     * that node.
     */
    public final static class StringNode extends TextNode2 {
        public final String text;

        public StringNode(String text) {
            this.text = text;
        }

        @Override
        public final String toText(char[] text) {
            return this.text;
        }

        @Override
        public final TextNode encode(char[] text, ParseContext context, GrowableBuffer buffer) {
            // Compact contexts encode with ViewFinder, others with the multi-byte encoder; the
            // char count is kept so a decoder can later be chosen by comparing it with the byte
            // count.
            BytesNode result = new BytesNode(this.text.length(), context.compact ? ViewFinder.encode(this.text) : ByteEncoder.multiByte().encode(this.text));
            result.encode(text, context, buffer);
            return result;
        }

        @Override
        public final int textLength() {
            return this.text.length();
        }

        @Override
        public final TextNode measure(char[] text, ParseContext context, GrowableBuffer buffer) {
            // Encodes the text only to learn its byte count, so measuring costs as much as
            // encoding.
            BytesNode result = new BytesNode(this.text.length(), context.compact ? ViewFinder.encode(this.text) : ByteEncoder.multiByte().encode(this.text));
            result.measure(text, context, buffer);
            return result;
        }

        @Override
        public final void appendTo(StringBuilder builder) {
            builder.append(this.text);
        }

        @Override
        public final void appendFormula(char[] text, ParseContext context, StringBuilder builder) {
            // Embedded quotes are doubled: the text a"b is written as "a""b".
            builder.append('"').append(this.text.replace("\"", "\"\"")).append('"');
        }

        @Override
        public final String toString() {
            return text;
        }
    }

    /**
     * Operand that points into the formula text instead of copying it; every call must pass the
     * same array the offsets were taken from.
     */
    public final static class RangeNode extends TextNode2 {
        public final int offset;
        public final int count;

        public RangeNode(int offset, int count) {
            this.offset = offset;
            this.count = count;
        }

        @Override
        public final String toText(char[] text) {
            return new String(text, this.offset, this.count);
        }

        @Override
        public final TextNode encode(char[] text, ParseContext context, GrowableBuffer buffer) {
            // A zero-count range can only come from the public constructor, since fromRange
            // returns an EmptyNode; it is written in the same three-byte empty form.
            if (this.count == 0) {
                byte[] values = (byte[]) buffer.values;
                int start = buffer.capacity;
                values[start] = 23;
                buffer.capacity = start + 3;
                return this;
            }
            BytesNode result = new BytesNode(this.count,
                    context.compact
                            ? ViewFinder.encodeChars(text, this.offset, this.count)
                            : ByteEncoder.multiByte().encodeChars(text, this.offset, this.count)
            );
            result.encode(text, context, buffer);
            return result;
        }

        @Override
        public final int textLength() {
            return count;
        }

        @Override
        public final TextNode measure(char[] text, ParseContext context, GrowableBuffer buffer) {
            if (this.count == 0) {
                buffer.capacity += 3;
                return this;
            }
            BytesNode result = new BytesNode(this.count,
                    context.compact
                            ? ViewFinder.encodeChars(text, this.offset, this.count)
                            : ByteEncoder.multiByte().encodeChars(text, this.offset, this.count)
            );
            result.measure(text, context, buffer);
            return result;
        }

        @Override
        public final void appendTo(StringBuilder builder) {
            // Without the char array the slice cannot be shown, so only its bounds are printed:
            // offset 4 and count 3 print "...[4-7]...".
            builder.append("\"...[").append(this.offset).append('-').append(this.offset + this.count).append("]...\"");
        }

        @Override
        public final void appendFormula(char[] text, ParseContext context, StringBuilder builder) {
            builder.append('"').append(text, this.offset, this.count).append('"');
        }

        @Override
        public final String toString() {
            StringBuilder result = new StringBuilder();
            this.appendTo(result);
            return ListUtil.asString(result);
        }
    }

    /**
     * Every string node is an operand and never an operator; normalize returns it unchanged.
     */
    @Override
    public final boolean isOperand() {
        return true;
    }

    @Override
    public final boolean isOperator() {
        return false;
    }

    public abstract String toText(char[] text);

    @Override
    public final TextNode normalize(char[] text, ParseContext context) {
        return this;
    }

    /**
     * The default tree form wraps the decoded text in a Range; EmptyNode overrides this to return
     * the shared Range.EMPTY.
     */
    @Override
    public TextCursor toTree(char[] text, ParseContext context) {
        return new Range(this.toText(text));
    }

    // Leaves nodeCode bytes in front and extraLength bytes after the encoded value; the header holds the length and an encoding flag.
    public static byte[] toBytes(int nodeCode, int extraLength, String value) {
        byte[] valueBytes = ViewFinder.encode(value);
        // Example: nodeCode 1, extraLength 2 and a 2-char value encoded in 2 bytes give an 8-byte
        // array, with the length written at 1, the flag at 3, the value at 4 and 5, and 2 spare
        // bytes at the end.
        byte[] newNode = new byte[valueBytes.length + 3 + nodeCode + extraLength];
        int ptr = nodeCode + 3;
        // The flag is set when the byte count differs from the char count, the same test BytesNode
        // uses to choose its decoder.
        if (valueBytes.length != value.length()) {
            newNode[nodeCode + 2] = 1;
        }
        System.arraycopy(valueBytes, 0, newNode, ptr, valueBytes.length);
        ListUtil.putShort(nodeCode, (short) value.length(), newNode);
        return newNode;
    }

    /**
     * Every form reports 23, the same code that encode writes as the first byte.
     */
    @Override
    public final byte getTypeCode() {
        return (byte) 23;
    }

    public abstract int textLength();

    @Override
    public final boolean validateChild(TextNode child, ParseContext context) {
        context.errorWrapString("Simple string should not have child.");
        return false;
    }

    @Override
    public final int rank() {
        return 64;
    }

    /**
     * Already-encoded string: length is the char count and bytes the encoded form; when the two
     * counts differ, the bytes are multi-byte encoded.
     */
    public final static class BytesNode extends TextNode2 {
        public final int length;
        public final byte[] bytes;

        public BytesNode(int length, byte[] bytes) {
            this.length = length;
            this.bytes = bytes;
        }

        @Override
        public final String toText(char[] text) {
            // A 3-char string held in 3 bytes is decoded single-byte, and one held in 6 bytes
            // multi-byte.
            return (this.bytes.length != this.length ? ByteEncoder.multiByte() : ByteEncoder.singleByte()).decode(this.bytes);
        }

        @Override
        public final TextNode encode(char[] text, ParseContext context, GrowableBuffer buffer) {
            byte[] values = (byte[]) buffer.values;
            int start = buffer.capacity;
            // buffer.capacity serves as the write position: the type code goes at start, then the
            // header, then the bytes, and capacity ends just past them.
            int lengthPtr = start + 1;
            buffer.capacity = lengthPtr;
            values[start] = 23;
            // Compact form: one length byte and an encoding flag; otherwise a two-byte length.
            if (context.compact) {
                int flagPtr = lengthPtr + 1;
                buffer.capacity = flagPtr;
                values[lengthPtr] = (byte) this.length;
                if (this.bytes.length != this.length) {
                    values[flagPtr] = 1;
                }
                buffer.capacity = flagPtr + 1;
            } else {
                // The non-compact form writes no flag, and toText still picks its decoder from the
                // byte and char counts.
                ListUtil.putShort(lengthPtr, (short) this.length, values);
                buffer.capacity = lengthPtr + 2;
            }
            // Nothing here grows the array, so it must already hold capacity plus the header and
            // bytes, the size measure adds.
            System.arraycopy(this.bytes, 0, (byte[]) buffer.values, buffer.capacity, this.bytes.length);
            buffer.capacity += this.bytes.length;
            return this;
        }

        @Override
        public final int textLength() {
            return this.length;
        }

        @Override
        public final TextNode measure(char[] text, ParseContext context, GrowableBuffer buffer) {
            // Both header forms are three bytes (code, length and flag, or code and a two-byte
            // length), so "abc" stored in 3 bytes adds 6 in either mode.
            buffer.capacity += 3 + this.bytes.length;
            return this;
        }

        @Override
        public final void appendTo(StringBuilder builder) {
            builder.append(this);
        }

        @Override
        public final void appendFormula(char[] text, ParseContext context, StringBuilder builder) {
            // Decodes the bytes first, then doubles quotes as StringNode does.
            builder.append('"').append(this.toString().replace("\"", "\"\"")).append('"');
        }

        @Override
        public final String toString() {
            return (this.bytes.length != this.length ? ByteEncoder.multiByte() : ByteEncoder.singleByte()).decode(this.bytes);
        }
    }
}
