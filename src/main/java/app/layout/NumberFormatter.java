package app.layout;

public final class NumberFormatter extends AffixedText {
	public NumberFormatter(int flags, MarkupParser2 sh, boolean scientific) {
		super(sh, null, null);
		digits = new NumericNode(sh, scientific ? "EEEE" : "E", flags | 0x400);
		// A locale id of 0 falls back to the default locale's. Only its low byte (the primary language)
		// is compared with 4, Chinese.
		stripLast = !scientific && ((sh.sizeValue == 0 ? sh.tagContext.localeId : sh.sizeValue) & 0xff) == 4;
	}

	public final NumericNode digits;
	public final boolean stripLast;

	@Override
	public void appendBody(Pair2 pocs, CalendarSystem c, double cv, StringBuilder sb) {
		if (cv > 1 && c.compare(Constants.LIMIT) < 0) {
			c = c.multiply(-1);
			cv--;
		}
		RichTextBuffer out = digits.format(pocs, c, cv, false);
		if (out.isEmpty()) return;
		char[] cc = out.chars;
		// Only the last formatted character is written.
		if (stripLast) sb.append(cc[cc.length-1]);
		else sb.append(cc);
	}
}
