/*
 * Represents an integer constant as a leaf operand in a parsed formula. It converts to a
 * NumberValue for evaluation and prints as plain decimal text. measure and encode must agree on
 * size: 3 bytes for 0 to 65535, 4 bytes for -65535 to -1, and 9 bytes otherwise.
 */
package app.layout;

import app.util.ListUtil;

public final class IntLiteral implements TextNode { public int value;

	public IntLiteral(int value) {
		this.value = value;
	}

	@Override
	public final boolean isOperand() {
		return true;
	}

	@Override
	public final byte getTypeCode() {
		return 30;
	}

	@Override
	public final int rank() {
		// Fixed rank of 64, as returned for this leaf.
		return 64;
	}

	@Override
	public final boolean isOperator() {
		return false;
	}

	@Override
	public final TextNode normalize(char[] formula, ParseContext context) {
		return this;
	}

	@Override
	public final boolean validateChild(TextNode child, ParseContext context) {
		// A literal is a leaf, so any attempted child is reported to the context and rejected.
		context.errorWrapString("Simple int should not have child.");
		return false;
	}

	@Override
	public final TextCursor toTree(char[] formula, ParseContext context) {
		return new NumberValue(this.value);
	}

	@Override
	public final String toString() {
		return Integer.toString(this.value);
	}

	@Override
	public final void appendFormula(char[] formula, ParseContext context, StringBuilder builder) {
		builder.append(this);
	}

	@Override
	public final void appendTo(StringBuilder builder) {
		builder.append(this);
	}

	@Override
	public final TextNode measure(char[] formula, ParseContext context, GrowableBuffer buffer) {
		// Adds the byte count that encode will write, for example 4 for -5, 3 for 1000, and 9 for
		// 70000 or -65536.
		buffer.capacity = this.value < 0 ? (this.value > -65536 ? buffer.capacity + 4 : buffer.capacity + 9) : (this.value < 65536 ? buffer.capacity + 3 : buffer.capacity + 9);
		return this;
	}

	@Override
	public final TextNode encode(char[] formula, ParseContext context, GrowableBuffer buffer) {
		if (this.value < 0) {
			if (this.value > -65536) {
				// small negative value: tag, magnitude as 16 bits, then negation marker
				byte[] bytes = (byte[]) buffer.values;
				bytes[buffer.capacity++] = 30;
				// The magnitude is written in little-endian order; for -300 the bytes are 44 and
				// 1, followed by marker 19.
				bytes[buffer.capacity++] = (byte) (-this.value & 255);
				bytes[buffer.capacity++] = (byte) (-this.value >> 8);
				bytes[buffer.capacity++] = 19;
				return this;
			}
		} else if (this.value < 65536) {
			byte[] bytes = (byte[]) buffer.values;
			bytes[buffer.capacity++] = 30;
			bytes[buffer.capacity++] = (byte) (this.value & 255);
			bytes[buffer.capacity++] = (byte) (this.value >> 8);
			return this;
		}

		// value out of 16-bit range: tag followed by an 8-byte number
		byte[] bytes = (byte[]) buffer.values;
		// The pre-increment reserves the tag byte, so offset points just past it where the 8-byte
		// number begins.
		int offset = ++buffer.capacity;
		bytes[offset - 1] = 31;
		ListUtil.writeDouble(bytes, offset, this.value);
		// Moves past the 8 number bytes, giving the 9 bytes that measure counted.
		buffer.capacity += 8;
		return this;
	}
}
