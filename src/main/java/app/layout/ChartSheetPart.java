package app.layout;

/**
 * A chart sheet as its binary part is written (SessionWriter): the sheet, and the relationship
 * ids of its drawing (header), legacy drawing (title), header and footer drawing (subject) and
 * background picture (keywords); a null id writes no record.
 */
public final class ChartSheetPart {
    /** A relationship id the part names. */
    public static final class Link {
        public String text;
    }

    public final Worksheet sheet;
    public final Link header = new Link();
    public String title;
    public String subject;
    public String keywords;

    public ChartSheetPart(Worksheet sheet) {
        this.sheet = sheet;
    }
}
