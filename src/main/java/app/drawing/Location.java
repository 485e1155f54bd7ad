package app.drawing;

import app.graphics.Rect3;

/** Where a chart text box stands: its left, top, width and height in the chart's pixels. */
public final class Location extends Rect3 {
    public Location(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public static Location fromRect(Rect3 rect) {
        return new Location(rect.x, rect.y, rect.width, rect.height);
    }
}
