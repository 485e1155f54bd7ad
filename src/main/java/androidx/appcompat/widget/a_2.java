package androidx.appcompat.widget;

import app.layout.ChartContext;
import java.util.List;

/**
 * Engine arithmetic the build tool moved out of its callers: record sizes from string lengths,
 * centring offsets, multiply-adds and the formula text's argument separators.
 */
public final class a_2 {
    private a_2() {
    }

    /** Right end of a line inset by {@code factor} line widths: {@code end - width * factor}. */
    public static float insetEnd(ChartContext label, float factor, float end) {
        return end - label.getStyle().getWidth() * factor;
    }

    /** {@code (a - b) * c + d}. */
    public static double differenceTimesPlus(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    /** {@code (a - b) / c + d}: places a length b centred (c = 2) in a length a that starts at d. */
    public static float centred(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }

    /** Vertical position {@code offset} below the label's top: {@code top + (offset + extra)}. */
    public static float offsetFromTop(ChartContext label, float offset, float extra) {
        return label.getTopOffset() + (offset + extra);
    }

    /** Size of a record that holds {@code text} at {@code bytesPerChar} bytes a character after {@code size} bytes. */
    public static int textRecordSize(String text, int bytesPerChar, int size) {
        return text.length() * bytesPerChar + size;
    }

    /**
     * Puts the argument separator before the text of the last argument (which starts at {@code at})
     * and gives back the start of the argument {@code back} entries from the top of the stack.
     */
    public static Object insertSeparator(int at, StringBuilder text, char separator, List<?> starts, int back) {
        text.insert(at, separator);
        return starts.get(starts.size() - back);
    }

    /** {@code a - b + c + d}. */
    public static int r(int a, int b, int c, int d) {
        return a - b + c + d;
    }
}
