package app.layout;

import java.util.ArrayList;

/** The figures of a shape path, in drawing order. */
public final class PathClipper extends ItemList5<PathOwner> {
    public final ArrayList<PathOwner> paths = items;
    public final int kind;

    public PathClipper(int kind) {
        this.kind = kind;
    }

    public PathOwner get(int index) {
        return items.get(index);
    }
}
