package app.layout;

/** A chart's groups (one per plot type drawn), each found by its key. */
public final class ChartItemList extends ItemList5<ChartItem> {
    public final Chart chart;

    public ChartItemList(Chart chart) {
        this.chart = chart;
    }

    /** The group with the key, or null when the chart has none. */
    public ChartItem findItem(int key) {
        for (ChartItem item : items) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }
}
