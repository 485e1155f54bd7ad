package app.layout;

/** The settings a book keeps for its macro project and a chart element for its position, once a file gives them. */
public final class PrintSettings {
    /**
     * A chart element's position: the axis whose chart it stands in (owner), its place (x, y) and
     * size (width, height), and its edges (left, top, right, bottom) when it is kept relative to
     * the chart (linked) or to the plot area (embedded).
     */
    public ChartAxis owner;
    public int x, y, width, height;
    public int left, top, right, bottom;
    public boolean linked, embedded;

    public final boolean isLinked() {
        return this.linked;
    }

    public final boolean isEmbedded() {
        return this.embedded;
    }
}
