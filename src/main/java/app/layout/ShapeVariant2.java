/*
 * Builds the outline paths for several shape variants and places their text. newPaint returns a
 * closed GraphicsPath chosen by variant: 0 is an arrow made of arcs and lines, 1 is two nested
 * ovals, 2 is a rounded rectangle, and any other value is a diamond. The constructor without a
 * variant fixes it at 0 and, for element depths 2 to 4, applies a flip to the canvas. drawText
 * shrinks the text box only for variant 3.
 */
package app.layout;

import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.graphics.Point3;
import app.graphics.Rect3;

public final class ShapeVariant2 extends ElementDrawer {
   public final int variant;

   public ShapeVariant2(AbstractCanvas canvas, float offsetX, float offsetY, FormWidget element) {
      super(canvas, offsetX, offsetY, element);
      this.variant = 0;
      FormWidget widget = this.element;
      AbstractCanvas target;
      Matrix2 transform;
      // Depth 2 flips vertically, depth 3 flips both axes, and depth 4 flips horizontally. Each
      // translation by the height or width keeps the shape inside its box; for depth 2, y = 0
      // lands at the bottom. Other depths apply no transform.
      switch(widget.depth) {
      case 2:
         transform = new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, widget.getBounds().height);
         target = this.canvas;
         break;
      case 3:
         transform = new Matrix2(-1.0F, 0.0F, 0.0F, -1.0F, widget.getBounds().width, widget.getBounds().height);
         target = this.canvas;
         break;
      case 4:
         transform = new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, widget.getBounds().width, 0.0F);
         target = this.canvas;
         break;
      default:
         return;
      }

      target.applyTransform(transform);
   }

   /**
    * This constructor leaves the canvas untransformed.
    */
   public ShapeVariant2(AbstractCanvas canvas, float offsetX, float offsetY, FormWidget element, int variant) {
      super(canvas, offsetX, offsetY, element);
      this.variant = variant;
   }

   @Override
   public final GraphicsPath newPaint(Rect3 bounds) {
      float baseY = this.originY;
      float baseX = this.originX;
      FormWidget widget = this.element;
      switch(this.variant) {
      // All proportions are fractions of the bounds. For a 100 by 100 box, the tail is 28 wide,
      // the outer arc radii are 40 by 36 and the head sits at 66.
      case 0: {
         float left = bounds.x;
         float top = bounds.y;
         float width = bounds.width;
         float height = bounds.height;
         float tailWidth = width * 0.28F;
         float innerTop = height * 0.26F;
         float tailDepth = 0.28F * height;
         float outerRadiusX = width * 0.4F;
         float outerRadiusY = height * 0.36F;
         float shaftBottom = height * 0.66F;
         float shaftWidth;
         // A zero tail width occurs only for zero width. In that case the shaft becomes a quarter
         // of the zoom scale and the tail depth is dropped.
         if (tailWidth == 0.0F) {
            shaftWidth = widget.zoom.scale / 4.0F;
            tailDepth = 0.0F;
         } else {
            shaftWidth = tailWidth;
         }

         GraphicsPath path = new GraphicsPath();
         // The inset centres the shaft under the tail: with a tail of 28 and a shaft of 28 it is
         // 14.
         float inset = tailWidth - shaftWidth / 2.0F;
         float innerRadiusX = outerRadiusX - shaftWidth;
         float innerRadiusY = outerRadiusY - innerTop;
         float outerArcWidth = outerRadiusX * 2.0F;
         float outerArcHeight = outerRadiusY * 2.0F;
         float rightArcX = width - outerRadiusX - inset + left;
         // The path runs clockwise over the outer arch, down the right shaft and around the head.
         // It returns through the inner arch with negative sweeps, goes down the left leg, and
         // then closes.
         path.addArc(left, top, outerArcWidth, outerArcHeight, 180.0F, 90.0F);
         path.lineSegment(left + outerRadiusX, top, rightArcX, top);
         path.addArc(rightArcX - outerRadiusX, top, outerArcWidth, outerArcHeight, 270.0F, 90.0F);
         float shaftRight = width - inset + left;
         float headTop = shaftBottom - tailDepth + top;
         path.lineSegment(shaftRight, outerRadiusY + top, shaftRight, headTop);
         float right = left + width;
         path.lineSegment(shaftRight, headTop, right, headTop);
         float tipX = width - tailWidth + left;
         float tipY = shaftBottom + top;
         path.lineSegment(right, headTop, tipX, tipY);
         float headWidth = tailWidth * 2.0F;
         float headLeft = right - headWidth;
         path.lineSegment(tipX, tipY, headLeft, headTop);
         path.lineSegment(headLeft, headTop, width - headWidth + left + inset, headTop);
         float innerArcY = top + innerTop;
         float innerArcWidth = innerRadiusX * 2.0F;
         float innerArcHeight = innerRadiusY * 2.0F;
         path.addArc(rightArcX - innerRadiusX, innerArcY, innerArcWidth, innerArcHeight, 0.0F, -90.0F);
         float innerLeft = shaftWidth + left;
         path.addArc(innerLeft, innerArcY, innerArcWidth, innerArcHeight, 270.0F, -90.0F);
         float legTop = outerRadiusY + top;
         float bottom = top + height;
         path.lineSegment(innerLeft, legTop, innerLeft, bottom);
         path.lineSegment(innerLeft, bottom, left, bottom);
         path.lineSegment(left, bottom, left, legTop);
         path.close();
         return path;
      }
      case 1: {
         float width = widget.getFrame().width;
         float height = widget.getFrame().height;
         // The frame size is used here rather than the bounds. The first style entry, taken
         // against 21600, sets the ratio; with no entries the ratio is 0.25.
         float ratio = widget.styleRef.entries.size() > 0 ? androidx.fragment.app.o_2.fraction(widget.styleRef.entries.get(0).value, 21600.0F) : 0.25F;
         GraphicsPath path = new GraphicsPath();
         path.addOval(baseX, baseY, width, height);
         // Negating the ratio shrinks the second oval inward. Ratio 0.25 on a frame 100 wide puts
         // the inner oval 25 in from the left, 50 wide.
         float inset = -ratio;
         float insetX = inset * width;
         float insetY = inset * height;
         path.addOval(baseX - insetX, baseY - insetY, insetX * 2.0F + width, insetY * 2.0F + height);
         return path;
      }
      case 2: {
         GraphicsPath path = new GraphicsPath();
         float radius;
         // The radius comes from the first style entry, scaled against the shorter side over
         // 21600. Otherwise it is 20% of the shorter side, so a 50 by 80 box gives 10. A radius of
         // zero or less draws a plain rectangle.
         if (widget.styleRef.entries.size() > 0) {
            float min = Math.min(bounds.width, bounds.height);
            radius = android.support.v4.media.a_2.scaleValue(widget.styleRef.entries.get(0).value, min, 21600.0F);
         } else {
            radius = Math.min(bounds.width, bounds.height) * 0.2F;
         }

         if (radius <= 0.0F) {
            path.addRect(bounds);
         } else {
            float diameter = radius * 2.0F;
            Point3 origin = bounds.getTopLeft();
            float left = origin.x;
            float top = origin.y;
            // Quarter arcs go clockwise, top-left, top-right, bottom-right, bottom-left, each in a
            // square one diameter wide.
            path.addArc(left, top, diameter, diameter, 180.0F, 90.0F);
            float right = bounds.x + bounds.width - diameter;
            path.addArc(right, top, diameter, diameter, 270.0F, 90.0F);
            float bottom = bounds.y + bounds.height - diameter;
            path.addArc(right, bottom, diameter, diameter, 0.0F, 90.0F);
            path.addArc(bounds.x, bottom, diameter, diameter, 90.0F, 90.0F);
         }

         path.close();
         return path;
      }
      default: {
         GraphicsPath path = new GraphicsPath();
         // The corners are the midpoints of the four sides, placed from the drawer's origin
         // instead of bounds.x and bounds.y.
         Point3[] corners = new Point3[]{new Point3(bounds.width / 2.0F + baseX, baseY), new Point3(bounds.width + baseX, bounds.height / 2.0F + baseY), new Point3(bounds.width / 2.0F + baseX, bounds.height + baseY), new Point3(baseX, bounds.height / 2.0F + baseY)};
         path.addLine(corners[0], corners[1]);
         path.addLine(corners[1], corners[2]);
         path.addLine(corners[2], corners[3]);
         path.addLine(corners[3], corners[0]);
         path.close();
         return path;
      }
      }
   }

   @Override
   public final void drawText(Rect3 bounds) {
      switch(this.variant) {
      case 3:
         // Variant 3 centres a half-size text box: a 100 by 60 box at (0,0) becomes 50 by 30 at
         // (25,15).
         super.drawText(new Rect3(bounds.x + bounds.width / 4.0F, bounds.y + bounds.height / 4.0F, bounds.width / 2.0F, bounds.height / 2.0F));
         break;
      default:
         super.drawText(bounds);
      }

   }
}
