/*
 * Appends the decimal separator, then a calendar value zero-padded on the left to padWidth digits,
 * using the parser's digit mapper when it has one.
 */
package app.layout;

/**
 * This number format have the specified number of chars reserved
 */
public final class PaddedScaledNumber extends AffixedText {

	public final int padWidth;
	public PaddedScaledNumber(MarkupParser2 span, int paddingLen) {
		super(span, null, null);
		this.padWidth = paddingLen;
	}

	public final void appendBody(final Pair2 fore,
			final CalendarSystem support, final double value, final StringBuilder sb) {
		int val = support.getValue();
		// Widths 1 and 2 scale the value down and truncate it. With 457, width 2 gives 45 (".45")
		// and width 1 gives 4 (".4"). Width 3 keeps it, so 7 becomes ".007".
		switch (padWidth) {
		case 1: val /= 100.f; break;
		case 2: val /= 10.f; break;
		}
		final int len = padWidth;
        // The decimal separator goes before any padding.
        sb.append(parser.tagContext.charSet.decimalSeparator);
        String str = Integer.toString(val);
        final DigitMapper fill = parser.getSpan();
        if (fill != null) {
            // The mapper converts both the padding zero and the digits themselves.
            if (str.length() < len) {
                char c = fill.mapDigit('0');
                for (int i = str.length(); i < len; i++) {
                    sb.append(c);
                }
            }
            str = fill.mapDigits(str);
        } else {
            for (int i = str.length(); i < len; i++) {
                sb.append('0');
            }
        }
        sb.append(str);
	}
	
}
