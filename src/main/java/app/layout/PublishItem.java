package app.layout;

/**
 * An item of a sheet published as a web page (WebPub): what it publishes (0 the sheet, 1 the
 * print area, 2 the filtered range, 3 a range, 4 a chart, 5 a pivot table, 6 a query table, 7 a
 * named range), whether it is published again on each save, its source reference, the id of its
 * page division, its title and the file it is published to.
 */
public final class PublishItem {
    public int sourceType;
    public boolean autoRepublish;
    public String sourceRef;
    public String divId;
    public String title;
    public String fileName;
}
