package layout;

import app.layout.BooleanLiteral;
import app.layout.ErrorValue;
import app.layout.GrowableBuffer;
import app.layout.NumberValue;
import app.layout.ParseContext;
import app.layout.TextCursor;
import app.layout.TextNode;

/**
 * A formula token kept as its bytes when a formula is rewritten: an error (28), a boolean (29), a
 * whole number (30), a number (31) or a six-byte extended token (24), copied as it was read; with
 * create, a token together with its data in the area after the tokens (a name with its text).
 */
public final class RawToken implements TextNode {
    public final int start;
    public final byte[] data;
    public final int length;
    public final int extraStart;
    public final int extraLength;
    /** The bytes and the token's position under the names the reference checks read (codes[index] is the token's code). */
    public final byte[] codes;
    public final int index;

    public RawToken(int start, byte[] data, int length) {
        this(start, data, length, 0, 0);
    }

    private RawToken(int start, byte[] data, int length, int extraStart, int extraLength) {
        this.start = start;
        this.data = data;
        this.length = length;
        this.extraStart = extraStart;
        this.extraLength = extraLength;
        this.codes = data;
        this.index = start;
    }

    public static RawToken create(int start, int length, int extraStart, int extraLength, byte[] data) {
        return new RawToken(start, data, length, extraStart, extraLength);
    }

    /** -10, the code of a token kept as its bytes; its own code is codes[index]. */
    @Override
    public byte getTypeCode() {
        return -10;
    }

    @Override
    public int rank() {
        return 64;
    }

    @Override
    public boolean isOperand() {
        return true;
    }

    @Override
    public boolean isOperator() {
        return false;
    }

    @Override
    public boolean validateChild(TextNode child, ParseContext ctx) {
        ctx.errorWrapString("A token read as it is has no child.");
        return false;
    }

    @Override
    public TextNode normalize(char[] src, ParseContext ctx) {
        return this;
    }

    /** The value the token stands for; an extended token reads as #REF!. */
    @Override
    public TextCursor toTree(char[] src, ParseContext ctx) {
        switch (this.data[this.start]) {
            case 28:
                return ErrorValue.fromCode(this.data[this.start + 1]);
            case 29:
                return this.data[this.start + 1] != 0 ? BooleanLiteral.TRUE : BooleanLiteral.FALSE;
            case 30:
                return new NumberValue((this.data[this.start + 1] & 0xFF) | (this.data[this.start + 2] & 0xFF) << 8);
            case 31:
                return new NumberValue(app.bytes.LittleEndian.readDouble(this.start + 1, this.data));
            default:
                return ErrorValue.REF;
        }
    }

    @Override
    public void appendTo(StringBuilder sb) {
        sb.append(toTree(null, null).toText(null));
    }

    @Override
    public void appendFormula(char[] src, ParseContext ctx, StringBuilder out) {
        appendTo(out);
    }

    @Override
    public TextNode measure(char[] src, ParseContext ctx, GrowableBuffer buf) {
        buf.capacity += this.length;
        buf.size += this.extraLength;
        return this;
    }

    @Override
    public TextNode encode(char[] src, ParseContext ctx, GrowableBuffer buf) {
        byte[] values = (byte[]) buf.values;
        System.arraycopy(this.data, this.start, values, buf.capacity, this.length);
        buf.capacity += this.length;
        System.arraycopy(this.data, this.extraStart, values, buf.size, this.extraLength);
        buf.size += this.extraLength;
        return this;
    }
}
