package app.util;

import java.util.Arrays;

/** Array copies the engine makes so later changes to one side leave the other alone. */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    public static float[] copyOf(float[] values) {
        return Arrays.copyOf(values, values.length);
    }
}
