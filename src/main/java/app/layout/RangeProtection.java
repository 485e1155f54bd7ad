package app.layout;

import java.util.ArrayList;

/** A range of a protected sheet that users may edit: its cells, its title and its password's hash (0 for none). */
public final class RangeProtection {
    public final ArrayList<CellRange2> ranges = new ArrayList<>();
    public String name;
    public int passwordHash;
}
