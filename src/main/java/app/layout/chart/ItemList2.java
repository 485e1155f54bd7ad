package app.layout.chart;

import app.layout.ChildContainer;

/** The nested chart list under the name a chart declares it by; the kind argument picks nothing. */
public final class ItemList2 extends ChildContainer {
    public ItemList2(int kind) {
    }
}
