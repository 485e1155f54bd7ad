package app.layout;

import java.util.ArrayList;

/** The groups of a stock chart with their up and down bars and high-low lines, in the order of the chart's groups. */
public final class StockSeries {
    public final ArrayList<StockOptions> groups = new ArrayList<>();

    /** A chart has at least the one group its series are drawn in. */
    public StockSeries() {
        groups.add(new StockOptions());
    }

    public final int size() {
        return groups.size();
    }

    public final StockOptions groupAt(int index) {
        return groups.get(index);
    }
}
