package app.math;

import app.geometry.PathFactory;

/** Where a shifted edge of a wave shape starts. */
public final class Offsets {
    private Offsets() {
    }

    /** {@code |shift| * factor + start}, as PathFactory.offsetBy. */
    public static float shifted(float shift, float factor, float start) {
        return PathFactory.offsetBy(shift, factor, start);
    }
}
