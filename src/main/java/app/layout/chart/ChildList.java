package app.layout.chart;

import java.util.ArrayList;

/** The shapes drawn over a chart, with the chart that holds them. */
public final class ChildList {
    public final int kind;
    public final Object owner;
    public final ArrayList<ElementModel> elements = new ArrayList<>();

    public ChildList(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
