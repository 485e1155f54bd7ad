package app.layout;

import app.util3.CaseInsensitiveHashMap;

import java.util.ArrayList;

public final class Constants {
    /** 1 March 1900: the 1900 date system counts a 29 February 1900 that never was, so weekdays before this date are one day off. */
    public static final CalendarSystem LIMIT = new CalendarSystem(1900, 3, 1);
    /** The letters around the '/' of an AM/PM mark in a number format. */
    public static final char[] SLASH_PREFIX = {'A', 'M'};
    public static final char[] SLASH_SUFFIX = {'P', 'M'};

    /**
     * Created once when the class loads and shared by all callers.
     */
    public static final CaseInsensitiveHashMap sharedCache;

    /** The render quality load options and settings start with (the lowest, 0). */
    public static final int DEFAULT_QUALITY = 0;

    /** The default value a new text style starts with (none: 0). */
    public static final int DEFAULT_VALUE = 0;

    /** The value a number that does not parse reads as (a pivot cache's non-numeric "n" item). */
    public static final double INVALID = Double.NaN;

    /** Label bindings compile their texts through one shared reader (StringLookup). */
    public static boolean useExtended;

    static {
        new ArrayList<>();
        new ArrayList<>();
        sharedCache = new CaseInsensitiveHashMap();
    }

    /** The hex digits the writers format numbers with. */
    public static final char[] chars = "0123456789ABCDEF".toCharArray();
}
