package app.layout;

import app.graphics.Point2;
import app.graphics.SizeF2;

/**
 * A path segment with placement data: anchor size, per-axis scale, and fill and position points.
 */
public final class PlacedShape extends PathSegment {
   public Point2 anchor;
   public float scaleX;
   public float scaleY;
   public SizeF2 fill;
   public Point2 position;
}
