/*
 * Writes one date or time field, chosen by formatType, as digits; AffixedText supplies prefix and
 * suffix. With parser.level above zero, digits go through the parser's span and a DigitFormatter.
 */
package app.layout;

public final class DateFormatPart extends AffixedText {
	public final DigitFormatter numberFormat;
	public final boolean compact;
	public final int formatType;

	public DateFormatPart(int formatName, MarkupParser2 parser, String prefix, String suffix,
			boolean compact) {
		super(parser, prefix, suffix);
		this.formatType = formatName;
		this.compact = compact;
		// Only the compact year skips the DigitFormatter, since it converts the whole year text
		// through the span.
		numberFormat = !(parser.level <= 0) && (formatName != 1 || !compact)
				? new DigitFormatter(parser) : null;
	}

	@Override
	public void appendBody(Pair2 zones, CalendarSystem calendar, double fract,
			StringBuilder to) {
		// a two-digit year is always zero-padded; other fields only when compact
		var adjust = formatType == 1 || compact;
		int val = 0;
		switch (formatType) {
		case 1:
			int year = calendar.get(0);
			// 1899 prints as 1900; non-compact keeps two digits, so 2005 gives 5, padded to 05.
			if (year == 1899) {
				year = 1900;
			}
			if (compact) {
				if (parser.level > 0) {
					to.append(parser.getSpan()
							.convertText(Integer.toString(year)));
				}
				else {
					to.append(year);
				}
				return;
			}
			val = year % 100;
			break;
		case 8:
			val = calendar.get(2);
			if (val == 12 && calendar.get(0) == 1899) {
				val = 1;
			}
			break;
		case 32:
			val = calendar.getHour();
			break;
		case 64:
			val = calendar.getMinute();
			break;
		case 128:
			val = calendar.getSecond();
			break;
		case 16:
			val = calendar.get(3);
			if (val == 31 && calendar.get(0) == 1899) {
				val = 0;
			}
		}
		// Zero prints one zero, two when padded; unknown formatType codes leave val zero.
		if (parser.level > 0) {
			if (val == 0) {
				var zero = parser.getSpan().convertChar('0');
				to.append(zero);
				if (adjust) {
					to.append(zero);
				}
				return;
			}
			if (adjust && val < 10) {
				var zero = parser.getSpan().convertChar('0');
				to.append(zero);
			}
			numberFormat.append(val, to);
		}
		else {
			if (adjust && val < 10) {
				to.append('0');
			}
			to.append(val);
		}
	}
}
