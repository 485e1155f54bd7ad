package app.layout;

/** The error bars of a series, made when first asked for; pending until the series hands them out. */
public final class Track implements TrackModel {
    public final ShapeNode scope;
    public final Element owner;
    public boolean pending = true;

    public Track(ShapeNode scope, Element owner) {
        this.scope = scope;
        this.owner = owner;
    }
}
