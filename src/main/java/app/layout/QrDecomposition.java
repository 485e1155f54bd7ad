/*
 * Builds a Householder QR factorisation in place, and SubsetSearch uses it to pick the rows of a
 * matrix whose square factor has the strongest diagonal. The constructor copies the input into qr
 * as cols arrays of rows entries. For each rIndex it then reflects the trailing entries, so diag
 * ends up holding the diagonal of R. SubsetSearch enumerates row combinations recursively, factors
 * each full selection, and keeps the one whose sorted absolute diagonal beats the best so far.
 */
package app.layout;

import java.util.Arrays;

public final class QrDecomposition {
    public final int cols;
    public final double[] diag;
    public final int rows;
    public final double[][] qr;

    /**
     * With unsafe true, source is read as source[row][col] and transposed into qr; with false,
     * each inner array is copied as it is. Either way qr ends up with cols arrays of length rows,
     * and source must hold at least one inner array.
     */
    public QrDecomposition(double[][] source, boolean unsafe) {
        if (unsafe) {
            this.rows = source.length;
            this.cols = source[0].length;
            this.qr = new double[this.cols][];
            for (int cIndex = 0; cIndex < this.cols; ++cIndex) {
                this.qr[cIndex] = new double[this.rows];
                for (int rIndex = 0; rIndex < this.rows; ++rIndex) {
                    this.qr[cIndex][rIndex] = source[rIndex][cIndex];
                }
            }
        } else {
            this.cols = source.length;
            this.rows = source[0].length;
            this.qr = new double[this.cols][];
            for (int rIndex = 0; rIndex < this.cols; ++rIndex) {
                this.qr[rIndex] = new double[this.rows];
                System.arraycopy(source[rIndex], 0, this.qr[rIndex], 0, this.rows);
            }
        }
        this.diag = new double[this.rows];
        for (int rIndex = 0; rIndex < this.rows; ++rIndex) {
            double d3;
            double d = 0.0D;
            for (int cIndex = rIndex; cIndex < this.cols; ++cIndex) {
                double d2 = this.qr[cIndex][rIndex];
                // The norm is built up hypot-style so squaring cannot overflow. For d = 3 and then
                // d2 = 4, the second branch gives 0.75, which scales back to sqrt(1.5625) * 4 = 5.
                // The last branch runs only when both values are zero.
                if (Math.abs(d) > Math.abs(d2)) {
                    d3 = d2 / d;
                    d = Math.sqrt(d3 * d3 + 1.0D) * Math.abs(d);
                } else if (d2 != 0.0D) {
                    d = d / d2;
                    d = Math.sqrt(d * d + 1.0D) * Math.abs(d2);
                } else {
                    d = 0.0D;
                }
            }
            if (d != 0.0D) {
                // Giving the norm the pivot's sign keeps the pivot positive after the division, so
                // adding 1 never cancels it, and diag gets the opposite sign.
                if (this.qr[rIndex][rIndex] < 0.0D) {
                    d = -d;
                }
                for (int i = rIndex; i < this.cols; ++i) {
                    double[] row = this.qr[i];
                    row[rIndex] /= d;
                }
                double[] row = this.qr[rIndex];
                row[rIndex] = row[rIndex] + 1.0D;
                for (int cIndex = rIndex + 1; cIndex < this.rows; ++cIndex) {
                    d3 = 0.0D;
                    for (int i = rIndex; i < this.cols; ++i) {
                        row = this.qr[i];
                        d3 += row[rIndex] * row[cIndex];
                    }
                    // The reflection is applied to each later index: the dot product with the
                    // Householder vector, divided by its pivot, sets how much of the vector is
                    // added.
                    d3 = -d3 / this.qr[rIndex][rIndex];
                    for (int i = rIndex; i < this.cols; ++i) {
                        row = this.qr[i];
                        row[cIndex] = row[cIndex] + (d3 * row[rIndex]);
                    }
                }
            }
            // A zero norm skips the reflection and leaves diag at 0.
            this.diag[rIndex] = -d;
        }
    }

    /**
     * Fills selection with matrix[0].length rows of matrix and records the chosen row numbers in
     * indices. With f set, the first slot is fixed to matrix[0] and seedCount is 1.
     */
    public static final class SubsetSearch {
        public final double[][] matrix;
        public final double[][] selection;
        public final int seedCount;
        public final int[] indices;
        public final int[] bestIndices;
        public final double[] bestValues;

        public SubsetSearch(double[][] matrix, boolean f) {
            this.matrix = matrix;
            this.selection = new double[matrix[0].length][];
            if (f) {
                this.selection[0] = matrix[0];
                this.seedCount = 1;
            } else {
                this.seedCount = 0;
            }
            this.indices = new int[this.selection.length];
            this.bestIndices = new int[this.selection.length];
            this.bestValues = new double[this.selection.length];
        }

        public void search(int start, int depth) {
            if (depth >= this.selection.length) {
                // The selection is square, so this is the full factor. qr gets new arrays, which
                // leaves the selected rows untouched.
                QrDecomposition qrDecomposition = new QrDecomposition(this.selection, true);
                for (int i = 0; i < qrDecomposition.diag.length; i++) {
                    qrDecomposition.diag[i] = Math.abs(qrDecomposition.diag[i]);
                }
                Arrays.sort(qrDecomposition.diag);
                double sum = 0;
                for (int i = 0; i < qrDecomposition.diag.length; i++) {
                    // bestValues starts all zero, so the first candidate whose smallest value
                    // exceeds 1e-13 is taken outright. A candidate with a near-zero value never
                    // replaces the best.
                    if (this.bestValues[i] < 1e-13) {
                        if (qrDecomposition.diag[i] > 1e-13) {
                            System.arraycopy(this.indices, 0, this.bestIndices, 0, this.indices.length);
                            System.arraycopy(qrDecomposition.diag, 0, this.bestValues, 0, qrDecomposition.diag.length);
                            return;
                        }
                        break;
                    }
                    if (qrDecomposition.diag[i] < 1e-13) {
                        return;
                    }
                    // Each gain adds the ratio and each loss subtracts the inverse ratio. For best
                    // [1, 4] against a candidate of [2, 3], this gives 2 - 4/3 ≈ 0.67 > 0, so the
                    // candidate wins.
                    if (qrDecomposition.diag[i] > this.bestValues[i]) {
                        sum += qrDecomposition.diag[i] / this.bestValues[i];
                    } else if (qrDecomposition.diag[i] < this.bestValues[i]) {
                        sum -= this.bestValues[i] / qrDecomposition.diag[i];
                    }
                }
                if (sum > 0) {
                    System.arraycopy(this.indices, 0, this.bestIndices, 0, this.indices.length);
                    System.arraycopy(qrDecomposition.diag, 0, this.bestValues, 0, qrDecomposition.diag.length);
                    return;
                }
                return;
            }
            // Leaves room for the slots still to fill: with five rows, three slots and depth 0,
            // indices 0 to 2 are tried.
            int maxStart = this.matrix.length - (this.selection.length - depth) + 1;
            for (int i = start; i < maxStart; i++) {
                this.indices[depth] = i;
                this.selection[depth] = this.matrix[i];
                search(i + 1, depth + 1);
            }
        }
    }
}
