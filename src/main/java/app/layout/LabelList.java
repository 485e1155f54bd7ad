package app.layout;

/** The data labels of a series. */
public final class LabelList extends ItemList5<DataLabel> {
    public final Series series;

    public LabelList(Series series) {
        this.series = series;
    }

    public DataLabel labelAt(int index) {
        return items.get(index);
    }
}
