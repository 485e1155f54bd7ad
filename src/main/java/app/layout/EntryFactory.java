package app.layout;

/** A list that makes (and keeps) the item of a given index on request: the chart item lists. */
public interface EntryFactory {
    Entry getItem(int index);
}
