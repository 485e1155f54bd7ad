package app.layout.chart;

import app.layout.GroupCollection;

/** The nested chart shape list under the name a chart shape declares it by; the kind argument picks nothing. */
public final class ShapeGroup extends GroupCollection {
    public ShapeGroup(int kind) {
    }
}
