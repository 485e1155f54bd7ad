package common;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/** Number rounding the number formats share. */
public final class BuiltInTableStyles {
    private BuiltInTableStyles() {
    }

    /** value rounded to digits significant digits; mode 0 rounds halves away from zero, any other mode halves to even. */
    public static double roundToDigits(double value, int digits, byte mode) {
        if (value == 0 || digits < 1 || Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).round(new MathContext(digits, mode == 0 ? RoundingMode.HALF_UP : RoundingMode.HALF_EVEN)).doubleValue();
    }
}
