package app.layout;

/** The common type of the items an EntryFactory makes by index (SessionApi items, TimelineItem). */
public interface Entry {
}
