package app.layout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalendarSystemTest {
    @Test
    public void serialNumbersCountDaysFrom18991230WithTheTimeAsFraction() {
        CalendarSystem date = new CalendarSystem(2024, 2, 29, 18, 0, 0);
        assertEquals(45351.75, date.toDouble(), 1e-9);

        CalendarSystem back = CalendarSystem.ofDays(45351.75);
        assertEquals(2024, back.get(0));
        assertEquals(2, back.get(2));
        assertEquals(29, back.get(3));
        assertEquals(18, back.getHour());
        assertEquals(60, back.get(1));

        assertEquals(1.5, back.minus(new CalendarSystem(2024, 2, 28, 6, 0, 0)).toDays(), 1e-12);
        assertEquals(1, CalendarSystem.ofDays(2).get(3));
        assertEquals(1900, CalendarSystem.ofDays(2).get(0));
    }
}
