package app.layout;

/**
 * Shared constant values: the boxed booleans cells hold, the marker the part tables store, and the
 * day-0 dates of the serial numbers.
 */
public final class UnitTable {
    private UnitTable() {
    }

    public static final Boolean TRUE_VALUE = Boolean.TRUE;
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    public static final Boolean trueValue = Boolean.TRUE;
    public static final Boolean falseValue = Boolean.FALSE;
    public static final Boolean TRUE_TYPE = Boolean.TRUE;
    public static final Boolean FALSE_TYPE = Boolean.FALSE;
    /** Stored as the value where only the key counts. */
    public static final Object MARKER = new Object();

    /** Day 0 of the 1904 date system. */
    public static final CalendarSystem xlsxEpoch = new CalendarSystem(1904, 1, 1);
    /** Day 0 of the 1900 date system for dates from 1900-03-01 on (the system counts a 1900-02-29). */
    public static final CalendarSystem lateEpoch = new CalendarSystem(1899, 12, 30);
    /** Day 0 of the 1900 date system for dates before 1900-03-01. */
    public static final CalendarSystem earlyEpoch = new CalendarSystem(1899, 12, 31);
    public static final CalendarSystem cutoverDate = new CalendarSystem(1900, 3, 1);
}
