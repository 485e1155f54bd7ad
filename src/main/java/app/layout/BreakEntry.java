package app.layout;

/** An entry of a key/location list: as a colour effect, its type and value. */
public final class BreakEntry {
    public final int key;
    public final int location;
    public final int type;
    public final int value;

    public BreakEntry(int key, int location) {
        this.key = key;
        this.location = location;
        this.type = key;
        this.value = location;
    }
}
