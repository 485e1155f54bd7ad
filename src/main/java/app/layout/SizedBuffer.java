package app.layout;

public final class SizedBuffer {
    public final ItemList2 buffer;
    /** The segment's points (buffer), as the drawing writer reads them. */
    public final ItemList2 points;
    public int size;

    /**
     * size holds the given value and is not tied to the buffer's contents.
     */
    public SizedBuffer(int i) {
        this.size = i;
        this.buffer = new ItemList2(0);
        this.points = this.buffer;
    }
}
