package app.layout;

import java.util.ArrayList;

/** The data points of a series, in the order they were added. */
public final class SliceList extends ArrayList<DataPoint> {
    public final ShapeNode scope;
    public final Element element;
    /** The chart (scope), by the name the pie layout reads it. */
    public final ShapeNode node;

    public SliceList(ShapeNode scope, Element element) {
        this.scope = scope;
        this.node = scope;
        this.element = element;
    }

    /** The number of points, as the series collection compares them. */
    public int getValue() {
        return size();
    }

    /** The points as a plain list. */
    public ArrayList<DataPoint> toList() {
        return new ArrayList<>(this);
    }

    public int count() {
        return size();
    }

    public DataPoint childAt(int i) {
        return get(i);
    }

    public DataPoint getItem(int i) {
        return get(i);
    }

    /** The point with that index, or null when the series has no own settings for it. */
    public DataPoint findItem(int index) {
        for (DataPoint point : this) {
            if (point.index == index) {
                return point;
            }
        }
        return null;
    }
}
