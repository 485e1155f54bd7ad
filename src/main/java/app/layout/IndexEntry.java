package app.layout;

/** A property's id and the offset of its value in the section. */
public final class IndexEntry {
    public final int key;
    public final int offset;

    public IndexEntry(int key, int offset) {
        this.key = key;
        this.offset = offset;
    }
}
