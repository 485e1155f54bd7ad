/*
 * Draws a shape made of five paths over the element's bounds: a centre band, left and right end
 * pieces, and two fold pieces. drawDecorations asks createPath for each part, fills all five, then
 * strokes the same paths so outlines lie over the fills, and draws the element's content last.
 * createPath derives the side inset and fold height from the element's adjust values, storing them
 * in insetWidth and insetHeight before building the requested part; both fields are overwritten on
 * every call.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.graphics.Paint2;
import app.pdf.render.Brush;
import app.geometry.ArcHelper;

public final class PieBorderRenderer extends ElementDrawer {
   /**
    * The adjust amount divided by 21600; half the width minus it is the distance from each side to
    * the centre band.
    */
   public float insetWidth = 0.0F;
   /**
    * Fold height; the band's lower figure starts this far above the bottom.
    */
   public float insetHeight = 0.0F;

   public PieBorderRenderer(AbstractCanvas canvas, float x, float y, FormWidget element) {
      super(canvas, x, y, element);
   }

   @Override
   public final void drawDecorations() {
      FormWidget element = this.element;
      float left = element.left;
      float top = element.top;
      float width = element.width;
      float height = element.height;
      // The stroke brush is built from element.zoom, which below also decides whether outlines are
      // drawn at all.
      Brush strokeBrush = ShapeFactory.createStroke(element.zoom);
      GraphicsPath centerPath = this.createPath(left, top, width, height, 0);
      Paint2 centerPaint = ShapeFactory.createFill(element.styleState, centerPath);
      GraphicsPath leftEndPath = this.createPath(left, top, width, height, 1);
      Paint2 leftEndPaint = ShapeFactory.createFill(element.styleState, leftEndPath);
      GraphicsPath rightEndPath = this.createPath(left, top, width, height, 2);
      Paint2 rightEndPaint = ShapeFactory.createFill(element.styleState, rightEndPath);
      GraphicsPath leftFoldPath = this.createPath(left, top, width, height, 3);
      // Only the two folds go through createShadedFill with 0.8 and 0; the other three parts use
      // the plain fill.
      Paint2 leftFoldPaint = ShapeFactory.createShadedFill(element.styleState, leftFoldPath, 0.8F, 0.0F);
      GraphicsPath rightFoldPath = this.createPath(left, top, width, height, 4);
      Paint2 rightFoldPaint = ShapeFactory.createShadedFill(element.styleState, rightFoldPath, 0.8F, 0.0F);
      // Fills are drawn only when styleState.isReady() returns false.
      boolean noFill = element.styleState.isReady();
      AbstractCanvas canvas = this.canvas;
      if (!noFill) {
         canvas.drawPath(null, centerPaint, centerPath);
         canvas.drawPath(null, leftEndPaint, leftEndPath);
         canvas.drawPath(null, rightEndPaint, rightEndPath);
         canvas.drawPath(null, leftFoldPaint, leftFoldPath);
         canvas.drawPath(null, rightFoldPaint, rightFoldPath);
      }

      if (!element.zoom.isEmpty()) {
         canvas.drawSmoothCurve(strokeBrush, centerPath);
         canvas.drawSmoothCurve(strokeBrush, leftEndPath);
         canvas.drawSmoothCurve(strokeBrush, rightEndPath);
         canvas.drawSmoothCurve(strokeBrush, leftFoldPath);
         canvas.drawSmoothCurve(strokeBrush, rightFoldPath);
      }

      this.drawContent();
   }

   // part: 0 center, 1 left end, 2 right end, 3 left fold, anything else right fold
   public final GraphicsPath createPath(float left, float top, float width, float height, int part) {
      GraphicsPath path = new GraphicsPath();
      FormWidget element = this.element;
      float thirdWidth;
      Object adjustValue;
      float horizontalAdjust;
      // adjust value 327 overrides the vertical default, 328 the horizontal one
      if (element.adjustValues.values.size() != 2) {
         if (element.adjustValues.values.size() == 1) {
            float verticalAdjust;
            if (element.adjustValues.values.get(0).id == 327) {
               float elementHeight = element.height;
               verticalAdjust = android.support.v4.media.a_2.scaleValue(element.adjustValues.values.get(0).value, elementHeight, 21600.0F);
            } else {
               verticalAdjust = element.height * 5452.0F / 21600.0F;
            }

            this.insetHeight = verticalAdjust;
            if (element.adjustValues.values.get(0).id == 328) {
               thirdWidth = element.width / 3.0F;
               adjustValue = element.adjustValues.values.get(0);
               horizontalAdjust = CommonUtils.toFloat(((ArcSegment) adjustValue).value) * thirdWidth;
            } else {
               horizontalAdjust = element.width / 3.0F * 18753.0F;
            }
         } else {
            // With no values, a 300 by 216 element gets insetHeight 216*5452/21600 = 54.52 and
            // horizontalAdjust 100*18753, so insetWidth becomes 86.82 after the division below.
            this.insetHeight = element.height * 5452.0F / 21600.0F;
            horizontalAdjust = element.width / 3.0F * 18753.0F;
         }
      } else {
         float elementHeight = element.height;
         this.insetHeight = android.support.v4.media.a_2.scaleValue(element.adjustValues.values.get(0).value, elementHeight, 21600.0F);
         thirdWidth = element.width / 3.0F;
         adjustValue = element.adjustValues.values.get(1);
         horizontalAdjust = CommonUtils.toFloat(((ArcSegment) adjustValue).value) * thirdWidth;
      }

      this.insetWidth = horizontalAdjust / 21600.0F;
      // Continuing that example: sideInset = 150 - 86.82 = 63.18, bodyOffset = 161.48, and
      // foldHeight works out to insetHeight, 54.52.
      float sideInset = width / 2.0F - this.insetWidth;
      float bodyOffset = height - this.insetHeight;
      float foldHeight = height - bodyOffset;
      switch (part) {
         // A first closed figure has arcs 0.0555*width wide and foldHeight/2 high at both ends of
         // a line at bodyY; 0.0277 is half that width, so lines start where arcs end. A second
         // figure runs up the right edge, across the top between corner arcs, and down the left
         // edge.
         case 0: {
            float startX = left + sideInset;
            float bodyY = bodyOffset + top;
            float arcWidth = width * 0.0555F;
            float arcHeight = foldHeight / 2.0F;
            path.addArc(startX, bodyY, arcWidth, arcHeight, 180.0F, 90.0F);
            float halfArcWidth = 0.0277F * width;
            float lineStartX = startX + halfArcWidth;
            float right = left + width;
            path.addLine(lineStartX, bodyY, right - halfArcWidth - sideInset, bodyY);
            float rightArcX = right - arcWidth - sideInset;
            path.addArc(rightArcX, bodyY, arcWidth, arcHeight, -90.0F, 90.0F);
            path.closeFigure();
            float endX = right - sideInset;
            float lowerY = androidx.datastore.preferences.protobuf.t0_2.b(foldHeight, 3.0F, 4.0F, top + height);
            float upperY = ArcHelper.addScaledLine(foldHeight, 4.0F, top, path, endX, lowerY, endX);
            path.addArc(rightArcX, top, arcWidth, arcHeight, 0.0F, -90.0F);
            path.addLine(endX - halfArcWidth, top, lineStartX, top);
            path.addArc(startX, top, arcWidth, arcHeight, 270.0F, -90.0F);
            path.addLine(startX, upperY, startX, lowerY);
            break;
         }
         // From the outer edge at fold depth inward to the band edge, down, through a curl of two
         // arcs, toward a tip at one eighth of the width, and back to the start.
         case 1: {
            float foldY = top + foldHeight;
            float innerX = sideInset + left;
            path.addLine(left, foldY, innerX, foldY);
            float bottom = top + height;
            path.addLine(innerX, foldY, innerX, bottom - 3.0F * foldHeight / 4.0F);
            float bodyY = top + bodyOffset;
            float arcHeight = foldHeight / 2.0F;
            float arcWidth = width * 0.0555F;
            path.addArc(innerX, bodyY, arcWidth, arcHeight, 180.0F, -90.0F);
            float lineY = bottom - arcHeight;
            path.addLine(width * 0.0277F + innerX, lineY, 0.1F * width + innerX, lineY);
            path.addArc(0.0722F * width + innerX, bodyY + arcHeight, arcWidth, arcHeight, 270.0F, 180.0F);
            float tipX = 0.125F * width + left;
            path.addLine(tipX, ArcHelper.addScaledLine(bodyOffset, 2.0F, foldY, path, left, bottom, tipX), left, foldY);
            path.closeLastFigure();
            break;
         }
         // Mirrors the left end: the tip sits at 0.875 of the width, and the curl arc starts
         // 0.1277*width inside innerX, which is the left end's 0.0722 offset plus the 0.0555 arc
         // width, measured from the other side.
         case 2: {
            float right = left + width;
            float foldY = top + foldHeight;
            float innerX = right - sideInset;
            path.addLine(right, foldY, innerX, foldY);
            float bottom = top + height;
            path.addLine(innerX, foldY, innerX, bottom - 3.0F * foldHeight / 4.0F);
            float arcWidth = width * 0.0555F;
            float bodyY = top + bodyOffset;
            float arcHeight = foldHeight / 2.0F;
            path.addArc(right - arcWidth - sideInset, bodyY, arcWidth, arcHeight, 0.0F, 90.0F);
            path.addArc(innerX - width * 0.1277F, bodyY + arcHeight, arcWidth, arcHeight, 270.0F, -180.0F);
            float tipX = left + 0.875F * width;
            path.addLine(tipX, ArcHelper.addScaledLine(bodyOffset, 2.0F, foldY, path, right, bottom, tipX), right, foldY);
            path.closeLastFigure();
            break;
         }
         case 3: {
            float startX = left + sideInset;
            float bodyY = bodyOffset + top;
            float arcHeight = foldHeight / 2.0F;
            float arcWidth = width * 0.0555F;
            // Two arcs form the curl under the band and are closed; the lines then rise at startX
            // + 0.1277*width from a quarter fold height above the bottom to bodyY and run back to
            // the half-arc point.
            path.addArc(startX, bodyY, arcWidth, arcHeight, 270.0F, -180.0F);
            path.addArc(0.0722F * width + startX, bodyY + arcHeight, arcWidth, arcHeight, 270.0F, 90.0F);
            path.closeFigure();
            float foldX = width * 0.1277F + startX;
            path.addLine(foldX, top + height - foldHeight / 4.0F, foldX, bodyY);
            path.addLine(foldX, bodyY, width * 0.0277F + startX, bodyY);
            break;
         }
         // Any part value other than 0 to 3 builds the right fold, the left fold mirrored about
         // endX.
         default: {
            float right = left + width;
            float arcWidth = width * 0.0555F;
            float bodyY = bodyOffset + top;
            float arcHeight = foldHeight / 2.0F;
            path.addArc(right - arcWidth - sideInset, bodyY, arcWidth, arcHeight, 270.0F, 180.0F);
            float endX = right - sideInset;
            float foldX = endX - width * 0.1277F;
            path.addArc(foldX, bodyY + arcHeight, arcWidth, arcHeight, 270.0F, -90.0F);
            path.closeFigure();
            path.addLine(foldX, top + height - foldHeight / 4.0F, foldX, bodyY);
            path.addLine(foldX, bodyY, endX - width * 0.0277F, bodyY);
         }
      }

      return path;
   }
}
