/*
 * Static helpers with no shared state. toSerial and fromSerial map between CalendarSystem dates
 * and day counts under two epoch schemes chosen by isXlsx, and isError matches a string against
 * the seven ERROR_NAMES entries.
 */
package app.layout;

import time.DateSupport;
import app.lookup.EnumMaps;

/**
 * Error value names and conversions between dates and serial numbers.
 */
public final class ErrorValues {

    /**
     * With isXlsx, the result is the day count since UnitTable.xlsxEpoch. Otherwise dates after
     * MAX_DATE give -1, and the epoch is lateEpoch on or after cutoverDate and earlyEpoch before
     * it. Any negative count also gives -1.
     */
    public static double toSerial(CalendarSystem gregorian, boolean isXlsx) {
        if (isXlsx) {
            CalendarSystem gregEpochXlsx = UnitTable.xlsxEpoch;
            int state = DateSupport.state;
            double dayCount = gregorian.minus(gregEpochXlsx).toDays();
            if (dayCount < 0) {
                return -1;
            } else {
                return dayCount;
            }
        }
        CalendarSystem maxDate = CalendarSystem.MAX_DATE;
        int state = DateSupport.state;
        if (maxDate.minus(gregorian).toDays() < 0) {
            return -1;
        } else {
            CalendarSystem epoch0 = null;
            if (gregorian.minus(UnitTable.cutoverDate).toDays() >= 0) {
                epoch0 = UnitTable.lateEpoch;
            } else {
                epoch0 = UnitTable.earlyEpoch;
            }
            double dayCount = gregorian.minus(epoch0).toDays();
            if (dayCount < 0) {
                return -1;
            } else {
                return dayCount;
            }
        }
    }

    /**
     * Serials above the limit clamp to MAX_DATE. The isXlsx offset is added before the below-60
     * shift, so serial 10 with isXlsx becomes 1472 and is not shifted, while serial 10 without it
     * becomes 11.
     */
    public static CalendarSystem fromSerial(double serial, boolean isXlsx) {
        if (serial > 2.95846599E6) {
            return CalendarSystem.MAX_DATE;
        } else {
            if (isXlsx) {
                serial += 1462;
            }

            if (serial < 60)
                ++serial;

            return CalendarSystem.ofDays(serial);
        }
    }

    /**
     * Needs a leading '#'. Only an indexOf result from 0 to 6 gives true, so any other result
     * gives false.
     */
    public static boolean isError(String s) {
        if (s != null && s.length() != 0 && s.charAt(0) == '#') {
            switch (ErrorValues.ERROR_NAMES.indexOf(s)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    return true;
                }
            }
        }
        return false;
    }

    public static final EnumMaps ERROR_NAMES = new EnumMaps(
            "#DIV/0!",
            "#N/A",
            "#NAME?", 
            "#NULL!",
            "#NUM!",
            "#REF!",
            "#VALUE!");

    /** Ranges of different sizes where a function needs them alike: #VALUE!. */
    public static final ErrorValue MISMATCH = ErrorValue.VALUE;
}
