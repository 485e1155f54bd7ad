package app.layout;

/** One entry of a shape list as its record stores it: a two-byte type, a four-byte value and a flag word (4 marks it). */
public final class ShapeItem {
    public int type;
    public int value;
    public boolean flagged;
}
