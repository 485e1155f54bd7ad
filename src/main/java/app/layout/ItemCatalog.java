package app.layout;

import java.util.ArrayList;

/**
 * The scenarios of a sheet (the scenario manager): the current scenario (version) and the one
 * shown (count) by index, the result cells (ranges, CellRange2), and the scenarios (ItemGroup),
 * the list's items.
 */
public final class ItemCatalog extends ItemList5<ItemGroup> {
    public int version;
    public int count;
    public ArrayList ranges = new ArrayList();
    /** The scenarios (the list's items), as the binary sheet reader adds them. */
    public final ArrayList groups = this.items;
}
