/*
 * Holds a double constant for the formula tree and turns it into bytes in two passes: measure adds
 * the byte count to the buffer's capacity, and encode writes those bytes at capacity and advances
 * it. Whole values between -65535 and 65535 become an IntLiteral in both passes, so the two byte
 * counts agree; any other value stays this node. It accepts no children and prints through
 * FunctionNameTable.formatNumber.
 */
package app.layout;

import app.formula.FunctionNameTable;
import app.util.ListUtil;

public final class DoubleOperand implements TextNode {
    public double value;

    public DoubleOperand(double val) {
        this.value = val;
    }

    @Override
    public final byte getTypeCode() {
        return 31;
    }

    @Override
    public final int rank() {
        return 64;
    }

    @Override
    public final boolean isOperand() {
        return true;
    }

    @Override
    public final boolean isOperator() {
        return false;
    }

    @Override
    public final boolean validateChild(TextNode node, ParseContext parser) {
        parser.errorWrapString("Simple double should not have child.");
        return false;
    }

    @Override
    public final void appendTo(StringBuilder result) {
        result.append(this);
    }

    @Override
    public final TextNode normalize(char[] data, ParseContext parser) {
        return this;
    }

    @Override
    public final TextCursor toTree(char[] dummy, ParseContext parser) {
        return new NumberValue(this.value);
    }

    @Override
    public final TextNode measure(char[] dummy, ParseContext parser, GrowableBuffer buffer) {
        GrowableBuffer growableBuffer = buffer;
        // The int cast keeps only whole values: 2.5 gives 2, which differs from 2.5, so it takes
        // the 9-byte path; NaN also ends there.
        int check = (int) this.value;
        if (check == this.value) {
            if (check >= 0) {
                if (check < 65536) {
                    // 3 bytes: a tag plus two value bytes, as encode writes them.
                    growableBuffer.capacity += 3;
                    return new IntLiteral(check);
                }
            } else if (check > -65536) {
                // 4 bytes: the 3 of the positive form plus one trailing byte.
                growableBuffer.capacity += 4;
                return new IntLiteral(check);
            }
        }
        // A tag byte plus an 8-byte double, e.g. for 70000.0 or 2.5.
        growableBuffer.capacity += 9;
        return this;
    }

    @Override
    public final void appendFormula(char[] dummy, ParseContext parser, StringBuilder result) {
        result.append(this);
    }

    @Override
    public final TextNode encode(char[] dummy, ParseContext parser, GrowableBuffer growableBuffer) {
        // Small integral values are written as integer tokens, everything else as a full double.
        int check = (int) this.value;
        if (check == this.value) {
            if (check >= 0) {
                if (check < 65536) {
                    // Writes directly into values from capacity, so the array must already have
                    // room; 300.0 gives 30, 44, 1, low byte first.
                    byte[] bytes = (byte[]) growableBuffer.values;
                    int pos = growableBuffer.capacity;
                    int pos1 = pos + 1;
                    bytes[pos] = 30;
                    int pos2 = pos1 + 1;
                    bytes[pos1] = (byte) (check & 255);
                    growableBuffer.capacity = pos2 + 1;
                    bytes[pos2] = (byte) (check >> 8);
                    return new IntLiteral(check);
                }
            } else if (check > -65536) {
                // The magnitude is stored, then byte 19 follows: -5.0 gives 30, 5, 0, 19; the
                // IntLiteral gets the sign back.
                check = -check;
                byte[] bytes = (byte[]) growableBuffer.values;
                int pos = growableBuffer.capacity;
                int pos1 = pos + 1;
                bytes[pos] = 30;
                int pos2 = pos1 + 1;
                bytes[pos1] = (byte) (check & 255);
                int pos3 = pos2 + 1;
                bytes[pos2] = (byte) (check >> 8);
                growableBuffer.capacity = pos3 + 1;
                bytes[pos3] = 19;
                return new IntLiteral(-check);
            }
        }
        byte[] bytes = (byte[]) growableBuffer.values;
        int pos = growableBuffer.capacity;
        growableBuffer.capacity = pos + 1;
        bytes[pos] = 31;
        ListUtil.putDouble(bytes, growableBuffer.capacity, this.value);
        growableBuffer.capacity += 8;
        return this;
    }

    @Override
    public final String toString() {
        return FunctionNameTable.formatNumber(this.value);
    }
}
