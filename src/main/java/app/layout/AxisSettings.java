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
    /** The unit's label on the chart ("Thousands"), a text frame of kind 13 whose bounds the axis layout places. */
    public final ComponentLayout label;
    /** The same label, under the names the title and scale layout read it by. */
    public final ComponentLayout layout;
    public final ComponentLayout frame;

    public AxisSettings(ConstraintContainer chart, AxisModel axis) {
        this.chart = chart;
        this.axis = axis;
        this.label = new ComponentLayout(chart, this, 13, 15);
        this.layout = label;
        this.frame = label;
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

    public double displayExponent() {
        return getExponent();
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

    /** Runs once; releases the label's frame when asked. */
    public void dispose(boolean releaseParts) {
        if (!disposed) {
            if (releaseParts) {
                label.releaseResources(true);
            }
            disposed = true;
        }
    }

    /**
     * Ends the axis' label pass: with a display unit shown, its label box is drawn at the bounds
     * the label code gave it (commit, update and complete are the names the label pieces call).
     */
    public void commit() {
        if (displayUnit != NONE) {
            label.applyBounds();
        }
    }

    public void update() {
        commit();
    }

    public void complete() {
        commit();
    }
}
