package app.layout;

import java.util.regex.Pattern;

/** Whether a text is a single cell address, such as D9 or $D$9. */
public final class RangeUtil {
    private static final Pattern CELL = Pattern.compile("\\$?[A-Za-z]{1,3}\\$?[0-9]{1,7}");

    private RangeUtil() {
    }

    public static boolean isRange(String text) {
        return text != null && CELL.matcher(text).matches();
    }
}
