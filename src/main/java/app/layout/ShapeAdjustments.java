package app.layout;

import java.util.ArrayList;

/**
 * A legacy shape's adjust entries (ArcSegment: property id and value), in the order its record
 * lists them; the shape files read the one list under several names.
 */
public final class ShapeAdjustments {
    public final ArrayList<ArcSegment> values = new ArrayList<>();
    public final ArrayList<ArcSegment> entries = values, items = values, attributes = values, segments = values,
            adjustments = values, list = values, adjValues = values;

    public int count() {
        return values.size();
    }

    public ArcSegment get(int index) {
        return values.get(index);
    }
}
