/*
 * Writes a one-letter month initial. It formats the value through an "MMM" NumericNode and appends
 * the first character of the result; if that text is empty, it picks a fixed letter from the
 * calendar's month field instead.
 */
package app.layout;

import support.Defaults;

public final class MonthAbbrevFormatter extends AffixedText {
    public final NumericNode formatter;

    public MonthAbbrevFormatter(MarkupParser2 markupParser2, int i2) {
        super(markupParser2, (String) null, (String) null);
        // Touches both classes so that they are initialised first
        Object shared = NumericNode.shared;
        int flags = Defaults.flags;
        this.formatter = new NumericNode(markupParser2, "MMM", i2 | 4);
    }

    @Override
    public final void appendBody(Pair2 pair2, CalendarSystem calendarSystem, double d, StringBuilder sb) {
        char c;
        char[] cArr = this.formatter.format(pair2, calendarSystem, d, false).chars;
        if (cArr.length > 0) {
            c = cArr[0];
        } else {
            // Field 2 is read as the month number 1 to 12: 1, 6 and 7 give J; 3 and 5 give M; 4
            // and 8 give A. Any value outside the listed cases appends nothing.
            switch (calendarSystem.getField(2)) {
                case 1:
                case 6:
                case 7:
                    sb.append('J');
                    return;
                case 2:
                    c = 'F';
                    break;
                case 3:
                case 5:
                    c = 'M';
                    break;
                case 4:
                case 8:
                    c = 'A';
                    break;
                case 9:
                    c = 'S';
                    break;
                case 10:
                    c = 'O';
                    break;
                case 11:
                    c = 'N';
                    break;
                case 12:
                    // December gives J instead of D when field 0 is 1899 and field 3 is 31.
                    if (calendarSystem.getField(0) == 1899 && calendarSystem.getField(3) == 31) {
                        sb.append('J');
                    } else {
                        sb.append('D');
                    }
                    return;
                default:
                    return;
            }
        }
        sb.append(c);
    }
}
