package app.layout;

/**
 * The display unit of a value axis: the power of ten its values are shown in (hundreds,
 * thousands, millions, ..., or a custom unit). The label code multiplies each value by
 * 10^getExponent() before formatting it, so with thousands 2500 shows as 2.5.
 */
public final class AxisSettings {
    public static final int NONE = 0;
    public static final int CUSTOM = 10;
    /** Powers of ten of the built-in units: none, hundreds, thousands, ten thousands, hundred
     *  thousands, millions, ten millions, hundred millions, billions, trillions. */
    private static final int[] UNIT_POWERS = {0, 2, 3, 4, 5, 6, 7, 8, 9, 12};

    public final ConstraintContainer chart;
    public final AxisModel axis;
    /** 0 for none, 1 to 9 for the built-in units above, 10 for a custom unit. */
    public int displayUnit = NONE;
    /** The divisor of a custom unit. */
    public double customUnit = 1.0;
    public boolean disposed;

    public AxisSettings(ConstraintContainer chart, AxisModel axis) {
        this.chart = chart;
        this.axis = axis;
    }

    /** The exponent values are scaled by for display: -3 for thousands, 0 with no unit. */
    public double getExponent() {
        if (displayUnit == CUSTOM) {
            return customUnit > 0 ? -Math.log10(customUnit) : 0.0;
        }
        if (displayUnit <= NONE || displayUnit >= UNIT_POWERS.length) {
            return 0.0;
        }
        return -UNIT_POWERS[displayUnit];
    }

    public double getDecimalPlaces() {
        return getExponent();
    }

    public double getDecimalExponent() {
        return getExponent();
    }

    public double getUnitExponent() {
        return getExponent();
    }

    public double getPowerOfTen() {
        return getExponent();
    }

    /** Runs once; the unit owns nothing to release. */
    public void dispose(boolean releaseParts) {
        disposed = true;
    }
}
