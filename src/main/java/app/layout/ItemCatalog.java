package app.layout;

import java.util.ArrayList;

/**
 * The scenarios of a sheet (the scenario manager): the scenario shown (version) and the one
 * selected (count) by index, the result cells (ranges, CellRange2), and the scenarios (ItemGroup).
 */
public final class ItemCatalog implements Iterable {
    public int version;
    public int count;
    public ArrayList ranges = new ArrayList();
    public final ArrayList groups = new ArrayList();

    /** The scenarios, as the binary sheet writer walks them. */
    @Override
    public java.util.Iterator iterator() {
        return this.groups.iterator();
    }

    public int count() {
        return this.groups.size();
    }
}
