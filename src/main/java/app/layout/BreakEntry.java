package app.layout;

/**
 * An entry of a key/value list (PageBreakList of a kind other than 0): as a colour effect, its
 * type and value.
 */
public final class BreakEntry {
    public final int type;
    public int value;

    public BreakEntry(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
