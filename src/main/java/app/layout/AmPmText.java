/*
 * Prints a 12-hour-clock marker: hours 0 to 11 of the given calendar select amText, any later hour
 * selects pmText, and the numeric value is ignored.
 */
package app.layout;

public final class AmPmText extends AffixedText {
    public final String amText;
	public final String pmText;

	public AmPmText(MarkupParser2 context, String amText, String pmText) {
        super(context, null, null);

        this.amText = amText;
        this.pmText = pmText;
    }

    @Override
    public final void appendBody(Pair2 input, CalendarSystem date, double value, StringBuilder context) {
        context.append(date.getHour() < 12 ? amText : pmText);
    }
}
