package app.layout;

/** An entry a record list hands out by index (RecordList3.getItemOrNull). */
public interface ListEntry {
}
