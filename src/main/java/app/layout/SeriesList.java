package app.layout;

/** A chart's series, in the order they are plotted (a series' position is its index). */
public final class SeriesList extends ItemList5<Series> {
    /** The chart the series belong to. */
    public final Object owner;

    public SeriesList(Chart chart) {
        this.owner = chart;
    }

    public Series seriesAt(int index) {
        return items.get(index);
    }

    /** Marks the list as changing before a series is added. */
    public void prepare() {
        notifyChanged();
    }
}
