package app.util;

import app.layout.CalendarSystem;

/** Tests on the dates of a workbook's properties, where one fixed date stands for "not set". */
public final class DateHelper {
    private DateHelper() {
    }

    /** True when the date is another than the one that marks it unset. */
    public static boolean isSet(CalendarSystem date, CalendarSystem unset) {
        return date.compareTo(unset) != 0;
    }
}
