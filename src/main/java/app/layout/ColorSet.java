package app.layout;

import java.time.LocalDate;

/**
 * A revision-log date as the .xls revision writer (RecordWriter3) writes it: year, month, day,
 * time and the day of the week (0 for Sunday).
 */
public final class ColorSet extends CalendarSystem {

    public ColorSet(int year, int month, int day, int hour, int minute, int second) {
        super(year, month, day, hour, minute, second);
    }

    public static ColorSet now() {
        java.time.LocalDateTime time = java.time.LocalDateTime.now();
        return new ColorSet(time.getYear(), time.getMonthValue(), time.getDayOfMonth(),
                time.getHour(), time.getMinute(), time.getSecond());
    }

    /**
     * The date a session header keeps as its eight date bytes (year low and high byte, month, day,
     * hour, minute, second, day of the week) read as characters; now when they hold no date.
     */
    public static ColorSet fromDateText(String text) {
        int[] parts = new int[7];
        for (int i = 0; text != null && i < parts.length && i < text.length(); i++) {
            parts[i] = text.charAt(i) & 0xFF;
        }
        int year = parts[0] | parts[1] << 8;
        if (year < 1 || parts[2] < 1 || parts[2] > 12 || parts[3] < 1
                || parts[3] > LocalDate.of(year, parts[2], 1).lengthOfMonth()
                || parts[4] > 23 || parts[5] > 59 || parts[6] > 59) {
            return now();
        }
        return new ColorSet(year, parts[2], parts[3], parts[4], parts[5], parts[6]);
    }

    public int getDayOfWeek() {
        return LocalDate.of(get(0), get(2), get(3)).getDayOfWeek().getValue() % 7;
    }
}
