package androidx.datastore.preferences.protobuf;

import app.chart3.CommonUtils;
import java.util.ArrayList;

/**
 * Helpers the build tool moved here: shape adjust values, a scaled offset, the head of a
 * {@code toString} text and the name of a merge-paths mode.
 */
public final class t0_2 {
    private t0_2() {
    }

    /** {@code a * b / c + d}. */
    public static float b(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    /** The adjust value at {@code index} divided by {@code divisor} (e.g. 100000 for a fraction). */
    public static float fractionAt(ArrayList values, int index, float divisor) {
        return CommonUtils.toFloat(values.get(index)) / divisor;
    }

    /** Starts a {@code toString} text: the class's simple name, then {@code text}. */
    public static void g(Class<?> type, StringBuilder builder, String text) {
        builder.append(type.getSimpleName());
        builder.append(text);
    }

    /** The name of merge-paths mode {@code mode} (1 to 5). */
    public static String mergeModeName(int mode) {
        switch (mode) {
            case 1: return "MERGE";
            case 2: return "ADD";
            case 3: return "SUBTRACT";
            case 4: return "INTERSECT";
            case 5: return "EXCLUDE_INTERSECTIONS";
            default: return "null";
        }
    }
}
