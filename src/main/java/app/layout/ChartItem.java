package app.layout;

/** One group of a chart (one plot type with its series); its key is what the series name it by. */
public final class ChartItem {
    public final ChartItemList list;
    public int key;
    /** Whether the points of the group's series take different colours. */
    public boolean varyColors;

    public ChartItem(ChartItemList list) {
        this.list = list;
    }

    public int getKey() {
        return key;
    }

    public void copyFrom(ChartItem source, SheetCopier copier) {
        key = source.key;
        varyColors = source.varyColors;
    }
}
