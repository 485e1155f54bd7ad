package app.layout;

/** The marker of a chart series: its symbol type (0 automatic, 5 none, 1-10 the symbols) and size in points. */
public final class SeriesMarker {
    public int type;
    public int size = 7;
}
