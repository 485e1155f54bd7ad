package app.layout;

import com.google.android.gms.internal.ads.l0_2;
import java.util.Objects;

/**
 * Tells whether a cell's value changed between two passes over a circular reference: numbers
 * count as equal when they differ by no more than the workbook's iteration tolerance.
 */
public final class ValueComparer extends l0_2 {

    public final double tolerance;

    public ValueComparer(double tolerance) {
        this.tolerance = tolerance;
    }

    @Override
    public boolean differsFromZero(double value) {
        return Math.abs(value) > this.tolerance;
    }

    @Override
    public boolean differ(double first, double second) {
        return Math.abs(first - second) > this.tolerance;
    }

    /** Whether the value (type and value) before a pass differs from the one after it. */
    public boolean changed(int oldType, int newType, Object oldValue, Object newValue) {
        if (oldType != newType) {
            return true;
        }
        if (oldValue instanceof Number && newValue instanceof Number) {
            return differ(((Number) oldValue).doubleValue(), ((Number) newValue).doubleValue());
        }
        return !Objects.equals(oldValue, newValue);
    }
}
