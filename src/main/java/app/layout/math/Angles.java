package app.layout.math;

import app.chart3.CommonUtils;

/** Degrees to radians, as CommonUtils converts them. */
public final class Angles {
    private Angles() {
    }

    public static double toRadians(double degrees) {
        return CommonUtils.toRadians(degrees);
    }
}
