package androidx.activity;

import app.layout.CellRange2;

/**
 * Engine helpers the build tool moved here (number parsing, comparisons and cell-range overlaps).
 * Instances carry nothing: the preset geometry passes fresh ones where its evaluator takes two
 * placeholders it ignores.
 */
public final class e0 {
    public e0() {
    }

    /** Compares two ints. */
    public static int compareInts(int first, int second) {
        return Integer.compare(first, second);
    }

    /** The decimal integer in {@code text}. */
    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }

    /**
     * The integer in {@code text} read with number styles {@code styles}: 515 (the hexadecimal
     * style with surrounding blanks allowed) reads it as hexadecimal digits.
     */
    public static int parseIntWithStyles(String text, int styles) {
        String digits = (styles & 3) != 0 ? text.trim() : text;
        return (styles & 512) != 0 ? Integer.parseInt(digits, 16) : Integer.parseInt(digits);
    }

    /** The part of {@code range} from row {@code start} down; null when it ends above that row. */
    public static CellRange2 rowsFrom(CellRange2 range, int start) {
        if (range.maxRow < start) {
            return null;
        }
        return CellRange2.of(Math.max(range.minRow, start), range.minColumn, range.maxRow, range.maxColumn);
    }

    /** The cells both ranges cover; null when they do not meet. */
    public static CellRange2 intersect(CellRange2 first, CellRange2 second) {
        int minRow = Math.max(first.minRow, second.minRow);
        int maxRow = Math.min(first.maxRow, second.maxRow);
        int minColumn = Math.max(first.minColumn, second.minColumn);
        int maxColumn = Math.min(first.maxColumn, second.maxColumn);
        if (minRow > maxRow || minColumn > maxColumn) {
            return null;
        }
        return CellRange2.of(minRow, minColumn, maxRow, maxColumn);
    }

    /** Least-squares fit of {@code y} on the columns of {@code x} with a constant term; see {@link #linest}. */
    public static Object[][] linestWithConstant(double[] y, double[][] x) {
        return linest(y, x, true);
    }

    /** Least-squares fit of {@code y} on the columns of {@code x} through the origin; see {@link #linest}. */
    public static Object[][] linestThroughOrigin(double[] y, double[][] x) {
        return linest(y, x, false);
    }

    /**
     * The statistics of a linear least-squares fit as the sheet function LINEST lays them out:
     * row 0 the coefficients from the last column of {@code x} to the first, then the constant
     * (0 without one); row 1 their standard errors; row 2 R squared and the standard error of y;
     * row 3 the F statistic and the degrees of freedom; row 4 the regression and residual sums
     * of squares. Unused cells hold NaN.
     */
    private static Object[][] linest(double[] y, double[][] x, boolean constant) {
        int n = y.length;
        int k = x[0].length;
        int p = constant ? k + 1 : k;
        double[][] a = new double[p][p];
        double[] b = new double[p];
        double[] row = new double[p];
        for (int i = 0; i < n; i++) {
            System.arraycopy(x[i], 0, row, 0, k);
            if (constant) {
                row[k] = 1.0;
            }
            for (int r = 0; r < p; r++) {
                b[r] += row[r] * y[i];
                for (int c = 0; c < p; c++) {
                    a[r][c] += row[r] * row[c];
                }
            }
        }
        double[][] inverse = invert(a);
        double[] coef = new double[p];
        for (int r = 0; r < p; r++) {
            for (int c = 0; c < p; c++) {
                coef[r] += inverse[r][c] * b[c];
            }
        }
        double mean = 0.0;
        for (double v : y) {
            mean += v;
        }
        mean /= n;
        double ssResid = 0.0;
        double ssTotal = 0.0;
        for (int i = 0; i < n; i++) {
            double fit = constant ? coef[k] : 0.0;
            for (int c = 0; c < k; c++) {
                fit += coef[c] * x[i][c];
            }
            ssResid += (y[i] - fit) * (y[i] - fit);
            double d = constant ? y[i] - mean : y[i];
            ssTotal += d * d;
        }
        double ssReg = ssTotal - ssResid;
        int df = n - p;
        double seY = Math.sqrt(ssResid / df);
        Object[][] out = new Object[5][k + 1];
        for (Object[] line : out) {
            java.util.Arrays.fill(line, Double.NaN);
        }
        for (int c = 0; c < k; c++) {
            out[0][k - 1 - c] = coef[c];
            out[1][k - 1 - c] = seY * Math.sqrt(inverse[c][c]);
        }
        out[0][k] = constant ? coef[k] : 0.0;
        if (constant) {
            out[1][k] = seY * Math.sqrt(inverse[k][k]);
        }
        out[2][0] = ssReg / ssTotal;
        out[2][1] = seY;
        out[3][0] = (ssReg / k) / (ssResid / df);
        out[3][1] = (double) df;
        out[4][0] = ssReg;
        out[4][1] = ssResid;
        return out;
    }

    /** The inverse of a square matrix by Gauss-Jordan elimination with partial pivoting. */
    private static double[][] invert(double[][] matrix) {
        int n = matrix.length;
        double[][] m = new double[n][2 * n];
        for (int i = 0; i < n; i++) {
            System.arraycopy(matrix[i], 0, m[i], 0, n);
            m[i][n + i] = 1.0;
        }
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int r = col + 1; r < n; r++) {
                if (Math.abs(m[r][col]) > Math.abs(m[pivot][col])) {
                    pivot = r;
                }
            }
            double[] t = m[col];
            m[col] = m[pivot];
            m[pivot] = t;
            double d = m[col][col];
            for (int c = 0; c < 2 * n; c++) {
                m[col][c] /= d;
            }
            for (int r = 0; r < n; r++) {
                if (r != col && m[r][col] != 0.0) {
                    double f = m[r][col];
                    for (int c = 0; c < 2 * n; c++) {
                        m[r][c] -= f * m[col][c];
                    }
                }
            }
        }
        double[][] inverse = new double[n][n];
        for (int i = 0; i < n; i++) {
            System.arraycopy(m[i], n, inverse[i], 0, n);
        }
        return inverse;
    }

    /**
     * Joins {@code other} into {@code range} when the two make one rectangle (same columns and
     * touching or overlapping rows, or same rows and touching or overlapping columns); merged[0]
     * tells whether they did.
     */
    public static void mergeAdjacent(CellRange2 range, CellRange2 other, boolean[] merged) {
        merged[0] = false;
        if (range.minColumn == other.minColumn && range.maxColumn == other.maxColumn
                && other.minRow <= range.maxRow + 1 && range.minRow <= other.maxRow + 1) {
            range.minRow = Math.min(range.minRow, other.minRow);
            range.maxRow = Math.max(range.maxRow, other.maxRow);
            merged[0] = true;
        } else if (range.minRow == other.minRow && range.maxRow == other.maxRow
                && other.minColumn <= range.maxColumn + 1 && range.minColumn <= other.maxColumn + 1) {
            range.minColumn = Math.min(range.minColumn, other.minColumn);
            range.maxColumn = Math.max(range.maxColumn, other.maxColumn);
            merged[0] = true;
        }
    }

    /**
     * A check box's state from its linked cell: 1 for TRUE or a number that rounds up to other
     * than 0, 2 (mixed) for #N/A, 0 for anything else.
     */
    public static int checkBoxState(app.layout.Cell2 cell) {
        switch (cell.getValueType()) {
            case 0:
                return cell.getBoolean() ? 1 : 0;
            case 1:
            case 4:
                return Math.ceil(cell.getNumber()) != 0.0d ? 1 : 0;
            case 2:
                return "#N/A".equals(cell.getDisplayText()) ? 2 : 0;
            default:
                return 0;
        }
    }

    /**
     * The text of a binary workbook's rich string cell record: the cell (8 bytes), a flag byte
     * (bit 0: the text has runs), the text as a wide string (4-byte count, UTF-16LE), then for rich
     * text the run count and the runs (first character, font index; 2 bytes each). The runs are
     * kept in the form StyleRuns reads, whose font numbers skip 4.
     */
    public static app.layout.TextValue readRichString(byte[] data, app.layout.WorkbookReader2 context) {
        int count = app.bytes.LittleEndian.readInt(9, data);
        String text = app.text.ViewFinder.readPtg(13, count, false, data);
        int at = 13 + 2 * count;
        if ((data[8] & 1) == 0 || at + 4 > data.length) {
            return new app.layout.TextValue(text, 0);
        }
        int runs = Math.min(app.bytes.LittleEndian.readInt(at, data), (data.length - at - 4) / 4);
        if (runs <= 0) {
            return new app.layout.TextValue(text, 0);
        }
        byte[] spans = java.util.Arrays.copyOfRange(data, at + 4, at + 4 + runs * 4);
        for (int i = 0; i < runs; i++) {
            int font = (spans[i * 4 + 2] & 0xFF) | (spans[i * 4 + 3] & 0xFF) << 8;
            if (font >= 4) {
                font++;
                spans[i * 4 + 2] = (byte) font;
                spans[i * 4 + 3] = (byte) (font >> 8);
            }
        }
        return new app.layout.StyleRuns(text, spans);
    }

    /**
     * The flat picture of a plane turned about the x, y and z axes (degrees) around center: the
     * plane is turned about x, then y, then z, and seen straight on, so a turn about x shortens
     * its heights by the cosine, one about y its widths.
     */
    public static app.drawing.Matrix2 rotatedPlaneMatrix(float rotationX, float rotationY, float rotationZ, app.graphics.Point2 center) {
        double ax = Math.toRadians(rotationX);
        double ay = Math.toRadians(rotationY);
        double az = Math.toRadians(rotationZ);
        // the x and y rows of Rz * Ry * Rx, applied to points (x, y, 0)
        double cx = Math.cos(ax), sx = Math.sin(ax);
        double cy = Math.cos(ay), sy = Math.sin(ay);
        double cz = Math.cos(az), sz = Math.sin(az);
        double m11 = cz * cy;
        double m21 = cz * sy * sx - sz * cx;
        double m12 = sz * cy;
        double m22 = sz * sy * sx + cz * cx;
        float dx = (float) (center.x - m11 * center.x - m21 * center.y);
        float dy = (float) (center.y - m12 * center.x - m22 * center.y);
        return new app.drawing.Matrix2((float) m11, (float) m12, (float) m21, (float) m22, dx, dy);
    }
}
