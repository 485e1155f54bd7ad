/*
 * Builds the outline paths and text rectangles for one widget shape; the variant fixed at
 * construction decides what each override produces. newPaint turns a bounds rectangle into a
 * GraphicsPath. Variants 0 to 3 build a chevron, a shape with rounded ends, a block arrow and a
 * rounded rectangle inline, variant 4 delegates to buildOutline for a 32-vertex outline, and any
 * other variant gets a plain rectangle. Sizes come from the element's styleRef adjust values,
 * matched by id 327 to 330 and scaled from 21600 units, with fixed fallbacks when none match.
 * drawContent and drawText change the text rectangle only for variants 0, 1 and 5 and otherwise
 * defer to ElementDrawer.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import graphics.compat.Font;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.util.AdjustValue;
import com.google.android.gms.internal.ads.gk1;

/**
 * Geometry depends on both the variant and the element's depth: several outlines draw one way for
 * depth 1 or 2, mirrored for depth 3 or 4, and produce an empty path for any other depth.
 */
public final class ShapeLayer extends ElementDrawer {
   /**
    * Shape selector read by newPaint, drawContent and drawText; it is final, so one instance
    * always draws the same family of outline.
    */
   public final int variant;

   /**
    * The canvas, start position and element go to ElementDrawer, which exposes them as canvas,
    * startX, startY and element for the overrides below.
    */
   public ShapeLayer(AbstractCanvas canvas, float x, float y, FormWidget element, int variant) {
      super(canvas, x, y, element);
      this.variant = variant;
   }

   // Adjust values are given in 1/21600 of the shape size; the Y values scale with the height, the X values with the width.
   private GraphicsPath buildOutline(Rect3 bounds) {
      // Holds the vertices of the polygon built below; all 32 slots are filled before addPolygon
      // is called.
      GraphicsPath path = new GraphicsPath();
      Point3[] points = new Point3[32];
      FormWidget widget = this.element;
      // The number of adjust values selects the branch below; each adjustment gets a Y component
      // scaled by the height and an X component scaled by the width, so non-square bounds stretch
      // the shape.
      int count = widget.styleRef.values.size();
      float adj1Y;
      float adj1X;
      float adj2Y;
      float adj2X;
      float adj3Y;
      float adj3X;
      float adj4Y;
      float adj4X;
      // With one value, the id decides which of the four adjustments it replaces, and the other
      // three keep their defaults of 5368, 8048, 2716 and 9468 out of 21600.
      if (count == 1) {
         if (widget.styleRef.values.get(0).id == 327) {
            // AdjustValue.scale takes the value, then 21600, then the target extent; the helper
            // used for adj2 below takes the extent before 21600, so the argument order must not be
            // swapped when editing.
            adj1Y = AdjustValue.scale(widget.styleRef.values.get(0).value, 21600.0F, bounds.height);
            adj1X = AdjustValue.scale(widget.styleRef.values.get(0).value, 21600.0F, bounds.width);
            // Default worked through: with a height of 216, adj2Y is 216 * 8048 / 21600 = 80.48.
            adj2Y = bounds.height * 8048.0F / 21600.0F;
            adj2X = 8048.0F * bounds.width / 21600.0F;
            adj3Y = bounds.height * 2716.0F / 21600.0F;
            adj3X = 2716.0F * bounds.width / 21600.0F;
            adj4Y = bounds.height * 9468.0F / 21600.0F;
            adj4X = bounds.width * 9468.0F / 21600.0F;
         } else if (widget.styleRef.values.get(0).id == 328) {
            // 0.24851851 equals 5368 / 21600, the same default fraction that adj1X uses as a
            // division.
            adj1Y = bounds.height * 0.24851851F;
            adj1X = bounds.width * 5368.0F / 21600.0F;
            adj2Y = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(0).value, bounds.height, 21600.0F);
            adj2X = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(0).value, bounds.width, 21600.0F);
            adj3Y = bounds.height * 2716.0F / 21600.0F;
            adj3X = bounds.width * 2716.0F / 21600.0F;
            adj4Y = bounds.height * 9468.0F / 21600.0F;
            adj4X = bounds.width * 9468.0F / 21600.0F;
         } else if (widget.styleRef.values.get(0).id == 329) {
            adj1Y = bounds.height * 0.24851851F;
            adj1X = 5368.0F * bounds.width / 21600.0F;
            adj2Y = bounds.height * 8048.0F / 21600.0F;
            adj2X = bounds.width * 8048.0F / 21600.0F;
            adj3Y = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(0).value, bounds.height, 21600.0F);
            adj3X = CommonUtils.toFloat(widget.styleRef.values.get(0).value) * bounds.width / 21600.0F;
            adj4Y = bounds.height * 9468.0F / 21600.0F;
            adj4X = bounds.width * 9468.0F / 21600.0F;
         } else {
            adj1Y = bounds.height * 0.24851851F;
            adj1X = 5368.0F * bounds.width / 21600.0F;
            adj2Y = bounds.height * 8048.0F / 21600.0F;
            adj2X = 8048.0F * bounds.width / 21600.0F;
            adj3Y = bounds.height * 2716.0F / 21600.0F;
            adj3X = bounds.width * 2716.0F / 21600.0F;
            adj4Y = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(0).value, bounds.height, 21600.0F);
            adj4X = CommonUtils.toFloat(widget.styleRef.values.get(0).value) * bounds.width / 21600.0F;
         }
      } else if (count == 2) {
         if (widget.styleRef.values.get(0).id == 327 && widget.styleRef.values.get(1).id == 328) {
            adj1Y = AdjustValue.scale(widget.styleRef.values.get(0).value, 21600.0F, bounds.height);
            adj1X = AdjustValue.scale(widget.styleRef.values.get(0).value, 21600.0F, bounds.width);
            adj2Y = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(1).value, bounds.height, 21600.0F);
            adj2X = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(1).value, bounds.width, 21600.0F);
            adj3Y = bounds.height * 2716.0F / 21600.0F;
            adj3X = bounds.width * 2716.0F / 21600.0F;
            adj4Y = bounds.height * 9468.0F / 21600.0F;
            adj4X = bounds.width * 9468.0F / 21600.0F;
         } else if (widget.styleRef.values.get(0).id == 327 && widget.styleRef.values.get(1).id == 329) {
            adj1Y = AdjustValue.scale(widget.styleRef.values.get(0).value, 21600.0F, bounds.height);
            adj1X = AdjustValue.scale(widget.styleRef.values.get(0).value, 21600.0F, bounds.width);
            adj2Y = bounds.height * 8048.0F / 21600.0F;
            adj2X = bounds.width * 8048.0F / 21600.0F;
            adj3Y = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(1).value, bounds.height, 21600.0F);
            adj3X = CommonUtils.toFloat(widget.styleRef.values.get(1).value) * bounds.width / 21600.0F;
            adj4Y = bounds.height * 9468.0F / 21600.0F;
            adj4X = bounds.width * 9468.0F / 21600.0F;
         } else if (widget.styleRef.values.get(0).id == 327 && widget.styleRef.values.get(1).id == 330) {
            adj1Y = AdjustValue.scale(widget.styleRef.values.get(0).value, 21600.0F, bounds.height);
            adj1X = AdjustValue.scale(widget.styleRef.values.get(0).value, 21600.0F, bounds.width);
            adj2Y = bounds.height * 8048.0F / 21600.0F;
            adj2X = bounds.width * 8048.0F / 21600.0F;
            adj3Y = bounds.height * 2716.0F / 21600.0F;
            adj3X = bounds.width * 2716.0F / 21600.0F;
            adj4Y = CommonUtils.toFloat(widget.styleRef.values.get(1).getValue()) * bounds.getHeight() / 21600.0F;
            adj4X = CommonUtils.toFloat(widget.styleRef.values.get(1).value) * bounds.getWidth() / 21600.0F;
         } else if (widget.styleRef.values.get(0).id == 328 && widget.styleRef.values.get(1).id == 329) {
            adj1Y = 0.24851851F * bounds.height;
            adj1X = bounds.width * 5368.0F / 21600.0F;
            adj2Y = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(0).value, bounds.height, 21600.0F);
            adj2X = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(0).value, bounds.width, 21600.0F);
            adj3Y = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(1).value, bounds.height, 21600.0F);
            adj3X = CommonUtils.toFloat(widget.styleRef.values.get(1).value) * bounds.width / 21600.0F;
            adj4Y = bounds.height * 9468.0F / 21600.0F;
            adj4X = bounds.width * 9468.0F / 21600.0F;
         } else if (widget.styleRef.values.get(0).id == 328 && widget.styleRef.values.get(1).id == 330) {
            adj1Y = bounds.getHeight() * 0.24851851F;
            adj1X = bounds.getWidth() * 5368.0F / 21600.0F;
            adj2Y = CommonUtils.toFloat(widget.styleRef.values.get(0).getValue()) * bounds.getHeight() / 21600.0F;
            adj2X = CommonUtils.toFloat(widget.styleRef.values.get(0).getValue()) * bounds.getWidth() / 21600.0F;
            adj3Y = bounds.height * 2716.0F / 21600.0F;
            adj3X = bounds.width * 2716.0F / 21600.0F;
            adj4Y = CommonUtils.toFloat(widget.styleRef.values.get(1).getValue()) * bounds.getHeight() / 21600.0F;
            adj4X = CommonUtils.toFloat(widget.styleRef.values.get(1).value) * bounds.getWidth() / 21600.0F;
         } else if (widget.styleRef.values.get(0).id == 329 && widget.styleRef.values.get(1).getId() == 330) {
            adj1Y = bounds.getHeight() * 0.24851851F;
            adj1X = bounds.getWidth() * 5368.0F / 21600.0F;
            adj2Y = bounds.getHeight() * 8048.0F / 21600.0F;
            adj2X = bounds.getWidth() * 8048.0F / 21600.0F;
            adj3Y = CommonUtils.toFloat(widget.styleRef.values.get(0).getValue()) * bounds.getHeight() / 21600.0F;
            adj3X = CommonUtils.toFloat(widget.styleRef.values.get(0).getValue()) * bounds.getWidth() / 21600.0F;
            adj4Y = CommonUtils.toFloat(widget.styleRef.values.get(1).getValue()) * bounds.getHeight() / 21600.0F;
            adj4X = CommonUtils.toFloat(widget.styleRef.values.get(1).value) * bounds.getWidth() / 21600.0F;
         } else {
            adj1Y = 0.0F;
            adj1X = 0.0F;
            adj2Y = 0.0F;
            adj2X = 0.0F;
            adj3Y = 0.0F;
            adj3X = 0.0F;
            adj4Y = 0.0F;
            adj4X = 0.0F;
         }
      } else if (count == 3) {
         if (widget.styleRef.values.get(0).id == 327 && widget.styleRef.values.get(1).id == 328
            && widget.styleRef.values.get(2).id == 329) {
            adj1Y = AdjustValue.scale(widget.styleRef.values.get(0).value, 21600.0F, bounds.height);
            adj1X = AdjustValue.scale(widget.styleRef.values.get(0).value, 21600.0F, bounds.width);
            adj2Y = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(1).value, bounds.height, 21600.0F);
            adj2X = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(1).value, bounds.width, 21600.0F);
            adj3Y = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(2).value, bounds.height, 21600.0F);
            adj3X = CommonUtils.toFloat(widget.styleRef.values.get(2).value) * bounds.width / 21600.0F;
            adj4Y = bounds.height * 9468.0F / 21600.0F;
            adj4X = bounds.width * 9468.0F / 21600.0F;
         } else if (widget.styleRef.values.get(0).id == 327 && widget.styleRef.values.get(1).id == 329
            && widget.styleRef.values.get(2).id == 330) {
            adj1Y = CommonUtils.toFloat(widget.styleRef.values.get(0).getValue()) / 21600.0F * bounds.getHeight();
            adj1X = CommonUtils.toFloat(widget.styleRef.values.get(0).getValue()) / 21600.0F * bounds.getWidth();
            adj2Y = bounds.getHeight() * 8048.0F / 21600.0F;
            adj2X = bounds.getWidth() * 8048.0F / 21600.0F;
            adj3Y = CommonUtils.toFloat(widget.styleRef.values.get(1).getValue()) * bounds.getHeight() / 21600.0F;
            adj3X = CommonUtils.toFloat(widget.styleRef.values.get(1).getValue()) * bounds.getWidth() / 21600.0F;
            adj4Y = CommonUtils.toFloat(widget.styleRef.values.get(2).getValue()) * bounds.getHeight() / 21600.0F;
            adj4X = CommonUtils.toFloat(widget.styleRef.values.get(2).value) * bounds.getWidth() / 21600.0F;
         } else if (widget.styleRef.values.get(0).id == 328
            && widget.styleRef.values.get(1).id == 329
            && widget.styleRef.values.get(2).getId() == 330) {
            adj1Y = bounds.getHeight() * 0.24851851F;
            adj1X = bounds.getWidth() * 5368.0F / 21600.0F;
            adj2Y = CommonUtils.toFloat(widget.styleRef.values.get(0).getValue()) * bounds.getHeight() / 21600.0F;
            adj2X = CommonUtils.toFloat(widget.styleRef.values.get(0).getValue()) * bounds.getWidth() / 21600.0F;
            adj3Y = CommonUtils.toFloat(widget.styleRef.values.get(1).getValue()) * bounds.getHeight() / 21600.0F;
            adj3X = CommonUtils.toFloat(widget.styleRef.values.get(1).getValue()) * bounds.getWidth() / 21600.0F;
            adj4Y = CommonUtils.toFloat(widget.styleRef.values.get(2).getValue()) * bounds.getHeight() / 21600.0F;
            adj4X = CommonUtils.toFloat(widget.styleRef.values.get(2).value) * bounds.getWidth() / 21600.0F;
         } else if (widget.styleRef.values.get(0).id == 327
            && widget.styleRef.values.get(1).getId() == 328
            && widget.styleRef.values.get(2).getId() == 330) {
            adj1Y = CommonUtils.toFloat(widget.styleRef.values.get(0).getValue()) / 21600.0F * bounds.getHeight();
            adj1X = CommonUtils.toFloat(widget.styleRef.values.get(0).getValue()) / 21600.0F * bounds.getWidth();
            adj2Y = CommonUtils.toFloat(widget.styleRef.values.get(1).getValue()) * bounds.getHeight() / 21600.0F;
            adj2X = CommonUtils.toFloat(widget.styleRef.values.get(1).getValue()) * bounds.getWidth() / 21600.0F;
            adj3Y = bounds.getHeight() * 2716.0F / 21600.0F;
            adj3X = bounds.getWidth() * 2716.0F / 21600.0F;
            adj4Y = CommonUtils.toFloat(widget.styleRef.values.get(2).getValue()) * bounds.getHeight() / 21600.0F;
            adj4X = CommonUtils.toFloat(widget.styleRef.values.get(2).value) * bounds.getWidth() / 21600.0F;
         } else {
            adj1Y = 0.0F;
            adj1X = 0.0F;
            adj2Y = 0.0F;
            adj2X = 0.0F;
            adj3Y = 0.0F;
            adj3X = 0.0F;
            adj4Y = 0.0F;
            adj4X = 0.0F;
         }
      } else if (count == 4) {
         adj1Y = AdjustValue.scale(widget.styleRef.values.get(0).value, 21600.0F, bounds.height);
         adj1X = AdjustValue.scale(widget.styleRef.values.get(0).value, 21600.0F, bounds.width);
         adj2Y = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(1).value, bounds.height, 21600.0F);
         adj2X = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(1).value, bounds.width, 21600.0F);
         adj3Y = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(2).value, bounds.height, 21600.0F);
         adj3X = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(2).value, bounds.width, 21600.0F);
         adj4Y = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(3).value, bounds.height, 21600.0F);
         adj4X = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(3).value, bounds.width, 21600.0F);
      } else {
         adj1Y = 0.24851851F * bounds.height;
         adj1X = 5368.0F * bounds.width / 21600.0F;
         adj2Y = bounds.height * 8048.0F / 21600.0F;
         adj2X = 8048.0F * bounds.width / 21600.0F;
         adj3Y = bounds.height * 2716.0F / 21600.0F;
         adj3X = 2716.0F * bounds.width / 21600.0F;
         adj4Y = bounds.height * 9468.0F / 21600.0F;
         adj4X = bounds.width * 9468.0F / 21600.0F;
      }

      // Example used below: bounds at (0, 0) sized 216 by 216 with defaults give adj1 53.68, adj2
      // 80.48, adj3 27.16 and adj4 94.68 on both axes.
      float x = bounds.x;
      float y = bounds.y;
      float height = bounds.height;
      // Vertices run left tip, top tip at index 8, right tip at 16 and bottom tip at 24, each tip
      // sitting at an edge midpoint and followed by its shoulders and stem corners; the array
      // order is the polygon's winding.
      points[0] = new Point3(x, height / 2.0F + y);
      points[1] = new Point3(x + adj3X, y + adj2Y);
      points[2] = new Point3(x + adj3X, y + adj4Y);
      float width = bounds.width;
      // The stem thickness is twice adj1; with the example, 107.36 horizontally and vertically.
      float stemWidth = adj1X * 2.0F;
      // The horizontal and vertical stem edges on the left and top come from the centred helpers,
      // fed the full extent, the stem thickness, 2 and the starting coordinate.
      points[3] = new Point3(gk1.centred(width, stemWidth, 2.0F, x), y + adj4Y);
      float stemHeight = adj1Y * 2.0F;
      points[4] = new Point3(gk1.centred(width, stemWidth, 2.0F, x), gk1.centred(height, stemHeight, 2.0F, y));
      points[5] = new Point3(x + adj4X, gk1.centred(height, stemHeight, 2.0F, y));
      points[6] = new Point3(x + adj4X, y + adj3Y);
      points[7] = new Point3(x + adj2X, y + adj3Y);
      // Top tip at the horizontal centre of the top edge; with the example, (108, 0).
      points[8] = new Point3(width / 2.0F + x, y);
      points[9] = new Point3(width + x - adj2X, y + adj3Y);
      points[10] = new Point3(width + x - adj4X, y + adj3Y);
      points[11] = new Point3(width + x - adj4X, gk1.centred(height, stemHeight, 2.0F, y));
      // width - (width - stemWidth) / 2 + x is the right edge of a stem of stemWidth centred
      // horizontally; with the example, 216 - 54.32 = 161.68.
      points[12] = new Point3(width - (width - stemWidth) / 2.0F + x, gk1.centred(height, stemHeight, 2.0F, y));
      points[13] = new Point3(width - (width - stemWidth) / 2.0F + x, y + adj4Y);
      points[14] = new Point3(width + x - adj3X, y + adj4Y);
      points[15] = new Point3(width + x - adj3X, y + adj2Y);
      points[16] = new Point3(width + x, height / 2.0F + y);
      points[17] = new Point3(width + x - adj3X, height + y - adj2Y);
      points[18] = new Point3(width + x - adj3X, height + y - adj4Y);
      // Bottom and right-hand stem corners use a different centred helper whose last argument is
      // the far edge (width + x or height + y) instead of the start.
      points[19] = new Point3(androidx.appcompat.widget.a_2.centred(width, stemWidth, 2.0F, width + x), height + y - adj4Y);
      points[20] = new Point3(width - (width - stemWidth) / 2.0F + x, androidx.appcompat.widget.a_2.centred(height, stemHeight, 2.0F, height + y));
      points[21] = new Point3(width - adj4X + x, androidx.appcompat.widget.a_2.centred(height, stemHeight, 2.0F, height + y));
      points[22] = new Point3(width + x - adj4X, height + y - adj3Y);
      points[23] = new Point3(width + x - adj2X, height + y - adj3Y);
      points[24] = new Point3(width / 2.0F + x, height + y);
      points[25] = new Point3(adj2X + x, height + y - adj3Y);
      points[26] = new Point3(x + adj4X, height + y - adj3Y);
      points[27] = new Point3(adj4X + x, androidx.appcompat.widget.a_2.centred(height, stemHeight, 2.0F, height + y));
      points[28] = new Point3(gk1.centred(width, stemWidth, 2.0F, x), androidx.appcompat.widget.a_2.centred(height, stemHeight, 2.0F, height + y));
      points[29] = new Point3(gk1.centred(width, stemWidth, 2.0F, x), height + y - adj4Y);
      points[30] = new Point3(x + adj3X, height + y - adj4Y);
      points[31] = new Point3(x + adj3X, height + y - adj2Y);
      // The whole array goes in as one polygon, so a null slot or a reordered index would change
      // or break the outline.
      path.addPolygon(points);
      return path;
   }

   /**
    * Returns a new path per call and never the same object twice; depth selects orientation in
    * variants 0 to 2, and variant 2 ignores the passed bounds except through widget.getBounds().
    */
   @Override
   public final GraphicsPath newPaint(Rect3 bounds) {
      int variant = this.variant;
      // startX and startY from ElementDrawer are the origin for variants 2 and 3, while variants
      // 0, 1, 4 and the default use the bounds' own x and y.
      float originY = this.startY;
      float originX = this.startX;
      FormWidget widget = this.element;
      switch (variant) {
         case 0: {
            float x = bounds.x;
            float y = bounds.y;
            float width = bounds.width;
            float height = bounds.height;
            // offset is the width left over after the scaled first value, or 0.7343981 of the
            // width by default; for a width of 200 with no values, 200 - 146.88 = 53.12.
            float offset = width - (widget.styleRef.values.size() > 0
               ? AdjustValue.scale(widget.styleRef.values.get(0).value, 21600.0F, width)
               : 0.7343981F * width);
            GraphicsPath path = new GraphicsPath();
            Point3[] points = new Point3[6];
            // Depth 1 or 2 draws the chevron pointing right, depth 3 or 4 points it left, and any
            // other depth returns the empty path.
            int depth = widget.depth;
            if (depth != 1 && depth != 2) {
               if (depth == 3 || depth == 4) {
                  // Points run right top, inner top, left middle tip, inner bottom, right bottom
                  // and the notch at right - offset on the middle line.
                  float right = width + x;
                  points[0] = new Point3(right, y);
                  float inner = x + offset;
                  points[1] = new Point3(inner, y);
                  float middleY = height / 2.0F + y;
                  points[2] = new Point3(x, middleY);
                  float bottom = y + height;
                  points[3] = new Point3(inner, bottom);
                  points[4] = new Point3(right, bottom);
                  points[5] = new Point3(right - offset, middleY);
                  // Six explicit segments join the points in order, the last one going from
                  // points[5] back to points[0] so the segments form a loop.
                  path.addLine(points[0], points[1]);
                  path.addLine(points[1], points[2]);
                  path.addLine(points[2], points[3]);
                  path.addLine(points[3], points[4]);
                  path.addLine(points[4], points[5]);
                  path.addLine(points[5], points[0]);
               }
            } else {
               // Right-pointing form: left top corner, shoulder at right - offset, tip at the
               // right middle, lower shoulder, left bottom corner, then the notch at x + offset on
               // the middle line.
               points[0] = new Point3(x, y);
               float right = width + x;
               float inner = right - offset;
               points[1] = new Point3(inner, y);
               float middleY = height / 2.0F + y;
               points[2] = new Point3(right, middleY);
               float bottom = y + height;
               points[3] = new Point3(inner, bottom);
               points[4] = new Point3(x, bottom);
               points[5] = new Point3(x + offset, middleY);
               path.addPolygon(points);
            }
            return path;
         }
         case 1: {
            float x = bounds.x;
            float y = bounds.y;
            float width = bounds.width;
            float height = bounds.height;
            // Ends are arcs 0.3 of the width wide with flat edges between 0.15 and 0.85 of the
            // width; for a width of 100 the lines run from x + 15 to x + 85.
            GraphicsPath path = new GraphicsPath();
            int depth = widget.depth;
            // Depth 3 or 4 builds the mirrored form with the arcs on the other side; any depth
            // besides 1 to 4 returns an empty path.
            if (depth != 1 && depth != 2) {
               if (depth == 3 || depth == 4) {
                  // Arc angles are degrees; a negative sweep runs the arc in the opposite
                  // direction, which keeps each arc joined to the end of the segment before it.
                  float inset = 0.15F * width;
                  path.addLineCoords(x, y, x + inset, y);
                  float arcX = bounds.width * 0.7F + x;
                  float arcWidth = width * 0.3F;
                  path.addArc(arcX, y, arcWidth, height, 270.0F, 180.0F);
                  float bottom = y + height;
                  path.addLineCoords(width * 0.85F + x, bottom, x, bottom);
                  path.addArc(x - inset, y, arcWidth, height, 90.0F, -180.0F);
               }
            } else {
               // The left arc starts at 90 degrees and sweeps 180, then the top edge, the right
               // arc sweeping back from 270, and the bottom edge returning to the left.
               float arcWidth = width * 0.3F;
               path.addArc(x, y, arcWidth, height, 90.0F, 180.0F);
               float left = 0.15F * width + x;
               float right = width * 0.85F + x;
               path.addLineCoords(left, y, right, y);
               path.addArc(right, y, arcWidth, height, 270.0F, -180.0F);
               float bottom = y + height;
               path.addLineCoords(right, bottom, left, bottom);
            }
            return path;
         }
         case 2: {
            // Width and height come from the element's bounds, not from the bounds argument, and
            // the vertices are placed from startX and startY.
            float width = widget.getBounds().width;
            float height = widget.getBounds().height;
            int count = widget.styleRef.values.size();
            float adj1;
            float adj2;
            float adj3;
            float adj4;
            // Id 327 sets the body length, 328 the head's shoulder depth, 329 where the head
            // begins and 330 the shaft inset; unmatched ids or combinations zero all four.
            if (count == 1) {
               if (widget.styleRef.values.get(0).id == 327) {
                  // adj1 and adj3 are measured from the far side, width minus the scaled value,
                  // while adj2 and adj4 are scaled directly by the height.
                  adj1 = width - CommonUtils.toFloat(widget.styleRef.values.get(0).value) / 21600.0F * width;
                  adj2 = 5233.0F * height / 21600.0F;
                  adj3 = 18106.0F * width / 21600.0F;
                  adj4 = 7905.0F * height / 21600.0F;
               } else if (widget.styleRef.values.get(0).id == 328) {
                  adj1 = 14294.0F * width / 21600.0F;
                  adj2 = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(0).value, height, 21600.0F);
                  adj3 = 18106.0F * width / 21600.0F;
                  adj4 = 7905.0F * height / 21600.0F;
               } else if (widget.styleRef.values.get(0).id == 329) {
                  adj1 = 14294.0F * width / 21600.0F;
                  adj2 = 5233.0F * height / 21600.0F;
                  adj3 = width - CommonUtils.toFloat(widget.styleRef.values.get(0).value) * width / 21600.0F;
                  adj4 = 7905.0F * height / 21600.0F;
               } else if (widget.styleRef.values.get(0).id == 330) {
                  adj1 = 14294.0F * width / 21600.0F;
                  adj2 = 5233.0F * height / 21600.0F;
                  adj3 = 18106.0F * width / 21600.0F;
                  adj4 = CommonUtils.toFloat(widget.styleRef.values.get(0).value) * height / 21600.0F;
               } else {
                  adj4 = 0.0F;
                  adj3 = 0.0F;
                  adj1 = 0.0F;
                  adj2 = 0.0F;
               }
            } else if (count == 2) {
               if (widget.styleRef.values.get(0).id == 327 && widget.styleRef.values.get(1).id == 328) {
                  adj1 = width - CommonUtils.toFloat(widget.styleRef.values.get(0).value) / 21600.0F * width;
                  adj2 = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(1).value, height, 21600.0F);
                  adj3 = 18106.0F * width / 21600.0F;
                  adj4 = 7905.0F * height / 21600.0F;
               } else if (widget.styleRef.values.get(0).id == 327 && widget.styleRef.values.get(1).id == 329) {
                  adj1 = width - CommonUtils.toFloat(widget.styleRef.values.get(0).value) / 21600.0F * width;
                  adj2 = 5233.0F * height / 21600.0F;
                  adj3 = width - CommonUtils.toFloat(widget.styleRef.values.get(1).value) * width / 21600.0F;
                  adj4 = 7905.0F * height / 21600.0F;
               } else if (widget.styleRef.values.get(0).id == 327 && widget.styleRef.values.get(1).id == 330) {
                  adj1 = width - CommonUtils.toFloat(widget.styleRef.values.get(0).value) / 21600.0F * width;
                  adj2 = 5233.0F * height / 21600.0F;
                  adj3 = 18106.0F * width / 21600.0F;
                  adj4 = CommonUtils.toFloat(widget.styleRef.values.get(1).value) * height / 21600.0F;
               } else if (widget.styleRef.values.get(0).id == 328 && widget.styleRef.values.get(1).id == 329) {
                  adj2 = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(0).value, height, 21600.0F);
                  adj1 = 14294.0F * width / 21600.0F;
                  adj3 = width - CommonUtils.toFloat(widget.styleRef.values.get(1).value) * width / 21600.0F;
                  adj4 = 7905.0F * height / 21600.0F;
               } else if (widget.styleRef.values.get(0).id == 328 && widget.styleRef.values.get(1).id == 330) {
                  adj1 = 14294.0F * width / 21600.0F;
                  adj2 = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(0).value, height, 21600.0F);
                  adj3 = 18106.0F * width / 21600.0F;
                  adj4 = CommonUtils.toFloat(widget.styleRef.values.get(1).value) * height / 21600.0F;
               } else if (widget.styleRef.values.get(0).id == 329 && widget.styleRef.values.get(1).id == 330) {
                  adj1 = 14294.0F * width / 21600.0F;
                  adj2 = 5233.0F * height / 21600.0F;
                  adj3 = width - CommonUtils.toFloat(widget.styleRef.values.get(0).value) * width / 21600.0F;
                  adj4 = CommonUtils.toFloat(widget.styleRef.values.get(1).value) * height / 21600.0F;
               } else {
                  adj4 = 0.0F;
                  adj3 = 0.0F;
                  adj1 = 0.0F;
                  adj2 = 0.0F;
               }
            } else if (count == 3) {
               if (widget.styleRef.values.get(0).id == 327 && widget.styleRef.values.get(1).id == 328
                  && widget.styleRef.values.get(2).id == 329) {
                  adj1 = width - CommonUtils.toFloat(widget.styleRef.values.get(0).value) / 21600.0F * width;
                  adj2 = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(1).value, height, 21600.0F);
                  adj3 = width - CommonUtils.toFloat(widget.styleRef.values.get(2).value) * width / 21600.0F;
                  adj4 = 7905.0F * height / 21600.0F;
               } else if (widget.styleRef.values.get(0).id == 327 && widget.styleRef.values.get(1).id == 328
                  && widget.styleRef.values.get(2).id == 330) {
                  adj1 = width - CommonUtils.toFloat(widget.styleRef.values.get(0).value) / 21600.0F * width;
                  adj2 = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(1).value, height, 21600.0F);
                  adj3 = 18106.0F * width / 21600.0F;
                  adj4 = CommonUtils.toFloat(widget.styleRef.values.get(2).value) * height / 21600.0F;
               } else if (widget.styleRef.values.get(0).id == 327 && widget.styleRef.values.get(1).id == 329
                  && widget.styleRef.values.get(2).id == 330) {
                  adj1 = width - CommonUtils.toFloat(widget.styleRef.values.get(0).value) / 21600.0F * width;
                  adj2 = 5233.0F * height / 21600.0F;
                  adj3 = width - CommonUtils.toFloat(widget.styleRef.values.get(1).value) * width / 21600.0F;
                  adj4 = CommonUtils.toFloat(widget.styleRef.values.get(2).value) * height / 21600.0F;
               } else if (widget.styleRef.values.get(0).id == 328 && widget.styleRef.values.get(1).id == 329
                  && widget.styleRef.values.get(2).id == 330) {
                  adj2 = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(0).value, height, 21600.0F);
                  adj3 = width - CommonUtils.toFloat(widget.styleRef.values.get(1).value) * width / 21600.0F;
                  adj1 = 14294.0F * width / 21600.0F;
                  adj4 = CommonUtils.toFloat(widget.styleRef.values.get(2).value) * height / 21600.0F;
               } else {
                  adj4 = 0.0F;
                  adj3 = 0.0F;
                  adj1 = 0.0F;
                  adj2 = 0.0F;
               }
            } else if (count == 4) {
               adj1 = width - CommonUtils.toFloat(widget.styleRef.values.get(0).value) / 21600.0F * width;
               adj2 = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(1).value, height, 21600.0F);
               adj3 = width - CommonUtils.toFloat(widget.styleRef.values.get(2).value) * width / 21600.0F;
               adj4 = CommonUtils.toFloat(widget.styleRef.values.get(3).value) * height / 21600.0F;
            } else {
               adj1 = 14294.0F * width / 21600.0F;
               adj2 = 5233.0F * height / 21600.0F;
               adj3 = 18106.0F * width / 21600.0F;
               adj4 = 7905.0F * height / 21600.0F;
            }

            // With the defaults on 216 by 216: halfHeight 108, tipOffset 34.94, tipInset 181.06,
            // headDepth 52.33 and shaftInset 79.05.
            float halfHeight = height / 2.0F;
            float tipOffset = width - adj3;
            // width - (width - adj3) reduces to adj3, and the next two lines reduce to adj2 and
            // adj4 the same way.
            float tipInset = width - tipOffset;
            float headDepth = halfHeight - (halfHeight - adj2);
            float shaftInset = halfHeight - (height - adj4 * 2.0F) / 2.0F;
            GraphicsPath path = new GraphicsPath();
            Point3[] points = new Point3[11];
            int depth = widget.depth;
            // Depth 1 or 2 points the tip left at originX; depth 3 or 4 points it right at originX
            // + width; any other depth returns the empty path before any point is built.
            if (depth != 1 && depth != 2) {
               if (depth != 3 && depth != 4) {
                  return path;
               }
               // Right-pointing arrow: body rectangle from originX to originX + adj1, shaft
               // corners at shaftInset from the top and bottom, head shoulders at headDepth, tip
               // at the right middle.
               points[0] = new Point3(originX, originY);
               float bodyRight = adj1 + originX;
               points[1] = new Point3(bodyRight, originY);
               float shaftTop = originY + shaftInset;
               points[2] = new Point3(bodyRight, shaftTop);
               float headX = tipInset + originX;
               points[3] = new Point3(headX, shaftTop);
               points[4] = new Point3(headX, originY + headDepth);
               points[5] = new Point3(width + originX, halfHeight + originY);
               float bottom = originY + height;
               points[6] = new Point3(headX, bottom - headDepth);
               float shaftBottom = bottom - shaftInset;
               points[7] = new Point3(headX, shaftBottom);
               points[8] = new Point3(bodyRight, shaftBottom);
               points[9] = new Point3(bodyRight, bottom);
               points[10] = new Point3(originX, bottom);
            } else {
               // Left-pointing arrow: body on the right from right - adj1; with the defaults on
               // 216 by 216 the body starts at originX + 73.06 and the head at originX + 34.94.
               float right = width + originX;
               float bodyLeft = right - adj1;
               points[0] = new Point3(bodyLeft, originY);
               points[1] = new Point3(right, originY);
               float bottom = height + originY;
               points[2] = new Point3(right, bottom);
               points[3] = new Point3(bodyLeft, bottom);
               float shaftBottom = bottom - shaftInset;
               points[4] = new Point3(bodyLeft, shaftBottom);
               float headX = tipOffset + originX;
               points[5] = new Point3(headX, shaftBottom);
               points[6] = new Point3(headX, bottom - headDepth);
               points[7] = new Point3(originX, halfHeight + originY);
               points[8] = new Point3(headX, headDepth + originY);
               float shaftTop = originY + shaftInset;
               points[9] = new Point3(headX, shaftTop);
               points[10] = new Point3(bodyLeft, shaftTop);
            }
            // Both orientations fill all eleven slots before the polygon is added.
            path.addPolygon(points);
            return path;
         }
         case 3: {
            GraphicsPath path = new GraphicsPath();
            Point3[] points = new Point3[8];
            float radius;
            // The radius scales the first value against the shorter side, or defaults to 0.13 of
            // the height; a 100 by 60 box with no values gets radius 7.8 and diameter 15.6.
            if (widget.styleRef.values.size() > 0) {
               float min = Math.min(bounds.width, bounds.height);
               radius = android.support.v4.media.a_2.scaleValue(widget.styleRef.values.get(0).value, min, 21600.0F);
            } else {
               radius = bounds.height * 0.13F;
            }

            // A zero or negative radius, including one scaled from a zero value, falls back to a
            // closed plain rectangle.
            if (radius <= 0.0F) {
               path.addRect(bounds);
               path.close();
            } else {
               float diameter = radius * 2.0F;
               float negativeRadius = -radius;
               // These assignments change the caller's bounds object, moving its location to one
               // radius above and left of the origin; the arcs below read the moved x and y.
               bounds.x = negativeRadius + originX;
               bounds.y = negativeRadius + originY;
               // corner is the box of the top-left arc, one diameter square.
               Point3 corner = bounds.getLocation();
               float cornerX = corner.x;
               float cornerY = corner.y;
               float left = radius + originX;
               points[0] = new Point3(left, originY);
               float width = bounds.width;
               float right = width - radius + originX;
               points[1] = new Point3(right, originY);
               float edgeX = width + originX;
               float top = radius + originY;
               points[2] = new Point3(edgeX, top);
               float height = bounds.height;
               float bottom = height - radius + originY;
               points[3] = new Point3(edgeX, bottom);
               float edgeY = height + originY;
               points[4] = new Point3(right, edgeY);
               points[5] = new Point3(left, edgeY);
               // Drawing starts with the left edge going up, then alternates arcs and edges
               // clockwise round the corners; each edge point pair is placed radius in from the
               // box's side.
               path.addLine(points[6] = new Point3(originX, bottom), points[7] = new Point3(originX, top));
               path.addArc(cornerX, cornerY, diameter, diameter, 90.0F, -90.0F);
               path.addLine(points[0], points[1]);
               // arcRight works out to originX - radius + width and arcBottom to originY - radius
               // + height, since they use the moved location.
               float arcRight = bounds.x + bounds.width;
               path.addArc(arcRight, cornerY, diameter, diameter, 180.0F, -90.0F);
               path.addLine(points[2], points[3]);
               float arcTop = bounds.y;
               float arcBottom = bounds.height + arcTop;
               path.addArc(arcRight, arcBottom, diameter, diameter, 270.0F, -90.0F);
               path.addLine(points[4], points[5]);
               path.addArc(bounds.x, arcBottom, diameter, diameter, 360.0F, -90.0F);
               path.addLine(points[6], points[7]);
            }

            return path;
         }
         // The 32-vertex outline is built separately so this switch stays small.
         case 4:
            return this.buildOutline(bounds);
         // Variants 5 and above, and negative ones, get the rectangle of the bounds.
         default: {
            GraphicsPath path = new GraphicsPath();
            path.addRectCoords(bounds.x, bounds.y, bounds.width, bounds.height);
            return path;
         }
      }
   }

   /**
    * Only variant 0 positions its own text; it draws through ShapeFactory.drawText instead of
    * calling ElementDrawer's version.
    */
   @Override
   public final void drawContent() {
      switch (this.variant) {
         case 0: {
            AbstractCanvas canvas = this.canvas;
            // Calling getClass throws NullPointerException if the canvas is null, so a missing
            // canvas fails here before any layout work.
            canvas.getClass();
            FormWidget widget = this.element;
            Rect3 bounds = widget.getBounds();
            // When zoom is not hidden, the text box is passed to inflate with the negated half of
            // zoom.scale on both axes.
            if (!widget.zoom.isHidden()) {
               float inset = -(widget.zoom.scale / 2.0F);
               bounds.inflate(inset, inset);
            }

            // indent is a ninth of the widget width and padding a quarter of the font size; for a
            // width of 90 and size 12, indent 10 and padding 3.
            float indent = widget.getBounds().width / 9.0F;
            float fontSize = widget.font.getSize();
            // Reads the renderer's default font; the value itself is not used here
            Font defaultFont = ShapeFactory.defaultFont;
            float padding = fontSize / 4.0F;
            int align = widget.align;
            // Alignment 7 or 9 moves the left edge right; 0 or 8 pulls the right edge in; any
            // other alignment leaves the box unchanged.
            if (align != 7 && align != 9) {
               if (align == 0 || align == 8) {
                  // Padding is added only when the matching inset is zero; with the example values
                  // and zero right inset, the width shrinks by 13.
                  if (widget.insets.right == 0) {
                     bounds.width -= padding;
                  }

                  bounds.width -= indent;
               }
            } else {
               // With zero left inset, x moves right by padding and then indent; with the example,
               // by 13 in total.
               if (widget.insets.left == 0) {
                  bounds.x += padding;
               }

               bounds.x += indent;
            }

            // Text consisting of a single newline is skipped; String.equals throws if text is
            // null.
            if (!widget.text.equals("\n")) {
               ShapeFactory.drawText(canvas, widget, bounds, widget.text, widget.stroke, widget.font, widget.color, widget.align, widget.valign);
            }

            return;
         }

         default:
            super.drawContent();
            return;
      }
   }

   /**
    * Changes only the rectangle handed to ElementDrawer's drawText.
    */
   @Override
   public final void drawText(Rect3 bounds) {
     switch (this.variant) {
        case 1:
           // Variant 1 keeps the middle two thirds of the width; for a width of 120 at x, the box
           // starts at x + 20 and is 80 wide.
           super.drawText(new Rect3(bounds.width / 6.0F + bounds.x, bounds.y, bounds.width * 2.0F / 3.0F, bounds.height));
           break;
        case 5:
           // Variant 5 passes the rectangle returned by ellipseTextBox for these bounds.
           super.drawText(com.google.android.gms.internal.measurement.oa_2.ellipseTextBox(bounds));
           break;
        // All other variants draw text in the bounds unchanged.
        default:
           super.drawText(bounds);
           break;
     }
   }
}
