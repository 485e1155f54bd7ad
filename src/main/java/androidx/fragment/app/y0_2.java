package androidx.fragment.app;

import app.layout.ChartContext;
import java.util.List;

/**
 * Engine helpers the build tool moved here: scaled offsets of the chart and shape geometry, record
 * sizes and the formula renderer's function-name step.
 */
public final class y0_2 {
    private y0_2() {
    }

    /** {@code a * b / c} (degrees to radians with b = pi, c = 180). */
    public static double productOver(double a, double b, double c) {
        return a * b / c;
    }

    /** {@code a * b / c + d}: e.g. a point on an ellipse of diameter b (c = 2) around d. */
    public static double productOverPlus(double a, double b, double c, double d) {
        return a * b / c + d;
    }

    /** Horizontal position {@code offset} right of the label's left edge: {@code left + (offset + extra)}. */
    public static float offsetFromLeft(ChartContext label, float offset, float extra) {
        return label.getLeftOffset() + (offset + extra);
    }

    /** {@code a * b + c + d}. */
    public static int productPlus(int a, int b, int c, int d) {
        return a * b + c + d;
    }

    /**
     * Puts a function name in front of its arguments' text, which starts at {@code start}, and
     * drops the top {@code count} argument starts, so the one below stands for the call; returns
     * how many starts are left.
     */
    public static int insertFunctionName(StringBuilder text, int start, String name, List<?> starts, int count) {
        text.insert(start, name);
        for (int k = 0; k < count; k++) {
            starts.remove(starts.size() - 1);
        }
        return starts.size();
    }

    /** Appends the text from {@code from} on to the builder and returns its whole text. */
    public static String appendFrom(String text, int from, StringBuilder builder) {
        builder.append(text.substring(from));
        return builder.toString();
    }
}
