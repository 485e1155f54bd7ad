package app.layout;

/** A chart sheet's page margins, header and footer distances, in inches. */
public final class PageMargins {
    public double left = 0.7;
    public double right = 0.7;
    public double top = 0.75;
    public double bottom = 0.75;
    public double header = 0.3;
    public double footer = 0.3;
}
