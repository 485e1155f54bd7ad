package app.layout;

/**
 * A date format of one letter: y the two-digit year, M or m the month, d the day, h the hour, s
 * the second, each without a leading zero (the year keeps two digits).
 */
public final class SingleCharNode extends AffixedText {
    public final DateFormatPart part;

    public SingleCharNode(MarkupParser2 parser, String pattern) {
        super(parser, null, null);
        int type;
        switch (pattern.charAt(0)) {
            case 'y':
            case 'Y':
                type = 1;
                break;
            case 'd':
            case 'D':
                type = 16;
                break;
            case 'h':
            case 'H':
                type = 32;
                break;
            case 's':
            case 'S':
                type = 128;
                break;
            default:
                type = 8;
                break;
        }
        this.part = new DateFormatPart(type, parser, null, null, false);
        addFlags(type);
    }

    @Override
    public void appendBody(Pair2 pair, CalendarSystem date, double value, StringBuilder sb) {
        part.appendBody(pair, date, value, sb);
    }
}
