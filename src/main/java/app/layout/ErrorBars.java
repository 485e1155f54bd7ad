package app.layout;

/** The error bars of a series or of one point, kept with the bounds and fill of their chart part. */
public final class ErrorBars extends CellBounds {
    public final Object owner;

    public ErrorBars(Chart chart, Object owner) {
        super(0, chart, false);
        this.owner = owner;
    }
}
