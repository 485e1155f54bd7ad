package app.styles;

import app.bytes.LittleEndian;
import app.layout.CalendarSystem;

/** Reads a date stored as a FILETIME: a little-endian long of 100-nanosecond ticks since 1601-01-01 (UTC). */
public final class BuiltInTableStyles {
    private static final long FILETIME_UNIX_OFFSET_MILLIS = 11644473600000L;

    private BuiltInTableStyles() {
    }

    public static CalendarSystem readLong(int offset, byte[] data) {
        long ticks = LittleEndian.readLittleEndianLong(offset, data, 8);
        return CalendarSystem.fromMillis(ticks / 10000 - FILETIME_UNIX_OFFSET_MILLIS);
    }
}
