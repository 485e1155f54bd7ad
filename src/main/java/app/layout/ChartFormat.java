package app.layout;

/** A numbered format of a drawing's parts with its colour (SeriesFormat ties one to the content that supplies its data). */
public abstract class ChartFormat {
    public final int index;
    public final Color2 color;

    protected ChartFormat(int index, Color2 color) {
        this.index = index;
        this.color = color;
    }
}
