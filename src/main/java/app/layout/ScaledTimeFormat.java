/*
 * Formats a day count as a whole number of hours, minutes or seconds: the value is scaled,
 * truncated to an int and written with a sign, zero padding to minDigits and, when the parser's
 * level is positive, digit grouping.
 */
package app.layout;

public final class ScaledTimeFormat extends AffixedText {
    public final int minDigits;
    public final DigitGrouper digitGrouper;
    public final double unitScale;

    public ScaledTimeFormat(MarkupParser2 markupParser, int i, int i2) {
        super(markupParser, null, null);
        this.minDigits = i2;
        // Mode 0 scales by 24, 1 by 1440, 2 by 86400, and any other mode by 1.
        if (i == 0) {
            this.unitScale = 24.0d;
        } else if (i == 1) {
            this.unitScale = 1440.0d;
        } else if (i != 2) {
            this.unitScale = 1.0d;
        } else {
            this.unitScale = 86400.0d;
        }
        if (markupParser.level > 0) {
            this.digitGrouper = new DigitGrouper(markupParser);
        } else {
            this.digitGrouper = null;
        }
    }

    @Override
    public final void appendBody(Pair2 pair2, CalendarSystem calendarSystem, double d, StringBuilder sb) {
        double d2;
        int i;
        int i2;
        double d3 = this.unitScale;
        // Only the 86400 scale passes this test and rounds half away from zero; smaller scales
        // round the day to whole milliseconds and then truncate, so 1.5 days at scale 24 gives 36.
        if (d3 > 72000.0d) {
            double d4 = d * d3;
            d2 = d < 0.0d ? d4 - 0.5d : d4 + 0.5d;
        } else {
            // Round to whole milliseconds of a day before scaling
            d2 = com.google.android.gms.internal.measurement.oa_2.roundHalfEven(d * 8.64E7d, 0) / 8.64E7d * d3;
        }
        int i3 = (int) d2;
        if (i3 < 0) {
            sb.append('-');
            i = -i3;
        } else {
            i = i3;
        }
        DigitGrouper digitGrouper = this.digitGrouper;
        int i4 = this.minDigits;
        if (digitGrouper == null) {
            String num = Integer.toString(i);
            for (int length = num.length(); length < i4; length++) {
                sb.append('0');
            }
            sb.append(num);
            return;
        }
        // Zero counts as having no digits, so with minDigits 0 nothing is written for it, and with
        // minDigits 2 it becomes two local zeros.
        if (i == 0) {
            i2 = 0;
        } else {
            i2 = ((int) Math.log10(i)) + 1;
        }
        if (i2 < i4) {
            char localDigit = this.symbols.getSymbols().localDigit('0');
            while (i2 < i4) {
                sb.append(localDigit);
                i2++;
            }
        }
        if (i > 0) {
            digitGrouper.group(i, sb);
        }
    }
}
