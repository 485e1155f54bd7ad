package app.layout;

/** The charts of a sheet, in the order they were added. */
public final class ChartList extends ItemList5<Chart> {
    public final void addChart(Chart chart) {
        items.add(chart);
    }

    public final Chart getChart(int index) {
        return items.get(index);
    }

    public final Chart get(int index) {
        return getChart(index);
    }
}
