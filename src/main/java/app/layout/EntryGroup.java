package app.layout;

import java.util.ArrayList;

/** A named group of cell ranges under an id, written as one record (id, ranges, name). */
public final class EntryGroup {
    public int id;
    public String name;
    public final ArrayList<CellRange2> entries = new ArrayList<>();
}
