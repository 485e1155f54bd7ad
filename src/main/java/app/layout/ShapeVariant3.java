/*
 * Builds the outline and text area of a shape whose geometry is chosen by variant. Variant 0 is a
 * twelve-point outline with clipped corners, variant 1 a rectangle with one rounded corner, and
 * any other variant a triangle. createDrawable produces the path, while adjustBounds and
 * contentRect shrink the rectangle that text is laid out in so it stays inside that outline. For
 * variant 1, createDrawable and contentRect compute the corner size from the label's first adjust
 * value with the same formula, and both read the label's direction. drawText narrows the text
 * rectangle further for variant 3.
 */
package app.layout;

import androidx.activity.d0_2;
import app.geometry.PathFactory;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.drawing.Path2;
import java.util.ArrayList;

public final class ShapeVariant3 extends BaseShape2 {
  
  /**
   * Selects the geometry in every switch below; variant 3 also narrows the text area in drawText.
   */
  public final int variant;
  
  public ShapeVariant3(AbstractCanvas canvas, float anchorX, float anchorY, ChartContext label, int variant) {
    super(canvas, anchorX, anchorY, label);
    this.variant = variant;
  }
  
  @Override
  public final Rect2 adjustBounds(Rect2 bounds) {
    switch (variant) {
      default:
        return super.adjustBounds(bounds);
        
      case 0: {
        // Insets 14% on each side so the text box meets the inner corner points at 0.14 of the
        // outline; e.g. 100x50 becomes x+14, y+7, 72x36.
        float f = 0.14f * bounds.width;
        float g = 0.14f * bounds.height;
        bounds.x += f;
        bounds.y += g;
        bounds.width -= 2 * f;
        bounds.height -= 2 * g;
        return super.adjustBounds(bounds);
      }
      
      case 1:
        // Variant 1 ignores the passed bounds and measures from the label's own shape bounds
        // instead.
        return contentRect(label.getShapeBounds());
        
      case 2:
        return contentRect(bounds);
    }
  }
  
  public final Rect2 contentRect(final Rect2 bounds) {
    switch (variant) {
      case 1: {
        float cut;
        // Corner size comes from the first adjust value relative to the shorter side, as in
        // createDrawable, so the text box follows the rounded corner. Without adjust values it is
        // 16% of the shorter side, e.g. 100x50 gives 8.
        if (label.adjustValues != null && label.adjustValues.values.size() > 0) {
          final float d = Math.min(bounds.width, bounds.height);
          cut = d0_2.scaleValueAt(label.adjustValues.values, 0, d, 100000f);
        }
        else
          cut = Math.min(bounds.width, bounds.height) * 0.16f;
        // A zero or negative cut means no rounded corner, so the bounds are returned unchanged.
        if (cut <= 0f)
          return bounds;
        final Rect2 r = new Rect2(bounds.x, bounds.y, bounds.width, bounds.height);
        // Only a third of the cut is inset, e.g. 8 becomes about 2.67, on the two sides that meet
        // at the rounded corner.
        cut /= 3;
        // g, h: top and bottom insets; g2, h2: left and right insets
        float g, g2, h, h2;
        // Each direction insets the same two sides whose corner createDrawable rounds: 1
        // top-right, 2 bottom-right, 3 bottom-left, 4 top-left; any other direction leaves r equal
        // to bounds.
        switch (label.direction) {
          case 1:
            g = h2 = cut;
            g2 = h = 0f;
            break;
          case 2:
            h = h2 = cut;
            g = g2 = 0f;
            break;
          case 4:
            g2 = g = cut;
            h = h2 = 0f;
            break;
          case 3:
            g2 = h = cut;
            g = h2 = 0f;
            break;
          default:
            g = g2 = h = h2 = 0f;
        }
        r.x += g2;
        r.width -= g2 + h2;
        r.y += g;
        r.height -= g + h;
        return r;
      }
        
      default: {
        final Path2 path = new Path2();
        final Point2 p[] = new Point2[3];
        float x;
        // x is the apex offset from the left edge, taken from the first adjust value against the
        // width, or half the width by default.
        if (label.adjustValues != null && label.adjustValues.values.size() > 0)
          x = d0_2.scaleValueAt(label.adjustValues.values, 0, bounds.width, 100000f);
        else
          x = bounds.width / 2;
        // Directions 1 and 4 put the apex at the top and the base along the bottom, while 2 and 3
        // put the base on top and the apex at the bottom; points are placed from anchorX and
        // anchorY, not bounds.x and bounds.y.
        switch (label.direction) {
          case 1:
            p[0] = new Point2(anchorX + x, anchorY);
            p[1] = new Point2(anchorX + bounds.width, anchorY + bounds.height);
            p[2] = new Point2(anchorX, anchorY + bounds.height);
            break;
          case 2:
            p[0] = new Point2(anchorX, anchorY);
            p[1] = new Point2(anchorX + bounds.width, anchorY);
            p[2] = new Point2(anchorX + x, anchorY + bounds.height);
            break;
          case 3:
            p[0] = new Point2(anchorX, anchorY);
            p[1] = new Point2(anchorX + bounds.width, anchorY);
            p[2] = new Point2(anchorX + x, anchorY + bounds.height);
            break;
          case 4:
            p[0] = new Point2(anchorX + x, anchorY);
            p[1] = new Point2(anchorX + bounds.width, anchorY + bounds.height);
            p[2] = new Point2(anchorX, anchorY + bounds.height);
            break;
        }
        final boolean down = label.direction == 2 || label.direction == 3;
        final Point2 apex = down ? p[2] : p[0];
        final Point2 left = down ? p[0] : p[2];
        // a1 and a2 are the midpoints of the two slanted sides, so the box spans half the base
        // width; e.g. width 100, height 60, x 50, direction 1 gives (anchorX+25, anchorY+30, 50,
        // 30).
        float a1 = (p[1].x + apex.x) / 2;
        float a2 = (left.x + apex.x) / 2;
        // A downward triangle keeps the box at the top, where it is widest, while an upward one
        // starts the box halfway down.
        float b2 = down ? anchorY : (left.y + apex.y) / 2;
        return new Rect2(a2, b2, (a1 - a2), bounds.height / 2);
      }
    }
  }
  
  @Override
  public final Path2 createDrawable(Rect2 bounds) {
    switch (variant) {
      default:
        // Outline for any other variant: a downward-pointing triangle with its apex centred on the
        // bottom edge, built from bounds rather than the anchor.
        return PathFactory.createPolygon(new Point2[] { new Point2(bounds.x, bounds.y), new Point2(bounds.x +  bounds.width, bounds.y), new Point2(bounds.x + (bounds.width / 2), bounds.y + bounds.height) }) ;
        
      case 0: {
        final Path2 path = new Path2();
        // The twelve points clip each corner at 0.14, 0.37, 0.63 and 0.86 of the size, relative to
        // anchorX and anchorY; the 14% inset in adjustBounds matches these fractions.
        final float rx = bounds.width;
        final float ry = bounds.height;
        
        final Point2 points[] = {
          new Point2(anchorX + 0.37f * rx, anchorY),                                // 0
          new Point2(anchorX + 0.63f * rx, anchorY),                                // 1
          new Point2(anchorX + 0.86f * rx, anchorY + 0.14f * ry),                   // 2
          new Point2(anchorX + rx,         anchorY + 0.37f * ry),                   // 3
          new Point2(anchorX + rx,         anchorY + 0.63f * ry),                   // 4
          new Point2(anchorX + 0.86f * rx, anchorY + 0.86f * ry),                   // 5
          new Point2(anchorX + 0.63f * rx, anchorY + ry),                           // 6
          new Point2(anchorX + 0.37f * rx, anchorY + ry),                           // 7
          new Point2(anchorX + 0.14f * rx, anchorY + 0.86f * ry),                   // 8
          new Point2(anchorX,              anchorY + 0.63f * ry),                   // 9
          new Point2(anchorX,              anchorY + 0.37f * ry),                   // 10
          new Point2(anchorX + 0.14f * rx, anchorY + 0.14f * ry)                    // 11 
        };
        
        // Edges run in order around the outline, and the last edge returns to point 0 before the
        // path is closed.
        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[3]);
        path.addLine(points[3], points[4]);
        path.addLine(points[4], points[5]);
        path.addLine(points[5], points[6]);
        path.addLine(points[6], points[7]);
        path.addLine(points[7], points[8]);
        path.addLine(points[8], points[9]);
        path.addLine(points[9], points[10]);
        path.addLine(points[10], points[11]);
        path.addLine(points[11], points[0]);
        
        path.close();
        return path;
      }
        
      case 1: {
        final Path2 path = new Path2();
        
        float cut;
        if (label.adjustValues != null && label.adjustValues.values.size() > 0) {
          final float d = Math.min(bounds.width, bounds.height);
          cut = d0_2.scaleValueAt(label.adjustValues.values, 0, d, 100000f);
        }
        else
          cut = Math.min(bounds.width, bounds.height) * 0.16f;
        // Without a positive cut the shape is a plain rectangle over bounds.
        if (cut <= 0f) {
          path.addRect(bounds);
          path.close();
          return path;
        }
        Point2[] point = new Point2[5];
        // s is the diameter of the oval whose quarter arc rounds the corner, so the arc radius
        // equals cut; e.g. cut 8 places a 16x16 oval in the chosen corner.
        float s = cut * 2f;
        Point2 origin = bounds.topLeft();
        final float originX = origin.x;
        final float originY = origin.y;
        if (cut != 0f) {
          // Direction picks the rounded corner and the arc's start angle, each arc sweeping 90
          // degrees: 1 top-right from 270, 2 bottom-right from 0, 3 bottom-left from 90, 4
          // top-left from 180.
          switch (label.direction) {
            case 1:
              point[0] = new Point2(bounds.x, bounds.y);
              point[1] = new Point2(bounds.x + bounds.width - cut, bounds.y);
              point[2] = new Point2(bounds.x + bounds.width, bounds.y + cut);
              point[3] = new Point2(bounds.x + bounds.width, bounds.y + bounds.height);
              point[4] = new Point2(bounds.x, bounds.y + bounds.height);
              path.addArc(bounds.x + bounds.width - s, originY, s, s, 270f, 90f);
              path.addLine(point[3], point[4]);
              path.addLine(point[4], point[0]);
              break;
            case 2:
              point[0] = new Point2(bounds.x, bounds.y);
              point[1] = new Point2(bounds.x + bounds.width, bounds.y);
              point[2] = new Point2(bounds.x + bounds.width, bounds.y + bounds.height - cut);
              point[3] = new Point2(bounds.x + bounds.width - cut, bounds.y + bounds.height);
              point[4] = new Point2(bounds.x, bounds.y + bounds.height);
              path.addLine(point[0], point[1]);
              path.addArc(bounds.x + bounds.width - s, bounds.y + bounds.height - s, s, s, 0f, 90f);
              path.addLine(point[4], point[0]);
              break;
            case 3:
              point[0] = new Point2(bounds.x, bounds.y);
              point[1] = new Point2(bounds.x + bounds.width, bounds.y);
              point[2] = new Point2(bounds.x + bounds.width, bounds.y + bounds.height);
              point[3] = new Point2(bounds.x + bounds.width - cut, bounds.y + bounds.height);
              point[4] = new Point2(bounds.x, bounds.y + bounds.height - cut);
              path.addLine(point[0], point[1]);
              path.addLine(point[1], point[2]);
              path.addArc(bounds.x, bounds.y + bounds.height - s, s, s, 90f, 90f);
              break;
            case 4:
              point[0] = new Point2(bounds.x + cut, bounds.y);
              point[1] = new Point2(bounds.x + bounds.width, bounds.y);
              point[2] = new Point2(bounds.x + bounds.width, bounds.y + bounds.height);
              point[3] = new Point2(bounds.x, bounds.y + bounds.height);
              point[4] = new Point2(bounds.x, bounds.y + cut);
              path.addArc(originX, originY, s, s, 180f, 90f);
              path.addLine(point[1], point[2]);
              path.addLine(point[2], point[3]);
              break;
          }
        }
        path.close();
        return path;
      }
    }
  }
  
  @Override
  public final void drawText(Rect2 contentBounds) {
    switch (variant) {
      default:
        super.drawText(contentBounds);
        break;
        
      // Recalculate the limiting rectangle to draw text inside the triangle
      case 3: {
        // For example, content 80 wide gives x 20, so text gets the middle 40 of the width and the
        // top half of the height.
        final float x = contentBounds.width / 4;
        super.drawText(new Rect2(
        contentBounds.x + x,
        contentBounds.y,
        contentBounds.width / 2,
        contentBounds.height / 2));
        break;
      }
    }
  }
}
