package app.math;

/** Small float steps of the shape paths. */
public final class FloatOps {
    private FloatOps() {
    }

    /** start moved by factor times the size of shift: (-25, 2, 10) gives 60. */
    public static float offset(float shift, float factor, float start) {
        return Math.abs(shift) * factor + start;
    }
}
