package app.layout;

/** The points of a series that have a format of their own. */
public final class PointList extends ItemList5<StylesXmlEntry> {
    public final Series series;

    public PointList(Series series) {
        this.series = series;
    }

    /** The formatted point at a position. */
    public final StylesXmlEntry pointAt(int index) {
        return items.get(index);
    }
}
