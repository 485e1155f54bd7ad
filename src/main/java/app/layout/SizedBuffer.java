package app.layout;

public final class SizedBuffer {
    public final ItemList2 buffer;
    /** The segment's points (buffer), as the drawing writer reads them. */
    public final ItemList2 points;
    public int type;

    /**
     * type (the path segment's kind) holds the given value and is not tied to the buffer's contents.
     */
    public SizedBuffer(int i) {
        this.type = i;
        this.buffer = new ItemList2(0);
        this.points = this.buffer;
    }
}
