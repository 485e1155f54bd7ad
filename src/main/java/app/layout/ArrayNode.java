/*
 * Represents an array constant as a grid of cell nodes and carries it through the expression
 * pipeline. validateChild builds a single row from a parsed comma chain, toTree turns the grid
 * into a vector or grid cursor, appendTo and appendFormula print it in brace form, and measure and
 * encode produce its binary form. measure sizes what encode writes, so their per-cell byte counts
 * must stay in step for both layouts, which pc.extended selects. Both passes keep buf.capacity and
 * buf.size as separate write positions, and both may replace cells in rows with resolved or
 * measured nodes.
 */
package app.layout;

import java.util.ArrayList;
import app.util.ListUtil;
import app.layout.TextNode2.StringNode;

// Array constant literal `{...}`: ',' separates columns, ';' separates rows
public final class ArrayNode implements TextNode {
    /**
     * Grid of cells indexed [row][column]; null until the constructor or validateChild sets it.
     * toTree, measure and encode read rows[0], so it must hold at least one row when they run, and
     * encode writes rows[0].length as the column count for every row, so rows are expected to be
     * equally long.
     */
    public TextNode[][] rows;        // [dim1][dim2]

    public ArrayNode() {}

    public ArrayNode(TextNode[][] rows) {
        this.rows = rows;
    }

    /**
     * Counts as an operand only once a grid has been attached.
     */
    @Override public final boolean isOperand() { return rows != null; }
    @Override public final boolean isOperator() { return false; }
    @Override public final TextNode normalize(char[] code, ParseContext pc) { return this; }

    @Override
    public final TextCursor toTree(char[] code, ParseContext pc) {
        TextCursor top;
        // A single row becomes a horizontal vector (flag false), e.g. {1,2,3}.
        if (rows.length == 1) {
            TextNode[] row = rows[0];
            TextCursor[] cols = new TextCursor[row.length];
            for (int i = 0; i < cols.length; i++) {
                cols[i] = row[i].toTree(code, pc);
            }
            top = ArrayGrid.vector(cols, false);
        } else if (rows[0].length == 1) {
            TextCursor[] first = new TextCursor[rows.length];
            for (int i = 0; i < first.length; i++) {
                first[i] = rows[i][0].toTree(code, pc);
            }
            top = ArrayGrid.vector(first, true);
        } else {
            // Anything else, e.g. {1,2;3,4}, becomes a full grid with one cursor per cell.
            TextCursor[][] result = new TextCursor[rows.length][];
            for (int i = 0; i < rows.length; i++) {
                TextNode[] rowArr = rows[i];
                result[i] = new TextCursor[rowArr.length];
                for (int j = 0; j < rowArr.length; j++) {
                    result[i][j] = rowArr[j].toTree(code, pc);
                }
            }
            top = new ArrayGrid(result);
        }
        return top;
    }

    @Override public final byte getTypeCode() { return 32; }

    @Override
    public final void appendTo(StringBuilder sb) {
        // A null or zero-row grid prints as {} instead of reaching the row loop.
        if (rows == null || rows.length < 1) {
            sb.append("{}");
            return;
        }
        sb.append('{');
        for (TextNode[] row : rows) {
            for (TextNode node : row) {
                sb.append(node);
                // Every cell is followed by a comma; the row's last comma is then overwritten with
                // ';' and the final ';' with '}', so [[1,2],[3]] prints as {1,2;3}.
                sb.append(',');
            }
            sb.setCharAt(sb.length() - 1, ';');
        }
        sb.setCharAt(sb.length() - 1, '}');
    }

    @Override
    public final boolean validateChild(TextNode first, ParseContext pc) {
        // An empty literal is reported through the context and rejected.
        if (first == null) {
            pc.errorWrapString("Array cannot be empty");
            return false;
        }
        TextNode[] col;
        // A type-16 child is a comma chain such as 1,2,3 and is flattened into one row; any other
        // child becomes a one-cell row, so exactly one row is stored either way.
        if (first.getTypeCode() == 16) {
            col = flattenList((Operation) first);
        } else {
            col = new TextNode[] { first };
        }
        rows = new TextNode[][] { col };
        return true;
    }

    // Flattens a right-nested chain of comma operations into a single row
    public static TextNode[] flattenList(Operation op) {
        ArrayList col = new ArrayList<>();
        while (true) {
            // The left side of each link is collected, and the walk moves right while the right
            // side is still a type-16 link; for 1,(2,3) this collects 1, then 2, then the final
            // right operand 3.
            ListUtil.collectOperands(op.left, col);
            TextNode right = op.right;
            if (right.getTypeCode() == 16) {
                op = (Operation) right;
            } else {
                // The first right side that is not a comma link ends the chain, and the collected
                // nodes are copied into a typed array in their collected order.
                ListUtil.collectOperands(right, col);
                int size = col.size();
                TextNode[] r = new TextNode[size];
                for (int i = 0; i < size; i++) {
                    r[i] = (TextNode) col.get(i);
                }
                return r;
            }
        }
    }

    @Override
    public final void appendFormula(char[] code, ParseContext pc, StringBuilder sb) {
        if (rows == null || rows.length < 1) {
            sb.append("{}");
            return;
        }
        sb.append('{');
        for (TextNode[] row : rows) {
            for (TextNode node : row) {
                // Same layout as appendTo, but each cell prints itself through appendFormula with
                // the source and context.
                node.appendFormula(code, pc, sb);
                sb.append(',');
            }
            sb.setCharAt(sb.length() - 1, ';');
        }
        sb.setCharAt(sb.length() - 1, '}');
    }

    @Override public final int rank() { return 96; }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return ListUtil.toStringValue(sb);
    }

    // Advances the buffer positions by the encoded size, resolving variables in place
    @Override
    public final TextNode measure(char[] code, ParseContext pc, GrowableBuffer buf) {
        // Extended layout: 8 header units plus 3 data bytes (a column-count byte and a row-count
        // short), then 9 bytes per cell.
        if (pc.extended) {
            buf.capacity += 8;
            buf.size += 3;
            for (int r = 0; r < rows.length; r++) {
                TextNode[] row = rows[r];
                for (int c = 0; c < row.length; c++) {
                    TextNode val = row[c];
                    // A text cell measures itself, which grows buf.capacity; that growth plus one
                    // tag byte is moved onto buf.size and capacity is restored, matching encode's
                    // tag byte followed by nested text in the data area.
                    if (val.getTypeCode() == 23) {
                        int saved = buf.capacity;
                        row[c] = val.measure(code, pc, buf);
                        buf.size = buf.size + buf.capacity + 1 - saved;
                        buf.capacity = saved;
                    } else {
                        // Every other cell counts as a tag byte plus 8 payload bytes without being
                        // resolved; encode pads booleans and errors to the same 9 bytes.
                        buf.size += 9;
                    }
                }
            }
        } else {
            // Standard layout: 15 header units and two 4-byte ints for the row and column counts.
            buf.capacity += 15;
            buf.size += 8;
            for (int r = 0; r < rows.length; r++) {
                TextNode[] row = rows[r];
                for (int c = 0; c < row.length; c++) {
                    byte type = row[c].getTypeCode();
                    // Type -1 cells are resolved through normalize and the result replaces the
                    // cell; a null result aborts with null. Only a resolved boolean (2 bytes) or
                    // error (5 bytes) is accepted, and any other result falls through to the
                    // unsupported-token error.
                    if (type == -1) {
                        TextNode resolved = row[c].normalize(code, pc);
                        if (resolved == null) {
                            return null;
                        }
                        row[c] = resolved;
                        if (resolved.getTypeCode() == 29) {
                            buf.size += 2;
                            continue;
                        }
                        if (resolved.getTypeCode() == 28) {
                            buf.size += 5;
                            continue;
                        }
                    } else if (type == 23) {
                        // Text cells are measured as in the extended layout but without the extra
                        // tag byte.
                        int saved2 = buf.capacity;
                        row[c] = row[c].measure(code, pc, buf);
                        buf.size = buf.size + buf.capacity - saved2;
                        buf.capacity = saved2;
                        continue;
                    } else if (type == 30) {
                        buf.size += 9;
                        continue;
                    } else if (type == 29) {
                        buf.size += 2;
                        continue;
                    } else if (type == 28) {
                        buf.size += 5;
                        continue;
                    } else if (type == 31) {
                        buf.size += 9;
                        continue;
                    }
                    // Any other cell type is reported with its formula text, and the pass returns
                    // null.
                    StringBuilder sb2 = android.support.v4.media.a_2.newBuilder("Unsupported token for Array: ");
                    row[c].appendFormula(code, pc, sb2);
                    pc.errorWrap(sb2);
                    return null;
                }
            }
        }
        return this;
    }

    // Writes the array: arrayForm uses byte/short dimensions and fixed 9-byte cells,
    // otherwise int dimensions and type-tagged cells of varying size
    @Override
    public final TextNode encode(char[] code, ParseContext pc, GrowableBuffer buf) {
        // The type byte at buf.capacity is 64 only when the class is not kept and the context's
        // value type is 64; otherwise it is 96.
        if (!pc.keepClass && pc.valueType == 64) {
            ((byte[]) buf.values)[buf.capacity] = 64;
        } else {
            ((byte[]) buf.values)[buf.capacity] = 96;
        }
        if (pc.extended) {
            buf.capacity += 8;
            byte[] dataArr = (byte[]) buf.values;
            int pos = buf.size;
            buf.size = pos + 1;
            // Dimensions are stored minus one: a 2-row, 3-column grid writes column byte 2, then
            // row short 1.
            dataArr[pos] = (byte) (rows[0].length - 1);
            int off = buf.size;
            ListUtil.writeShort(off, (short) (rows.length - 1), dataArr);
            buf.size = off + 2;
            for (int r = 0; r < rows.length; r++) {
                TextNode[] row = rows[r];
                for (int c = 0; c < row.length; c++) {
                    byte type = row[c].getTypeCode();
                    if (type == -1) {
                        TextNode val = row[c].normalize(code, pc);
                        if (val == null) {
                            return null;
                        }
                        row[c] = val;
                        // A resolved boolean is written as tag 4, then 1 for the TRUE instance or
                        // 0 for any other, then 7 padding bytes to fill the 9-byte cell.
                        if (row[c].getTypeCode() == 29) {
                            byte[] d = (byte[]) buf.values;
                            int p = buf.size;
                            buf.size = p + 1;
                            d[p] = 4;
                            byte[] data2 = (byte[]) buf.values;
                            int p2 = buf.size;
                            buf.size = p2 + 1;
                            data2[p2] = (byte) (row[c] == BooleanNode.TRUE ? 1 : 0);
                            buf.size += 7;
                            continue;
                        }
                        // A resolved error is tag 16, its code byte and 7 padding bytes.
                        if (row[c].getTypeCode() == 28) {
                            byte[] d = (byte[]) buf.values;
                            int p = buf.size;
                            buf.size = p + 1;
                            d[p] = 16;
                            byte[] data2 = (byte[]) buf.values;
                            int p2 = buf.size;
                            buf.size = p2 + 1;
                            data2[p2] = ((ErrorValue) row[c]).getCode();
                            buf.size += 7;
                            continue;
                        }
                    } else if (type == 23) {
                        // Tag byte, then the nested text is written and its length patched in after it
                        byte[] d = (byte[]) buf.values;
                        int p = buf.size;
                        int next = buf.size = p + 1;
                        d[p] = 2;
                        // buf.capacity is pointed just past the tag so the nested text is written
                        // in the data area; afterwards buf.size takes the capacity it reached and
                        // the outer capacity is restored.
                        int saved = buf.capacity;
                        buf.capacity = next;
                        TextNode encoded = row[c] = row[c].encode(code, pc, buf);
                        byte[] dataArr2 = (byte[]) buf.values;
                        // The returned node is cast to StringNode, and its text length is stored
                        // as a short at buf.size.
                        ListUtil.writeShort(buf.size, (short) ((StringNode) encoded).textLength(), dataArr2);
                        buf.size = buf.capacity;
                        buf.capacity = saved;
                        continue;
                    } else if (type == 30) {
                        byte[] d = (byte[]) buf.values;
                        int p = buf.size;
                        buf.size = p + 1;
                        d[p] = 1;
                        // Integer literals are written as an 8-byte double after tag 1, the same
                        // as type-31 numbers.
                        ListUtil.writeDouble(d, buf.size, ((IntLiteral) row[c]).value);
                        buf.size += 8;
                        continue;
                    } else if (type == 29) {
                        byte[] d = (byte[]) buf.values;
                        int p = buf.size;
                        buf.size = p + 1;
                        d[p] = 4;
                        byte[] data2 = (byte[]) buf.values;
                        int p2 = buf.size;
                        buf.size = p2 + 1;
                        data2[p2] = (byte) (row[c] == BooleanNode.TRUE ? 1 : 0);
                        buf.size += 7;
                        continue;
                    } else if (type == 28) {
                        byte[] d = (byte[]) buf.values;
                        int p = buf.size;
                        buf.size = p + 1;
                        d[p] = 16;
                        byte[] data2 = (byte[]) buf.values;
                        int p2 = buf.size;
                        buf.size = p2 + 1;
                        data2[p2] = ((ErrorValue) row[c]).getCode();
                        buf.size += 7;
                        continue;
                    } else if (type == 31) {
                        byte[] d = (byte[]) buf.values;
                        int p = buf.size;
                        buf.size = p + 1;
                        d[p] = 1;
                        ListUtil.writeDouble(d, buf.size, ((DoubleOperand) row[c]).value);
                        buf.size += 8;
                        continue;
                    }
                    StringBuilder sb2 = android.support.v4.media.a_2.newBuilder("Unsupported token for Array: ");
                    row[c].appendFormula(code, pc, sb2);
                    pc.errorWrap(sb2);
                    return null;
                }
            }
        } else {
            // Counts are written in full here, as 2 then 3 for a 2-row, 3-column grid, with no
            // minus-one adjustment.
            buf.capacity += 15;
            int off2 = buf.size;
            ListUtil.writeInt((byte[]) buf.values, off2, rows.length);
            int off3 = off2 + 4;
            buf.size = off3;
            ListUtil.writeInt((byte[]) buf.values, off3, rows[0].length);
            buf.size = off3 + 4;
            for (int r = 0; r < rows.length; r++) {
                TextNode[] row = rows[r];
                for (int c = 0; c < row.length; c++) {
                    byte type = row[c].getTypeCode();
                    if (type == -1) {
                        TextNode val = row[c].normalize(code, pc);
                        if (val == null) {
                            return null;
                        }
                        row[c] = val;
                        // Standard tags differ from extended ones: boolean is tag 2 with one value
                        // byte and no padding, error is tag 4 with a code byte and 3 padding
                        // bytes, and number is tag 0 with an 8-byte double.
                        if (row[c].getTypeCode() == 29) {
                            byte[] d = (byte[]) buf.values;
                            int p = buf.size;
                            buf.size = p + 1;
                            d[p] = 2;
                            byte[] data2 = (byte[]) buf.values;
                            int p2 = buf.size;
                            buf.size = p2 + 1;
                            data2[p2] = (byte) (row[c] == BooleanNode.TRUE ? 1 : 0);
                            continue;
                        }
                        if (row[c].getTypeCode() == 28) {
                            byte[] d = (byte[]) buf.values;
                            int p = buf.size;
                            buf.size = p + 1;
                            d[p] = 4;
                            byte[] data2 = (byte[]) buf.values;
                            int p2 = buf.size;
                            buf.size = p2 + 1;
                            data2[p2] = ((ErrorValue) row[c]).getCode();
                            buf.size += 3;
                            continue;
                        }
                    } else if (type == 23) {
                        // The nested text is written directly at buf.size through a redirected
                        // capacity, and buf.size is then set to the capacity the nested encode
                        // reached before the outer capacity is restored.
                        int saved = buf.capacity;
                        buf.capacity = buf.size;
                        row[c] = row[c].encode(code, pc, buf);
                        byte[] dataArr2 = (byte[]) buf.values;
                        int pos2 = buf.size;
                        buf.size = pos2 + 1;
                        dataArr2[pos2] = 1;
                        buf.size = buf.capacity;
                        buf.capacity = saved;
                        continue;
                    } else if (type == 30) {
                        byte[] d = (byte[]) buf.values;
                        int p = buf.size;
                        buf.size = p + 1;
                        d[p] = 0;
                        ListUtil.writeDouble(d, buf.size, ((IntLiteral) row[c]).value);
                        buf.size += 8;
                        continue;
                    } else if (type == 29) {
                        byte[] d = (byte[]) buf.values;
                        int p = buf.size;
                        buf.size = p + 1;
                        d[p] = 2;
                        byte[] data2 = (byte[]) buf.values;
                        int p2 = buf.size;
                        buf.size = p2 + 1;
                        data2[p2] = (byte) (row[c] == BooleanNode.TRUE ? 1 : 0);
                        continue;
                    } else if (type == 28) {
                        byte[] d = (byte[]) buf.values;
                        int p2 = buf.size;
                        buf.size = p2 + 1;
                        d[p2] = 4;
                        byte[] data2 = (byte[]) buf.values;
                        int p3 = buf.size;
                        buf.size = p3 + 1;
                        data2[p3] = ((ErrorValue) row[c]).getCode();
                        buf.size += 3;
                        continue;
                    } else if (type == 31) {
                        byte[] d = (byte[]) buf.values;
                        int p = buf.size;
                        buf.size = p + 1;
                        d[p] = 0;
                        ListUtil.writeDouble(d, buf.size, ((DoubleOperand) row[c]).value);
                        buf.size += 8;
                        continue;
                    }
                    // Unsupported cells abort encoding with an error showing their formula text.
                    StringBuilder sb2 = android.support.v4.media.a_2.newBuilder("Unsupported token for Array: ");
                    row[c].appendFormula(code, pc, sb2);
                    pc.errorWrap(sb2);
                    return null;
                }
            }
        }
        // The node itself is returned on success; null means an error was already reported through
        // the context.
        return this;
    }

    /** The logical constants as an array's cells hold them. */
    static final class BooleanNode {
        /**
         * Boolean cells are compared with this instance by identity when encode writes their value
         * byte.
         */
        static final BooleanLiteral TRUE = BooleanLiteral.TRUE;
    }

}
