package hi;

import app.bytes.LittleEndian;
import java.util.Arrays;

/**
 * BouncyCastle's matrix over GF(2) (not in the served version): each row's bits packed in ints,
 * column 0 in the lowest bit of the first.
 */
public final class GF2Matrix {
    public final int numRows;
    public final int numColumns;
    public final int[][] rows;

    public GF2Matrix(int numColumns, int[][] rows) {
        this.numRows = rows.length;
        this.numColumns = numColumns;
        this.rows = rows;
    }

    /** The row and column counts in four bytes each, then every row's bits in (columns + 7) / 8 bytes. */
    public byte[] getEncoded() {
        int rowBytes = (numColumns + 7) >>> 3;
        byte[] out = new byte[8 + numRows * rowBytes];
        LittleEndian.write(numRows, out, 0, 4);
        LittleEndian.write(numColumns, out, 4, 4);
        int at = 8;
        for (int[] row : rows) {
            for (int b = 0; b < rowBytes; b++) {
                out[at++] = (byte) (row[b >>> 2] >>> (8 * (b & 3)));
            }
        }
        return out;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GF2Matrix && numColumns == ((GF2Matrix) other).numColumns
                && Arrays.deepEquals(rows, ((GF2Matrix) other).rows);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * numRows + numColumns) + Arrays.deepHashCode(rows);
    }
}
