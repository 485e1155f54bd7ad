package app.layout.chart;

import java.util.ArrayList;

/** The decorations drawn over a chart shape, with the shape that holds them. */
public final class ItemIndexer {
    public final int kind;
    public final Object owner;
    public final ArrayList<Decoration> items = new ArrayList<>();

    public ItemIndexer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
