package h4;

/** The two values EntryMap keeps under a key. */
public final class EntryValue {
    public final int first;
    public final int second;

    public EntryValue(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
