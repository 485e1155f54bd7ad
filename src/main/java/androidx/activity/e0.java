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
    public static int c(int first, int second) {
        return Integer.compare(first, second);
    }

    /** The decimal integer in {@code text}. */
    public static int d(String text) {
        return Integer.parseInt(text.trim());
    }

    /**
     * The integer in {@code text} read with number styles {@code styles}: 515 (the hexadecimal
     * style with surrounding blanks allowed) reads it as hexadecimal digits.
     */
    public static int e(String text, int styles) {
        String digits = (styles & 3) != 0 ? text.trim() : text;
        return (styles & 512) != 0 ? Integer.parseInt(digits, 16) : Integer.parseInt(digits);
    }

    /** The part of {@code range} from row {@code start} down; null when it ends above that row. */
    public static CellRange2 V(CellRange2 range, int start) {
        if (range.maxRow < start) {
            return null;
        }
        return CellRange2.of(Math.max(range.minRow, start), range.minColumn, range.maxRow, range.maxColumn);
    }

    /** The cells both ranges cover; null when they do not meet. */
    public static CellRange2 h0(CellRange2 first, CellRange2 second) {
        int minRow = Math.max(first.minRow, second.minRow);
        int maxRow = Math.min(first.maxRow, second.maxRow);
        int minColumn = Math.max(first.minColumn, second.minColumn);
        int maxColumn = Math.min(first.maxColumn, second.maxColumn);
        if (minRow > maxRow || minColumn > maxColumn) {
            return null;
        }
        return CellRange2.of(minRow, minColumn, maxRow, maxColumn);
    }
}
