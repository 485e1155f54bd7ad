package app.layout;

/** The axis of a data bar (Pivot): the colour it is drawn in and that colour's palette index. */
public final class Axis {
    public final Pivot owner;
    public Colour fill = new Colour(false);
    public int fillIndex;

    public Axis(Pivot owner) {
        this.owner = owner;
    }
}
