package app.layout;

import java.util.ArrayList;

/** The items of one pivot field, in the order the field shows them. */
public final class CellList extends AxisHost {
    public ArrayList<CellState> entries = new ArrayList<>();

    public CellList(AxisLevel level) {
        this.level = level;
    }

    public final int count() {
        return this.entries.size();
    }

    public final int size() {
        return this.entries.size();
    }

    public final CellState get(int index) {
        return this.entries.get(index);
    }

    public final void add(CellState item) {
        this.entries.add(item);
    }

    public final boolean remove(CellState item) {
        return this.entries.remove(item);
    }
}
