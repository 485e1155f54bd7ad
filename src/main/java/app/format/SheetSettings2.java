package app.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Numbers as the OpenDocument export writes them: lengths with up to four decimals, object ids. */
public final class SheetSettings2 {
    private SheetSettings2() {
    }

    /** A length in invariant form, rounded to four decimals, without trailing zeros (0.8889, 1). */
    public static String formatDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** An embedded object's id as the name of its folder takes it. */
    public static String formatId(int id) {
        return Integer.toString(id);
    }
}
