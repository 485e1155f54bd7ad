/*
 * Builds the outline paths for a family of callout and arrow shapes drawn for a form element, and
 * narrows the text area for some of them. newPaint switches on the final type field: 0 gives a
 * pentagon with one pointed end, 1 a horizontal double arrow, 2 a 32-tooth zigzag starburst, 3 a
 * pentagon, 4 a vertical double arrow, and any other value falls to buildOutlinePath's rectangle
 * with one wavy edge. In most shapes the element's depth picks the orientation, such as which end
 * points or which edge waves. drawText sends types 0 and 5 through adjustBounds, whose 80% band
 * matches the rectangular body of the pentagon and wavy shapes. The arrows' inner sizes come from
 * the style's adjustment segments when present, else from fixed ratios.
 */
package app.layout;

import app.util.AdjustValue;
import app.geometry.PathFactory;
import app.chart3.CommonUtils;
import app.drawing.Path2;
import app.graphics.Point2;
import app.graphics.Rect2;

public final class CalloutShape3 extends ElementDrawer {
   /**
    * Chooses both the path newPaint builds and whether drawText shrinks the text box; it is fixed
    * at construction, so a drawer never switches shape.
    */
   public final int type;

   // Outline with one wavy (bezier) edge; which edge depends on the element depth.
   private Path2 buildOutlinePath(Rect2 bounds) {
      // Four corner points, two of them set off the straight edge at 0.07 and 0.2 of the height,
      // or at 0.8 and 0.93, so the joining bezier slants as well as waves.
      Path2 path = new Path2();
      Point2[] points = new Point2[4];
      // Depths 1 and 4 put the wave on the bottom edge and 2 and 3 on the top edge; 1 and 4 mirror
      // each other left to right, as do 2 and 3. Any other depth adds no segments before the close
      // call.
      switch(this.element.depth) {
      case 1: {
         float x = bounds.x;
         float y = bounds.y;
         points[0] = new Point2(x, y);
         float width = bounds.width;
         float right = x + width;
         points[1] = new Point2(right, y);
         float height = bounds.height;
         float waveY = 0.8F * height + y;
         points[2] = new Point2(right, waveY);
         points[3] = new Point2(x, 0.93F * height + y);
         float centerX = width / 2.0F + x;
         path.addLine(points[0], points[1]);
         path.addLine(points[1], points[2]);
         // The curve runs from the right side at 0.8 of the height to the left side at 0.93, with
         // both controls on the centre column, one at the start level and one 0.13 of the height
         // below the box. At t = 0.5 it sits at x = centerX and y = (0.8 + 3·0.8 + 3·1.13 +
         // 0.93)/8 ≈ 0.94 of the height, e.g. y ≈ 94 in a 100-high box at y = 0.
         path.addBezier(points[2].x, points[2].y, centerX, waveY, centerX, y + height * 1.13F, points[3].x, points[3].y);
         path.addLine(points[3], points[0]);
         break;
      }
      case 2: {
         float x = bounds.x;
         float y = bounds.y;
         float height = bounds.height;
         points[0] = new Point2(x, 0.07F * height + y);
         float width = bounds.width;
         float right = x + width;
         float waveY = 0.2F * height + y;
         points[1] = new Point2(right, waveY);
         float bottom = y + height;
         points[2] = new Point2(right, bottom);
         points[3] = new Point2(x, bottom);
         float centerX = width / 2.0F + x;
         // Top-edge wave: the curve rises from 0.07 of the height at the left to 0.2 at the right,
         // its first control 0.13 of the height above the box pulling the left half upward; the
         // other three edges are straight.
         path.addBezier(points[0].x, points[0].y, centerX, y - height * 0.13F, centerX, waveY, points[1].x, points[1].y);
         path.addLine(points[1], points[2]);
         path.addLine(points[2], points[3]);
         path.addLine(points[3], points[0]);
         break;
      }
      case 3: {
         float x = bounds.x;
         float y = bounds.y;
         float height = bounds.height;
         float waveY = 0.2F * height + y;
         points[0] = new Point2(x, waveY);
         float width = bounds.width;
         float right = x + width;
         points[1] = new Point2(right, 0.07F * height + y);
         float bottom = y + height;
         points[2] = new Point2(right, bottom);
         points[3] = new Point2(x, bottom);
         float centerX = width / 2.0F + x;
         // Mirror of depth 2: the 0.2 end is now on the left and the control above the box comes
         // second, so the bulge moves to the right half.
         path.addBezier(points[0].x, points[0].y, centerX, waveY, centerX, y - height * 0.13F, points[1].x, points[1].y);
         path.addLine(points[1], points[2]);
         path.addLine(points[2], points[3]);
         path.addLine(points[3], points[0]);
         break;
      }
      case 4: {
         float x = bounds.x;
         float y = bounds.y;
         points[0] = new Point2(x, y);
         float width = bounds.width;
         float right = x + width;
         points[1] = new Point2(right, y);
         float height = bounds.height;
         points[2] = new Point2(right, 0.93F * height + y);
         float waveY = 0.8F * height + y;
         points[3] = new Point2(x, waveY);
         float centerX = width / 2.0F + x;
         path.addLine(points[0], points[1]);
         path.addLine(points[1], points[2]);
         // Mirror of depth 1: the wave starts at 0.93 on the right and ends at 0.8 on the left, so
         // the deeper dip is on the right.
         path.addBezier(points[2].x, points[2].y, centerX, height * 1.13F + y, centerX, waveY, points[3].x, points[3].y);
         path.addLine(points[3], points[0]);
         break;
      }
      }

      path.close();
      return path;
   }

   /**
    * Returns the text band: 80% of the height, shifted down by 20% for depths 2 and 3 so it sits
    * below the pointed or wavy top, and left at the top for other depths so it stays above the
    * bottom point or wave. Both type branches compute the same rectangle. Example: bounds (0, 0,
    * 100, 50) at depth 2 give (0, 10, 100, 40).
    */
   public final Rect2 adjustBounds(Rect2 bounds) {
      switch(this.type) {
      case 0: {
         float y = bounds.y;
         int depth = this.element.depth;
         float shiftedY = depth == 2 || depth == 3 ? y + bounds.height * 0.2F : y;
         return new Rect2(bounds.x, shiftedY, bounds.width, bounds.height * 0.8F);
      }
      default: {
         float y = bounds.y;
         int depth = this.element.depth;
         float shiftedY = depth == 2 || depth == 3 ? y + bounds.height * 0.2F : y;
         return new Rect2(bounds.x, shiftedY, bounds.width, bounds.height * 0.8F);
      }
      }
   }

   /**
    * Dispatches on type to build the outline. Types 0, 2 and the default place the figure at
    * bounds.x and bounds.y, while types 1, 3 and 4 place it at this.startX and this.startY and
    * take only width and height from bounds, so moving bounds alone does not move those three
    * shapes.
    */
   @Override
   public final Path2 newPaint(Rect2 bounds) {
      float left = this.startX;
      float top = this.startY;
      switch(this.type) {
      case 0: {
         float x = bounds.x;
         float y = bounds.y;
         float width = bounds.width;
         float height = bounds.height;
         Point2[] points = new Point2[5];
         int depth = this.element.depth;
         // Depths 1 and 4 skip both tests and reach the downward-pointing pentagon below; depths 2
         // and 3 return the upward one first.
         if (depth != 1) {
            if (depth == 2 || depth == 3) {
               // Upward pentagon: apex at the top centre, shoulders at 0.2 of the height, flat
               // bottom. Bounds (0, 0, 100, 50) give (0,10), (50,0), (100,10), (100,50), (0,50).
               float shoulderY = 0.2F * height + y;
               points[0] = new Point2(x, shoulderY);
               points[1] = new Point2(0.5F * width + x, y);
               float right = width + x;
               points[2] = new Point2(right, shoulderY);
               float bottom = y + height;
               points[3] = new Point2(right, bottom);
               points[4] = new Point2(x, bottom);
               return PathFactory.fromPoints(points);
            }

            if (depth != 4) {
               return PathFactory.fromPoints(points);
            }
         }

         // Downward pentagon: flat top, shoulders at 0.8 of the height, tip at the bottom centre;
         // adjustBounds keeps text in the rectangle above the shoulders.
         points[0] = new Point2(x, y);
         float right = x + width;
         points[1] = new Point2(right, y);
         float shoulderY = 0.8F * height + y;
         points[2] = new Point2(right, shoulderY);
         points[3] = new Point2(width * 0.5F + x, y + height);
         points[4] = new Point2(x, shoulderY);
         return PathFactory.fromPoints(points);
      }
      case 1: {
         // Ten points trace a horizontal double arrow: left tip, top of the left head's base, the
         // shaft's top edge, top of the right head's base, right tip, then back along the bottom
         // half.
         Point2[] points = new Point2[10];
         Path2 path = new Path2();
         int segmentCount = this.element.styleRef.segments.size();
         float innerHeight;
         float innerWidth;
         // Size sources: with zero or more than two segments both inner sizes use fixed ratios;
         // with two, segment 0's adj sets innerWidth and segment 1's adj the vertical offset; with
         // one, kind 327 sends its adj to innerWidth, any other kind to the offset, and the other
         // size keeps its default. Each adj passes through o_2.fraction with 21600.
         if (segmentCount != 1) {
            if (segmentCount != 2) {
               float height = bounds.height;
               // The default offset is 0.2336574 of the height on each side, leaving a shaft about
               // 0.533 of the height thick; the default innerWidth is about 0.747 of the width.
               innerHeight = height - 0.2336574F * height * 2.0F;
               innerWidth = bounds.width * 0.74703705F;
            } else {
               innerWidth = bounds.width - androidx.fragment.app.o_2.fraction(this.element.styleRef.segments.get(0).adj, 21600.0F) * bounds.width;
               float height = bounds.height;
               float offset = androidx.fragment.app.o_2.fraction(this.element.styleRef.segments.get(1).adj, 21600.0F) * bounds.height;
               innerHeight = height - offset * 2.0F;
            }
         } else {
            float height;
            float offset;
            if (this.element.styleRef.segments.get(0).kind == 327) {
               innerWidth = bounds.width - androidx.fragment.app.o_2.fraction(this.element.styleRef.segments.get(0).adj, 21600.0F) * bounds.width;
               height = bounds.height;
               offset = 0.2336574F * height;
            } else {
               innerWidth = bounds.width * 0.74703705F;
               height = bounds.height;
               offset = androidx.fragment.app.o_2.fraction(this.element.styleRef.segments.get(0).adj, 21600.0F) * bounds.height;
            }

            innerHeight = height - offset * 2.0F;
         }

         // A zero-thickness shaft spanning the whole width gives an open figure: a line from the
         // left middle to the right middle plus a vertical bar along the right edge, returned
         // without closing.
         if (innerHeight <= 0.0F) {
            float width = bounds.width;
            if (innerWidth == width) {
               float height = bounds.height;
               float midY = height / 2.0F + top;
               points[0] = new Point2(left, midY);
               float right = width + left;
               points[1] = new Point2(right, top);
               points[2] = new Point2(right, midY);
               points[3] = new Point2(right, height + top);
               path.addLine(points[0], points[2]);
               path.addLine(points[1], points[2]);
               path.addLine(points[2], points[3]);
               return path;
            }
         }

         // With both inner sizes at or below zero the shape becomes a triangle pointing right:
         // corners at the top-left and bottom-left, tip at the right middle.
         if (innerHeight <= 0.0F && innerWidth <= 0.0F) {
            points[0] = new Point2(left, top);
            float height = bounds.height;
            points[1] = new Point2(bounds.width + left, height / 2.0F + top);
            points[2] = new Point2(left, height + top);
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[0]);
         } else {
            // All four depth cases compute identical points, so depth does not change this arrow's
            // orientation.
            switch(this.element.depth) {
            case 1: {
               float height = bounds.height;
               float midY = height / 2.0F + top;
               points[0] = new Point2(left, midY);
               float width = bounds.width;
               // x1 is where the left head meets the shaft and x2 = innerWidth + left where the
               // right head begins. With defaults, width 200, height 100 and left = top = 0: x1 ≈
               // 50.6, x2 ≈ 149.4, and the shaft runs from y1 ≈ 23.4 to y2 ≈ 76.6.
               float x1 = width - innerWidth + left;
               points[1] = new Point2(x1, top);
               float margin = (height - innerHeight) / 2.0F;
               float y1 = margin + top;
               points[2] = new Point2(x1, y1);
               float x2 = innerWidth + left;
               points[3] = new Point2(x2, y1);
               points[4] = new Point2(x2, top);
               points[5] = new Point2(width + left, midY);
               float bottom = height + top;
               points[6] = new Point2(x2, bottom);
               float y2 = margin + innerHeight + top;
               points[7] = new Point2(x2, y2);
               points[8] = new Point2(x1, y2);
               points[9] = new Point2(x1, bottom);
               break;
            }
            case 2: {
               float height = bounds.height;
               float midY = height / 2.0F + top;
               points[0] = new Point2(left, midY);
               float width = bounds.width;
               float x1 = width - innerWidth + left;
               points[1] = new Point2(x1, top);
               float margin = (height - innerHeight) / 2.0F;
               float y1 = margin + top;
               points[2] = new Point2(x1, y1);
               float x2 = innerWidth + left;
               points[3] = new Point2(x2, y1);
               points[4] = new Point2(x2, top);
               points[5] = new Point2(width + left, midY);
               float bottom = height + top;
               points[6] = new Point2(x2, bottom);
               float y2 = margin + innerHeight + top;
               points[7] = new Point2(x2, y2);
               points[8] = new Point2(x1, y2);
               points[9] = new Point2(x1, bottom);
               break;
            }
            case 3: {
               float height = bounds.height;
               float midY = height / 2.0F + top;
               points[0] = new Point2(left, midY);
               float width = bounds.width;
               float x1 = width - innerWidth + left;
               points[1] = new Point2(x1, top);
               float margin = (height - innerHeight) / 2.0F;
               float y1 = margin + top;
               points[2] = new Point2(x1, y1);
               float x2 = innerWidth + left;
               points[3] = new Point2(x2, y1);
               points[4] = new Point2(x2, top);
               points[5] = new Point2(width + left, midY);
               float bottom = height + top;
               points[6] = new Point2(x2, bottom);
               float y2 = margin + innerHeight + top;
               points[7] = new Point2(x2, y2);
               points[8] = new Point2(x1, y2);
               points[9] = new Point2(x1, bottom);
               break;
            }
            case 4: {
               float height = bounds.height;
               float midY = height / 2.0F + top;
               points[0] = new Point2(left, midY);
               float width = bounds.width;
               float x1 = width - innerWidth + left;
               points[1] = new Point2(x1, top);
               float margin = (height - innerHeight) / 2.0F;
               float y1 = margin + top;
               points[2] = new Point2(x1, y1);
               float x2 = innerWidth + left;
               points[3] = new Point2(x2, y1);
               points[4] = new Point2(x2, top);
               points[5] = new Point2(width + left, midY);
               float bottom = height + top;
               points[6] = new Point2(x2, bottom);
               float y2 = margin + innerHeight + top;
               points[7] = new Point2(x2, y2);
               points[8] = new Point2(x1, y2);
               points[9] = new Point2(x1, bottom);
               break;
            }
            }

            // Ten edges walk the points in order, the last returning from the lower-left head
            // corner to the left tip before closing.
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            path.addLine(points[3], points[4]);
            path.addLine(points[4], points[5]);
            path.addLine(points[5], points[6]);
            path.addLine(points[6], points[7]);
            path.addLine(points[7], points[8]);
            path.addLine(points[8], points[9]);
            path.addLine(points[9], points[0]);
            path.close();
         }

         return path;
      }
      case 2: {
         // Starburst: outer vertices lie on the ellipse filling bounds, and the vertices between
         // them lie on a smaller concentric ellipse whose axes keep the bounds' aspect ratio.
         float x = bounds.x;
         float y = bounds.y;
         float width = bounds.width;
         float height = bounds.height;
         // Inner radius comes from the first adjustment value, else from the default ratio.
         float innerRadius = this.element.styleRef.segments.size() > 0
            ? (1.0F - CommonUtils.toFloat(Integer.valueOf(this.element.styleRef.segments.get(0).adj)) / 10800.0F) * (height / 2.0F)
            : height / 2.0F * 0.7708333F;
         // innerHeight reduces to twice innerRadius. With no segments and height 100, innerRadius
         // ≈ 38.54 and innerHeight ≈ 77.08; with a segment, a CommonUtils.toFloat result of 5400
         // halves the outer half height. innerWidth scales innerHeight by width/height, so both
         // ellipses share proportions.
         float innerHeight = height - (bounds.height / 2.0F - innerRadius) * 2.0F;
         float innerWidth = innerHeight * width / height;
         Path2 path = new Path2();
         Point2[] points = new Point2[3];
         // step counts teeth and is advanced inside the loop body by the nextAngle line, not in
         // the while header.
         int step = 0;

         // 32 teeth of 11.25 degrees each, the tip of every tooth on the inner ellipse.
         while(step < 32) {
            double outerWidth = width;
            double centerX = width / 2.0F + x;
            double centerY = height / 2.0F + y;
            double outerHeight = height;
            // Each tooth runs from an outer point at step × 11.25 degrees inward to the inner
            // ellipse at the half step (+5.625) and back out at the next step. Coordinates are
            // truncated to int, and the sine is negated, so y decreases as the angle first grows
            // from 0.
            double angle = step * 11.25;
            points[0] = new Point2(
               (int)androidx.fragment.app.y0_2.productOverPlus(Math.cos(com.google.android.gms.internal.measurement.oa_2.toRadians(angle)), outerWidth, 2.0, centerX),
               (int)androidx.fragment.app.y0_2.productOverPlus(-Math.sin(com.google.android.gms.internal.measurement.oa_2.toRadians(angle)), outerHeight, 2.0, centerY)
            );
            // The pre-increment both moves to the next tooth and sets this tooth's end angle, so
            // adjacent teeth share an outer point and the last one ends at 360 degrees, the
            // starting direction.
            double nextAngle = ++step * 11.25;
            points[2] = new Point2(
               (int)(Math.cos(com.google.android.gms.internal.measurement.oa_2.toRadians(nextAngle)) * outerWidth / 2.0 + centerX),
               (int)androidx.fragment.app.y0_2.productOverPlus(-Math.sin(com.google.android.gms.internal.measurement.oa_2.toRadians(nextAngle)), outerHeight, 2.0, centerY)
            );
            double midAngle = angle + 5.625;
            points[1] = new Point2(
               (int)androidx.fragment.app.y0_2.productOverPlus(Math.cos(com.google.android.gms.internal.measurement.oa_2.toRadians(midAngle)), innerWidth, 2.0, centerX),
               (int)androidx.fragment.app.y0_2.productOverPlus(-Math.sin(com.google.android.gms.internal.measurement.oa_2.toRadians(midAngle)), innerHeight, 2.0, centerY)
            );
            // Two lines per tooth, 64 in all, form one continuous zigzag; no close call follows
            // the loop.
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
         }

         return path;
      }
      case 3: {
         Path2 path = new Path2();
         // Depths 1 and 4 give a pentagon pointing up with a flat bottom; depths 2 and 3 one
         // pointing down with a flat top.
         Point2[] points = new Point2[5];
         switch(this.element.depth) {
         case 1:
         case 4: {
            float width = bounds.width;
            float halfWidth = width / 2.0F;
            points[0] = new Point2(halfWidth + left, top);
            float height = bounds.height;
            float halfHeight = height / 2.0F;
            // sideY is 0.76 of the half height, i.e. 0.38 of the height, and the bottom corners
            // sit 0.62 of the half width either side of the centre. Width and height 100 with left
            // = top = 0 give (50,0), (100,38), (81,100), (19,100), (0,38).
            float sideY = halfHeight - 0.24F * halfHeight + top;
            points[1] = new Point2(width + left, sideY);
            float offset = 0.62F * halfWidth;
            float bottom = height + top;
            points[2] = new Point2(offset + halfWidth + left, bottom);
            points[3] = new Point2(halfWidth - offset + left, bottom);
            points[4] = new Point2(left, sideY);
            break;
         }
         case 2:
         case 3: {
            float width = bounds.width;
            float halfWidth = width / 2.0F;
            // Inverted case: the flat top starts 0.38 of the half width from the left, the apex is
            // at the bottom centre, and the top-right corner and the side height come from
            // a_2.productPlus.
            points[0] = new Point2(0.38F * halfWidth + left, top);
            points[1] = new Point2(androidx.fragment.app.a_2.productPlus(0.62F, halfWidth, halfWidth, left), top);
            float height = bounds.height;
            float halfHeight = height / 2.0F;
            float sideY = androidx.fragment.app.a_2.productPlus(0.24F, halfHeight, halfHeight, top);
            points[2] = new Point2(width + left, sideY);
            points[3] = new Point2(halfWidth + left, top + height);
            points[4] = new Point2(left, sideY);
            break;
         }
         }

         // Both orientations share these five edges and the close.
         path.addLine(points[0], points[1]);
         path.addLine(points[1], points[2]);
         path.addLine(points[2], points[3]);
         path.addLine(points[3], points[4]);
         path.addLine(points[4], points[0]);
         path.close();
         return path;
      }
      case 4: {
         // Ten points trace a vertical double arrow: left end of the top head's base, top tip,
         // right end, down the shaft's right side, out to the bottom head's right end, bottom tip,
         // its left end, then up the shaft's left side.
         Point2[] points = new Point2[10];
         Path2 path = new Path2();
         int segmentCount = this.element.styleRef.segments.size();
         float innerHeight;
         float innerWidth;
         // Defaults give innerHeight ≈ 0.799 of the height and innerWidth ≈ 0.526 of the width.
         // With two segments, innerWidth comes from styleRef.items[0].value through
         // AdjustValue.scale and innerHeight from segments[1].adj; with one segment, kind 327
         // takes the width path and leaves innerHeight at its default, any other kind sets
         // innerHeight from segments[0].adj.
         if (segmentCount != 1) {
            if (segmentCount != 2) {
               float height = bounds.height;
               innerHeight = height - 0.20101851F * height;
               float width = bounds.width;
               innerWidth = width - 0.23685186F * width * 2.0F;
            } else {
               innerWidth = bounds.width - AdjustValue.scale(this.element.styleRef.items.get(0).value, 21600.0F, 2.0F) * bounds.width;
               float height = bounds.height;
               innerHeight = height - androidx.fragment.app.o_2.fraction(this.element.styleRef.segments.get(1).adj, 21600.0F) * bounds.height;
            }
         } else if (this.element.styleRef.segments.get(0).kind == 327) {
            innerWidth = bounds.width - AdjustValue.scale(this.element.styleRef.items.get(0).value, 21600.0F, 2.0F) * bounds.width;
            float height = bounds.height;
            innerHeight = height - 0.20101851F * height;
         } else {
            float width = bounds.width;
            innerWidth = width - 0.23685186F * width * 2.0F;
            float height = bounds.height;
            innerHeight = height - androidx.fragment.app.o_2.fraction(this.element.styleRef.segments.get(0).adj, 21600.0F) * bounds.height;
         }

         // As in type 1, zero shaft width with innerHeight equal to the full height yields the
         // open horizontal line with a bar on the right edge, not an upright figure.
         if (innerWidth <= 0.0F) {
            float width = bounds.width;
            if (innerHeight == bounds.height) {
               float height = bounds.height;
               float midY = height / 2.0F + top;
               points[0] = new Point2(left, midY);
               float right = width + left;
               points[1] = new Point2(right, top);
               points[2] = new Point2(right, midY);
               points[3] = new Point2(right, height + top);
               path.addLine(points[0], points[2]);
               path.addLine(points[1], points[2]);
               path.addLine(points[2], points[3]);
               return path;
            }
         }

         // Both inner sizes at or below zero give the same right-pointing triangle as type 1.
         if (innerWidth <= 0.0F && innerHeight <= 0.0F) {
            points[0] = new Point2(left, top);
            float height = bounds.height;
            points[1] = new Point2(bounds.width + left, height / 2.0F + top);
            points[2] = new Point2(left, height + top);
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[0]);
         } else {
            // All four depth cases compute identical points, so depth does not change this arrow's
            // orientation.
            switch(this.element.depth) {
            case 1: {
               float height = bounds.height;
               // y1 = height − innerHeight + top and y2 = innerHeight + top bound the shaft, so
               // the shaft has positive length only when innerHeight exceeds half the height.
               // Defaults with width 100, height 200 and left = top = 0 give y1 ≈ 40.2, y2 ≈
               // 159.8, x1 ≈ 23.7 and x2 ≈ 76.3.
               float y1 = height - innerHeight + top;
               points[0] = new Point2(left, y1);
               float width = bounds.width;
               float centerX = width / 2.0F + left;
               points[1] = new Point2(centerX, top);
               float right = width + left;
               points[2] = new Point2(right, y1);
               float margin = (width - innerWidth) / 2.0F;
               float x2 = innerWidth + margin + left;
               points[3] = new Point2(x2, y1);
               float y2 = innerHeight + top;
               points[4] = new Point2(x2, y2);
               points[5] = new Point2(right, y2);
               points[6] = new Point2(centerX, height + top);
               points[7] = new Point2(left, y2);
               float x1 = margin + left;
               points[8] = new Point2(x1, y2);
               points[9] = new Point2(x1, y1);
               break;
            }
            case 2: {
               float height = bounds.height;
               float y1 = height - innerHeight + top;
               points[0] = new Point2(left, y1);
               float width = bounds.width;
               float centerX = width / 2.0F + left;
               points[1] = new Point2(centerX, top);
               float right = width + left;
               points[2] = new Point2(right, y1);
               float margin = (width - innerWidth) / 2.0F;
               float x2 = innerWidth + margin + left;
               points[3] = new Point2(x2, y1);
               float y2 = innerHeight + top;
               points[4] = new Point2(x2, y2);
               points[5] = new Point2(right, y2);
               points[6] = new Point2(centerX, height + top);
               points[7] = new Point2(left, y2);
               float x1 = margin + left;
               points[8] = new Point2(x1, y2);
               points[9] = new Point2(x1, y1);
               break;
            }
            case 3: {
               float height = bounds.height;
               float y1 = height - innerHeight + top;
               points[0] = new Point2(left, y1);
               float width = bounds.width;
               float centerX = width / 2.0F + left;
               points[1] = new Point2(centerX, top);
               float right = width + left;
               points[2] = new Point2(right, y1);
               float margin = (width - innerWidth) / 2.0F;
               float x2 = innerWidth + margin + left;
               points[3] = new Point2(x2, y1);
               float y2 = innerHeight + top;
               points[4] = new Point2(x2, y2);
               points[5] = new Point2(right, y2);
               points[6] = new Point2(centerX, height + top);
               points[7] = new Point2(left, y2);
               float x1 = margin + left;
               points[8] = new Point2(x1, y2);
               points[9] = new Point2(x1, y1);
               break;
            }
            case 4: {
               float height = bounds.height;
               float y1 = height - innerHeight + top;
               points[0] = new Point2(left, y1);
               float width = bounds.width;
               float centerX = width / 2.0F + left;
               points[1] = new Point2(centerX, top);
               float right = width + left;
               points[2] = new Point2(right, y1);
               float margin = (width - innerWidth) / 2.0F;
               float x2 = innerWidth + margin + left;
               points[3] = new Point2(x2, y1);
               float y2 = innerHeight + top;
               points[4] = new Point2(x2, y2);
               points[5] = new Point2(right, y2);
               points[6] = new Point2(centerX, height + top);
               points[7] = new Point2(left, y2);
               float x1 = margin + left;
               points[8] = new Point2(x1, y2);
               points[9] = new Point2(x1, y1);
               break;
            }
            }

            // The edges follow the points in order and close from the shaft's upper-left corner
            // back to the top head's left end.
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            path.addLine(points[3], points[4]);
            path.addLine(points[4], points[5]);
            path.addLine(points[5], points[6]);
            path.addLine(points[6], points[7]);
            path.addLine(points[7], points[8]);
            path.addLine(points[8], points[9]);
            path.addLine(points[9], points[0]);
            path.close();
         }

         return path;
      }
      default:
         // Any type outside 0 to 4, including 5, which drawText also adjusts, gets the wavy-edge
         // rectangle.
         return this.buildOutlinePath(bounds);
      }
   }

   /**
    * Types 0 and 5 draw text inside adjustBounds' 80% band so it avoids the pointed or wavy end;
    * every other type passes the bounds unchanged to ElementDrawer.drawText.
    */
   @Override
   public final void drawText(Rect2 bounds) {
      switch(this.type) {
      case 0:
         super.drawText(this.adjustBounds(bounds));
         return;
      case 5:
         super.drawText(this.adjustBounds(bounds));
         return;
      default:
         super.drawText(bounds);
      }
   }

   /**
    * Hands canvas, start position and element to ElementDrawer and fixes the shape type; newPaint
    * later reads startX and startY as the origin for types 1, 3 and 4.
    */
   public CalloutShape3(AbstractCanvas canvas, float startX, float startY, FormWidget element, int type) {
      super(canvas, startX, startY, element);
      this.type = type;
   }
}
