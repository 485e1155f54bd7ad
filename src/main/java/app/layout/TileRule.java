/*
 * Decides whether a date satisfies one of a fixed set of date rules, picked by the integer ruleId,
 * through the single method matches. Rules relative to today call CalendarSystem.now() on every
 * check, so the same date can match one day and fail the next. Fixed-month and quarter-range rules
 * read only the month of the date. Any ruleId without a case makes every date match.
 */
package app.layout;

/**
 * Date rule that is matched against the current date.
 */
public final class TileRule {
    public Object first;
    public Object second;
    /**
     * Selects the branch of matches; values with no case, such as 0, 1, 4 or 20, reach the default
     * branch and accept every date.
     */
    public int ruleId;

    /**
     * Checks a date against this rule.
     * Field 0 is the year, field 2 the month (1-12) and field 3 the day.
     * @param calendarSystem date to check
     * @return whether the date satisfies the rule
     */
    public final boolean matches(final CalendarSystem calendarSystem) {
        final CalendarSystem cmp;

        switch (ruleId) {
        case 2:
            // previous month
            cmp = CalendarSystem.now();
            // In the same year the date's month must be exactly one below today's, so in May only
            // April dates pass. Across a year boundary only December of last year matches, and
            // only while today is in January; years further apart return false.
            if (calendarSystem.get(0) == cmp.get(0)) {
                return calendarSystem.get(2) + 1 == cmp.get(2);
            } else if (calendarSystem.get(0) + 1 == cmp.get(0)) {
                return calendarSystem.get(2) == 12 && cmp.get(2) == 1;
            }
            return false;

        case 3:
            // previous quarter
            cmp = CalendarSystem.now();
            if (calendarSystem.get(0) == cmp.get(0)) {
                // Quarters come from rounding month / 3 up: month 5 gives ceil(1.67) = 2 and month
                // 12 gives 4. In the same year the date's quarter must be one below today's; the
                // year-boundary branch accepts only last year's fourth quarter while today is in
                // the first.
                return Math.ceil(calendarSystem.get(2) / 3.0f) + 1.0
                        == Math.ceil(cmp.get(2) / 3.0f);
            } else if (calendarSystem.get(0) + 1 == cmp.get(0)) {
                return Math.ceil(calendarSystem.get(2) / 3.0f) == 4.0
                        && Math.ceil(cmp.get(2) / 3.0f) == 1.0;
            }
            return false;

        case 5:
            // previous year
            cmp = CalendarSystem.now();
            return calendarSystem.get(0) + 1 == cmp.get(0);

        // Cases 6 to 17 each test one fixed month, whatever the year: 6 is January, 7 to 9 are
        // October to December, and 10 to 17 run from February to September.
        case 6:
            return calendarSystem.get(2) == 1;

        case 7:
            return calendarSystem.get(2) == 10;

        case 8:
            return calendarSystem.get(2) == 11;

        case 9:
            return calendarSystem.get(2) == 12;

        case 10:
            return calendarSystem.get(2) == 2;

        case 11:
            return calendarSystem.get(2) == 3;

        case 12:
            return calendarSystem.get(2) == 4;

        case 13:
            return calendarSystem.get(2) == 5;

        case 14:
            return calendarSystem.get(2) == 6;

        case 15:
            return calendarSystem.get(2) == 7;

        case 16:
            return calendarSystem.get(2) == 8;

        case 17:
            return calendarSystem.get(2) == 9;

        case 18:
            // next month
            cmp = CalendarSystem.now();
            // Mirror of the previous-month rule: in the same year the date's month must be one
            // above today's, and across years only January of next year matches while today is in
            // December.
            if (calendarSystem.get(0) == cmp.get(0)) {
                return calendarSystem.get(2) - 1 == cmp.get(2);
            } else if (calendarSystem.get(0) - 1 == cmp.get(0)) {
                return calendarSystem.get(2) == 1 && cmp.get(2) == 12;
            }
            return false;

        case 19:
            // next quarter
            cmp = CalendarSystem.now();
            if (calendarSystem.get(0) == cmp.get(0)) {
                return Math.ceil(calendarSystem.get(2) / 3.0f) - 1.0
                        == Math.ceil(cmp.get(2) / 3.0f);
            } else if (calendarSystem.get(0) - 1 == cmp.get(0)) {
                return Math.ceil(calendarSystem.get(2) / 3.0f) == 1.0
                        && Math.ceil(cmp.get(2) / 3.0f) == 4.0;
            }
            return false;

        case 21:
            // next year
            return calendarSystem.get(0) - 1 == CalendarSystem.now().get(0);

        // Cases 23 to 25 test the month ranges of the first three calendar quarters, whatever the
        // year.
        case 23:
            return calendarSystem.get(2) >= 1
                    && calendarSystem.get(2) <= 3;

        case 24:
            return calendarSystem.get(2) >= 4
                    && calendarSystem.get(2) <= 6;

        case 25:
            return calendarSystem.get(2) >= 7
                    && calendarSystem.get(2) <= 9;

        case 26:
            return calendarSystem.get(2) >= 10
                    && calendarSystem.get(2) <= 20;

        case 27:
            // current month
            cmp = CalendarSystem.now();
            return calendarSystem.get(0) == cmp.get(0)
                    && calendarSystem.get(2) == cmp.get(2);

        case 28:
            // current quarter
            cmp = CalendarSystem.now();
            if (calendarSystem.get(0) == cmp.get(0)) {
                return Math.ceil(calendarSystem.get(2) / 3.0f)
                        == Math.ceil(cmp.get(2) / 3.0f);
            }
            return false;

        case 30:
            // current year
            return calendarSystem.get(0) == CalendarSystem.now().get(0);

        case 31:
            // same day as now
            cmp = CalendarSystem.now();
            return calendarSystem.get(0) == cmp.get(0)
                    && calendarSystem.get(2) == cmp.get(2)
                    && calendarSystem.get(3) == cmp.get(3);

        case 32: {
            // shifted back by one, the date falls on today
            cmp = CalendarSystem.now();
            // The shifted copy, not the original date, is compared field by field with today's
            // year, month and day.
            final CalendarSystem shifted = calendarSystem.shift(-1.0);
            return shifted.get(0) == cmp.get(0)
                    && shifted.get(2) == cmp.get(2)
                    && shifted.get(3) == cmp.get(3);
        }

        case 33:
            // from the start of the current year up to today
            cmp = CalendarSystem.now();
            // Earlier months of this year pass at once; in the current month the day must not be
            // after today's, so today is included and later days of this month are rejected.
            if (calendarSystem.get(0) == cmp.get(0)) {
                if (calendarSystem.get(2) < cmp.get(2)) {
                    return true;
                }
                if (calendarSystem.get(2) == cmp.get(2)) {
                    return calendarSystem.get(3) <= cmp.get(3);
                }
            }
            return false;

        case 34: {
            // shifted forward by one, the date falls on today
            cmp = CalendarSystem.now();
            // Same comparison as case 32, but the date is shifted by +1.0 before it is compared
            // with today.
            final CalendarSystem shifted = calendarSystem.shift(1.0);
            return shifted.get(0) == cmp.get(0)
                    && shifted.get(2) == cmp.get(2)
                    && shifted.get(3) == cmp.get(3);
        }

        default:
            return true;

        }
    }
}
