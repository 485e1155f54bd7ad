package app.layout;

/**
 * Which properties of a chart element's style are set on the element itself rather than taken
 * from the chart's defaults: a mask of property bits, the chart it belongs to, and whether the
 * element takes the chart's automatic style.
 */
public final class Connection {
    public int mask;
    public final Chart owner;
    public boolean automatic;

    public Connection(int mask, Chart owner, boolean automatic) {
        this.mask = mask;
        this.owner = owner;
        this.automatic = automatic;
    }

    public final void copyFrom(Connection other) {
        this.mask = other.mask;
        this.automatic = other.automatic;
    }
}
