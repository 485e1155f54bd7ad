package app.layout;

/** A record list's entry (RecordList3.getEntry), such as a pivot field, with the number of items it holds. */
public interface RecordEntry {
    int getCount();
}
