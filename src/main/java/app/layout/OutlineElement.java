package app.layout;

/** A spinner control (type 16): its range, steps, value and the formula of the cell it is linked to. */
public final class OutlineElement extends DrawingShape2 {
    public boolean horizontal;
    public int pageStep = 10;
    public int value;
    public int minimum;
    public int step = 1;
    public int maximum = 100;
    public byte[] linkedCell;

    public OutlineElement(DrawingList list) {
        super(list, 16, list);
    }
}
