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

    /**
     * The char table the unit conversions touch before they compute; they read nothing from it.
     * One table under the three names the callers use.
     */
    public static final char[] symbols = new char[0];
    public static final char[] units = symbols;
    public static final char[] CHAR_TABLE = symbols;

    /** When set, a formula's text comes from the formula decompiler rather than the token formatter. */
    public static boolean decompilerEnabled;
    /**
     * When set, recalculation evaluates every formula through a ParseContext instead of compiling
     * the formulas stored as text first. Off: no option of the app turns it on.
     */
    public static boolean fastPath;
}
