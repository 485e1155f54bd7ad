package geometry;

import graphics.compat.Rectangle;

/** The area drawing is clipped to: the rectangle the device clip bounds. */
public final class ClipRegion {
    public final Rectangle bounds;

    public ClipRegion(Rectangle bounds) {
        this.bounds = bounds;
    }

    public ClipRegion(ClipRegion other) {
        this.bounds = new Rectangle(other.bounds.x, other.bounds.y, other.bounds.width, other.bounds.height);
    }
}
