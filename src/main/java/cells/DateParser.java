package cells;

import app.layout.CalendarSystem;

import java.time.LocalDate;
import java.time.LocalDateTime;

/** Reads the ISO 8601 dates pivot cache records hold ("2019-05-01", "2019-05-01T13:45:00.250", a trailing Z allowed). */
public final class DateParser {
    public static CalendarSystem parse(String text) {
        String s = text.endsWith("Z") ? text.substring(0, text.length() - 1) : text;
        LocalDateTime at = s.indexOf('T') >= 0 ? LocalDateTime.parse(s) : LocalDate.parse(s).atStartOfDay();
        return new CalendarSystem(at.getYear(), at.getMonthValue(), at.getDayOfMonth(), at.getHour(), at.getMinute(),
                at.getSecond(), at.getNano() / 1000000);
    }
}
