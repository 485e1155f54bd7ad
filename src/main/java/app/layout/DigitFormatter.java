package app.layout;

/**
 * Writes a whole number the way a [DBNum1], [DBNum2] or [DBNum3] section shows the numbers of a
 * date or time: in the section's digits with the place units ten, hundred and thousand and the
 * group units ten thousand and hundred million (12 gives 十二 at level 1). Zero writes nothing;
 * the callers write a zero and the padding themselves.
 */
public class DigitFormatter {
    private static final String UNITS = "\u5341\u767e\u5343";
    private static final String FORMAL_UNITS = "\u62fe\u4f70\u4edf";
    private static final String GROUP_UNITS = "\u4e07\u5104";

    public final MarkupParser2 parser;

    public DigitFormatter(MarkupParser2 parser) {
        this.parser = parser;
    }

    public final void append(int value, StringBuilder to) {
        if (value <= 0) {
            return;
        }
        DbNumFormat span = parser.getSpan();
        String units = parser.level == 2 ? FORMAL_UNITS : UNITS;
        int[] groups = {value / 100000000, value / 10000 % 10000, value % 10000};
        boolean written = false;
        boolean zeroPending = false;
        for (int g = 0; g < groups.length; g++) {
            int group = groups[g];
            if (group == 0) {
                zeroPending |= written;
                continue;
            }
            for (int place = 3; place >= 0; place--) {
                int digit = group / (int) Math.pow(10, place) % 10;
                if (digit == 0) {
                    zeroPending |= written;
                    continue;
                }
                if (zeroPending) {
                    to.append(span.mapDigit('0'));
                    zeroPending = false;
                }
                // The plain numerals leave out a leading one before ten: 十二, not 一十二.
                if (!(digit == 1 && place == 1 && !written && parser.level == 1)) {
                    to.append(span.mapDigit((char) ('0' + digit)));
                }
                if (place > 0) {
                    to.append(units.charAt(place - 1));
                }
                written = true;
            }
            if (g < 2) {
                to.append(GROUP_UNITS.charAt(1 - g));
            }
        }
    }
}
