package androidx.fragment.app;

import app.layout.HtmlWriter;
import java.util.List;

/**
 * Engine helpers the build tool moved out of their callers: list and text steps of the formula
 * renderers, gaps between axis values and the small multiply-adds of the shape geometry.
 */
public final class a_2 {
    private a_2() {
    }

    /** Distance between the number at {@code index} in {@code values} and {@code value}. */
    public static double distanceAt(List<?> values, int index, double value) {
        return Math.abs(((Number) values.get(index)).doubleValue() - value);
    }

    /** {@code d - (a - b) * c}. */
    public static float g(float a, float b, float c, float d) {
        return d - (a - b) * c;
    }

    /** The entry {@code back} places from the end of the list (1 = the last one). */
    public static Object fromEnd(List<?> list, int back) {
        return list.get(list.size() - back);
    }

    /** Appends both parts to the builder and returns its whole text. */
    public static String appendAndGet(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** Appends the three parts to the builder and returns its whole text. */
    public static String appendAndGet(StringBuilder builder, Object first, Object second, Object third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /** Writes the three parts as one line. */
    public static void writeJoinedLine(String first, String second, String third, HtmlWriter out) {
        out.writeLine(first + second + third);
    }

    /** Pushes the current end of the text, where the next operand's text will start. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void markOperandStart(StringBuilder text, List starts) {
        starts.add(text.length());
    }

    /** {@code a * b + c + d}. */
    public static float productPlus(float a, float b, float c, float d) {
        return a * b + c + d;
    }
}
