package app.util;

import app.layout.CalendarSystem;
import app.layout.ErrorValues;

/** A category key as the axis indexes it. */
public final class ValueUtils {
    private ValueUtils() {
    }

    /**
     * A number's whole part, a date's serial number (counted from 1904 when date1904 is set), text
     * that reads as a number its whole part; anything else -1.
     */
    public static int toIndex(Object key, boolean date1904) {
        if (key instanceof Number) {
            return (int) ((Number) key).doubleValue();
        }
        if (key instanceof CalendarSystem) {
            return (int) ErrorValues.toSerial((CalendarSystem) key, date1904);
        }
        if (key instanceof String) {
            try {
                return (int) Double.parseDouble(((String) key).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }
}
