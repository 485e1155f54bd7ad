package app.format;

import app.formula.FunctionNameTable;

/** A number as the text a pivot item shows for it. */
public final class NumberText {
    public static String formatNumber(double value) {
        return FunctionNameTable.formatNumber(value);
    }

    public static String formatNumber(float value) {
        return FunctionNameTable.formatNumber(value);
    }
}
