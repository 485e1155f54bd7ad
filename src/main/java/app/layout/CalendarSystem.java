package app.layout;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;

/**
 * A date and time of day as the engine counts it: 100-nanosecond ticks since 0001-01-01 in the
 * proleptic Gregorian calendar, kept in the low 62 bits of dateData (the top two bits say whether
 * the time is local). The difference of two dates is a value of this type too, read in days by
 * toDays(). Serial numbers (toDouble, ofDays) count days from 1899-12-30, fractions being the
 * time of day.
 */
public class CalendarSystem implements Comparable<CalendarSystem> {
    private static final long TICKS_PER_MILLISECOND = 10_000L;
    private static final long TICKS_PER_DAY = 864_000_000_000L;
    private static final long MILLIS_PER_DAY = 86_400_000L;
    private static final long TICKS_MASK = 0x3FFFFFFFFFFFFFFFL;
    private static final long LOCAL_KIND = 0x8000000000000000L;
    /** 1899-12-30, day 0 of the serial numbers. */
    private static final long SERIAL_EPOCH_TICKS = 599_264_352_000_000_000L;
    /** 1970-01-01. */
    private static final long UNIX_EPOCH_TICKS = 621_355_968_000_000_000L;
    private static final long MAX_TICKS = 3_155_378_975_999_999_999L;
    private static final LocalDate DAY_ONE = LocalDate.of(1, 1, 1);

    /** The earliest value, 0001-01-01 00:00. */
    public static final CalendarSystem EMPTY = new CalendarSystem();
    public static final CalendarSystem zero = EMPTY;
    /** The latest value the ticks can hold, 9999-12-31 23:59:59.9999999. */
    public static final CalendarSystem BASE = ofTicks(MAX_TICKS);
    /** The latest date a sheet serial number reaches, 9999-12-31 23:59:59. */
    public static final CalendarSystem MAX_DATE = new CalendarSystem(9999, 12, 31, 23, 59, 59);

    public long dateData;

    public CalendarSystem() {
    }

    public CalendarSystem(int year, int month, int day) {
        this(year, month, day, 0, 0, 0, 0);
    }

    public CalendarSystem(int year, int month, int day, int hour, int minute, int second) {
        this(year, month, day, hour, minute, second, 0);
    }

    public CalendarSystem(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        long days = LocalDate.of(year, month, day).toEpochDay() - DAY_ONE.toEpochDay();
        this.dateData = days * TICKS_PER_DAY
                + ((hour * 60L + minute) * 60L + second) * 10_000_000L + millisecond * TICKS_PER_MILLISECOND;
    }

    /** The clock time of the date in this device's time zone. */
    public CalendarSystem(Date date) {
        this.dateData = ticksOf(LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()));
    }

    /** The same clock time with another kind: 0 unspecified, 1 universal, 2 local. */
    public CalendarSystem(CalendarSystem source, long kind) {
        this.dateData = source.getTicks() | (kind << 62);
    }

    private static CalendarSystem ofTicks(long ticks) {
        CalendarSystem value = new CalendarSystem();
        value.dateData = ticks;
        return value;
    }

    private static long ticksOf(LocalDateTime time) {
        long days = time.toLocalDate().toEpochDay() - DAY_ONE.toEpochDay();
        return days * TICKS_PER_DAY + time.toLocalTime().toNanoOfDay() / 100;
    }

    private LocalDateTime toLocalDateTime() {
        long ticks = getTicks();
        return DAY_ONE.plusDays(ticks / TICKS_PER_DAY).atStartOfDay().plusNanos((ticks % TICKS_PER_DAY) * 100);
    }

    // ---- making dates ----

    public static CalendarSystem now() {
        CalendarSystem value = ofTicks(ticksOf(LocalDateTime.now()));
        value.dateData |= LOCAL_KIND;
        return value;
    }

    public static CalendarSystem currentTime() {
        return now();
    }

    public static CalendarSystem getCurrent() {
        return now();
    }

    public static CalendarSystem empty() {
        return new CalendarSystem();
    }

    public static CalendarSystem create() {
        return new CalendarSystem();
    }

    public static CalendarSystem getDefault() {
        return new CalendarSystem();
    }

    /** Clock time from milliseconds since 1970-01-01 00:00. */
    public static CalendarSystem fromMillis(long millis) {
        return ofTicks(UNIX_EPOCH_TICKS + millis * TICKS_PER_MILLISECOND);
    }

    /** A serial number: days from 1899-12-30; a negative serial's fraction still runs forward. */
    public static CalendarSystem ofDays(double serial) {
        long millis = (long) (serial * MILLIS_PER_DAY + (serial >= 0 ? 0.5 : -0.5));
        if (millis < 0) {
            millis -= (millis % MILLIS_PER_DAY) * 2;
        }
        return ofTicks(SERIAL_EPOCH_TICKS + millis * TICKS_PER_MILLISECOND);
    }

    public static boolean isLeapYear(int year) {
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    // ---- reading ----

    public long getTicks() {
        return dateData & TICKS_MASK;
    }

    /** Part 0 gives the year, 1 the day of the year, 2 the month, 3 the day of the month. */
    public int get(int part) {
        LocalDate date = toLocalDateTime().toLocalDate();
        switch (part) {
            case 0:
                return date.getYear();
            case 1:
                return date.getDayOfYear();
            case 2:
                return date.getMonthValue();
            default:
                return date.getDayOfMonth();
        }
    }

    public int getComponent(int part) {
        return get(part);
    }

    public int getField(int part) {
        return get(part);
    }

    public int valueAt(int part) {
        return get(part);
    }

    public int getDatePart(int part) {
        return get(part);
    }

    public int getYear(int part) {
        return get(part);
    }

    public int countOf(int part) {
        return get(part);
    }

    /** The date's part (get) and the time's fields, as the pivot record writers read them. */
    public int component(int part) {
        return get(part);
    }

    /** The time's hour, minute and second and the date's kind, as a record header writes them. */
    public int first() {
        return getHour();
    }

    public int second() {
        return getMinute();
    }

    public int third() {
        return getSecond();
    }

    /** The kind: 0 unspecified, 1 universal, 2 local. */
    public int typeCode() {
        return (int) (dateData >>> 62);
    }

    public int hours() {
        return getHour();
    }

    public int minutes() {
        return getMinute();
    }

    public int seconds() {
        return getSecond();
    }

    public int getHour() {
        return toLocalDateTime().getHour();
    }

    public int getMinute() {
        return toLocalDateTime().getMinute();
    }

    public int getSecond() {
        return toLocalDateTime().getSecond();
    }

    public int getMillisecond() {
        return (int) (getTicks() / TICKS_PER_MILLISECOND % 1000);
    }

    public int readByte1() {
        return getHour();
    }

    public int readByte2() {
        return getMinute();
    }

    public int readByte3() {
        return getSecond();
    }

    public int getIndexA() {
        return getHour();
    }

    public int getIndexB() {
        return getMinute();
    }

    public int getIndexC() {
        return getSecond();
    }

    public int getValue() {
        return getMillisecond();
    }

    public int getSerial() {
        return getMillisecond();
    }

    /** The serial number of the date: days from 1899-12-30, the time of day as the fraction. */
    public double toDouble() {
        long ticks = getTicks();
        if (ticks == 0) {
            return 0;
        }
        if (ticks < TICKS_PER_DAY) {
            ticks += SERIAL_EPOCH_TICKS;
        }
        long millis = (ticks - SERIAL_EPOCH_TICKS) / TICKS_PER_MILLISECOND;
        if (millis < 0) {
            long fraction = millis % MILLIS_PER_DAY;
            if (fraction != 0) {
                millis -= (MILLIS_PER_DAY + fraction) * 2;
            }
        }
        return (double) millis / MILLIS_PER_DAY;
    }

    /** Of a difference: its length in days. */
    public double toDays() {
        return (double) dateData / TICKS_PER_DAY;
    }

    public Date toDate() {
        return Date.from(toLocalDateTime().atZone(ZoneId.systemDefault()).toInstant());
    }

    /** Formats with a pattern of yyyy, MM, dd, HH, mm, ss, fff; a backslash takes the next character as it is. */
    public String format(Object locale, String pattern) {
        StringBuilder javaPattern = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '\\' && i + 1 < pattern.length()) {
                javaPattern.append('\'').append(pattern.charAt(++i)).append('\'');
            } else if (c == '\'') {
                javaPattern.append("''");
            } else if (c == 'f') {
                // fractions of a second (fff: milliseconds)
                javaPattern.append('S');
            } else {
                javaPattern.append(c);
            }
        }
        return new SimpleDateFormat(javaPattern.toString(), Locale.US).format(
                Date.from(toLocalDateTime().atZone(ZoneId.systemDefault()).toInstant()));
    }

    // ---- arithmetic ----

    /** The difference this minus other, as a span. */
    public CalendarSystem minus(CalendarSystem other) {
        return ofTicks(getTicks() - other.getTicks());
    }

    public CalendarSystem multiply(int factor) {
        return ofTicks(dateData * factor);
    }

    /** Adds value times scale milliseconds. */
    public CalendarSystem shift(double value, int scale) {
        long millis = (long) (value * scale + (value >= 0 ? 0.5 : -0.5));
        return ofTicks(getTicks() + millis * TICKS_PER_MILLISECOND);
    }

    public CalendarSystem jumpTo(int value, int scale) {
        return shift(value, scale);
    }

    /** Adds days. */
    public CalendarSystem shift(double days) {
        return shift(days, (int) MILLIS_PER_DAY);
    }

    public CalendarSystem addHours(int hours) {
        return shift(hours, 3_600_000);
    }

    @Override
    public int compareTo(CalendarSystem other) {
        return Long.compare(getTicks(), other.getTicks());
    }

    public int compareWith(CalendarSystem other) {
        return compareTo(other);
    }

    public int compare(CalendarSystem other) {
        return compareTo(other);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CalendarSystem && ((CalendarSystem) other).getTicks() == getTicks();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getTicks());
    }

    // ---- the date axis steps: a count of days, months or years on from this date ----

    /** count days later. */
    public CalendarSystem offsetExact(int count) {
        return ofTicks(ticksOf(toLocalDateTime().plusDays(count)));
    }

    /** count months later, on the same day of the month (the month's last day where it is shorter). */
    public CalendarSystem offsetAligned(int count) {
        return ofTicks(ticksOf(toLocalDateTime().plusMonths(count)));
    }

    /** count years later (28 February for 29 February in a common year). */
    public CalendarSystem offsetDefault(int count) {
        return ofTicks(ticksOf(toLocalDateTime().plusYears(count)));
    }

    /** format with no locale. */
    public String format(String pattern) {
        return format(null, pattern);
    }
}
