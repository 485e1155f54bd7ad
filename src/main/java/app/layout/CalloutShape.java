/*
 * Draws one of several callout shape variants on the canvas, chosen by the `kind` value fixed at
 * construction, and falls back to the BaseShape2 behaviour for any kind it does not handle. `draw`
 * paints kinds 0 and 1 itself: kind 0 is a path built from guide commands, and kind 1 is a
 * can-like body with a lighter elliptical cap at one end. `createDrawable` returns outline paths
 * for kinds 2 to 8. `drawLabel`, `drawText`, `adjustBounds` and `insetBounds` move or shrink the
 * text rectangle for particular kinds. All methods read the inherited label, canvas and anchor
 * coordinates, and adjustment values in `label.valueList`, when present, replace the built-in
 * default proportions.
 */
package app.layout;

import app.geometry.PathFactory;
import app.chart3.CommonUtils;
import app.text.FontTypes;
import app.graphics.Bitmap2;
import app.graphics.ChartPainter;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.SizeF2;
import app.drawing.GradientBrush;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.drawing.PatternBrush;
import app.drawing.RequestExecutor;
import java.util.ArrayList;
import app.pdf.render.Brush;
import app.pdf.render.FontShape;

public final class CalloutShape extends BaseShape2 {
  /**
   * Every switch in the class branches on this value. It is 0 when the four-argument constructor
   * is used and cannot change after construction.
   */
  public final int kind;

  public CalloutShape(AbstractCanvas canvas, float left, float top, ChartContext model) {
    super(canvas, left, top, model);
    kind = 0;

    // Only shape type 4 gets the mirror. The five-argument constructor never applies it, whatever
    // the shape type.
    if (label.shapeType == 4) {
      // mirror horizontally across the inner width
      Matrix2 mirror = new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, label.getInnerBounds().width, 0.0F);
      // The matrix maps (x, y) to (w - x, y), where w is the inner width. With w = 100, a point at
      // x = 10 ends up at x = 90.
      this.canvas.applyTransform(mirror);
    }
  }

  public CalloutShape(AbstractCanvas canvas, float left, float top, ChartContext model, int kind) {
    super(canvas, left, top, model);
    this.kind = kind;
  }

  // blends each colour channel 40% towards white, keeping alpha
  public final Color2 lighten(Color2 color) {
    int red = color.getRed() & 255;
    int green = color.getGreen() & 255;
    // Blue is taken from the low byte of the packed argb value. The byte cast followed by the mask
    // keeps it in the range 0 to 255.
    int blue = (byte) (color.argb & 255) & 255;
    // Adding 0.5 before the int cast rounds to the nearest value. For example, red 100 gives 155 *
    // 0.4 + 100 + 0.5 = 162.5, which becomes 162. A channel of 255 stays 255, and 0 becomes 102.
    return Color2.fromArgb(color.getAlpha() & 255, (int) ((255 - red) * 0.4 + red + 0.5),
        (int) ((255 - green) * 0.4 + green + 0.5), (int) ((255 - blue) * 0.4 + blue + 0.5));
  }

  /**
   * Handles kinds 0 and 1 directly, using anchorX/anchorY as the top-left corner and the label
   * bounds for the size. Every other kind goes to the base draw. Both handled kinds save the
   * canvas state before drawing and restore it before returning.
   */
  @Override // app.layout.BaseShape2
  public final void draw() {
    float top = anchorY;
    float left = anchorX;
    switch (kind) {
      case 0: {
        // 8333 is used when no adjustment value is stored. A stored zero is replaced by 1, so the
        // guide value passed on is never zero.
        long cpDiv = 8333;

        if (label.valueList != null && label.valueList.values.size() > 0) {
          cpDiv = CommonUtils.toLong(label.valueList.values.get(0));
          if (cpDiv == 0) {
            cpDiv = 1;
          }
        }
        // one guide value and twelve geometry commands
        GeometryEvaluator path2 = new GeometryEvaluator(new PathPoint[] { new PathPoint("", cpDiv) },
            new PathOp[] {
                new PathOp((byte) 0, 50000L, -27273042329603L, -27273042329604L),
                new PathOp((byte) 11, 0L, 27273042316901L, -27273042329612L),
                new PathOp((byte) 0, -27273042329604L, -27273042329613L, 100000L),
                new PathOp((byte) 1, -27273042329611L, 0L, -27273042329614L),
                new PathOp((byte) 7, -27273042329602L, 2700000L, 0L),
                new PathOp((byte) 13, -27273042329614L, 2700000L, 0L),
                new PathOp((byte) 1, -27273042329608L, -27273042329616L, 0L),
                new PathOp((byte) 1, -27273042329614L, 0L, -27273042329617L),
                new PathOp((byte) 1, -27273042329611L, -27273042329617L, -27273042329614L),
                new PathOp((byte) 0, -27273042329601L, 1L, 4L),
                new PathOp((byte) 0, -27273042329601L, 3L, 4L),
                new PathOp((byte) 0, -27273042329601L, 1L, 2L)
            },
            new PathPattern[] {},
            new androidx.activity.e0(),
            new androidx.activity.e0());
        path2.select(0);
        float width = label.getBounds().width;
        float height = label.getBounds().height;
        canvas.saveState();
        Brush stroke = ShapeBounds.createStrokeStyle(label.border);
        // The paths are built from the anchor position and the label's full bounds size.
        GraphicsPath[] paths = path2.buildPaths(left, top, width, height);
        // When no paths come back, nothing is filled, stroked or labelled, but the canvas state is
        // still restored below.
        if (paths.length != 0) {
          // The second path is the one filled and stroked. It is also the path used to build the
          // fill paint.
          GraphicsPath outline = paths[1];
          Paint2 paint = ShapeBounds.createPaintForPath(label.fill, outline);
          // The fill is drawn only when isReady() reports false. The border is stroked only when
          // it is not none.
          if (!label.fill.isReady()) {
            canvas.drawPath(null, paint, paths[1]);
          }
          if (!label.border.isNone()) {
            canvas.drawSmoothCurve(stroke, paths[1]);
          }
          // The label is drawn after the fill and the stroke, so the text sits on top of both.
          super.drawLabel();
        }
        canvas.restoreState();
        return;
      }

      case 1: {
        float width = label.getBounds().width;
        float height = label.getBounds().height;
        canvas.saveState();

        GraphicsPath path = new GraphicsPath();
        // The returned x is used as the right edge. The two lineTo calls add the bottom-right and
        // bottom-left corners before the path is closed. This path feeds both paint creation and
        // the cap fill.
        float right = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(path.outline, left, top, width, left, top);
        float bottom = top + height;
        path.outline.lineTo(right, bottom);
        path.outline.lineTo(left, bottom);
        path.outline.close();

        Paint2 paint = ShapeBounds.createPaintForPath(label.fill, path);
        Brush stroke = ShapeBounds.createStrokeStyle(label.border);
        float capHeight;
        // The cap height comes from the first adjustment value, scaled against the shorter side.
        // Without adjustment values it is 17% of the height, so a height of 200 gives a cap of 34.
        if (label.valueList != null && label.valueList.values.size() > 0) {
          float min = Math.min(width, height);
          capHeight = androidx.activity.d0_2.scaleValueAt(label.valueList.values, 0, min, 100000.0F);
        } else {
          capHeight = 0.17F * height;
        }
        // The fill block and the stroke block share this array. Each block rewrites all four
        // corners before using them.
        Point3[] corners = new Point3[4];
        if (!label.fill.isReady()) {
          // With no cap, the shape is just a filled rectangle.
          if (capHeight == 0.0F) {
            canvas.fillRectPath(null, paint, left, top, width, height);
          } else {
            int shapeType = label.shapeType;
            GraphicsPath bodyPath = null;
            // Types 2 and 3 put the cap at the bottom. With top 0, height 200 and cap 34: capTop
            // is 166 and halfCap is 17. Corners 0 and 1 sit at y = 183, and corners 2 and 3 at y =
            // 17.
            if (shapeType == 2 || shapeType == 3) {
              float capTop = bottom - capHeight;
              Rect2 capBounds = new Rect2(left, capTop, width, capHeight);
              float halfCap = capHeight / 2.0F;
              float lowerY = height - halfCap + top;
              corners[0] = new Point3(left, lowerY);
              float rightX = width + left;
              corners[1] = new Point3(rightX, lowerY);
              float upperY = halfCap + top;
              corners[2] = new Point3(rightX, upperY);
              corners[3] = new Point3(left, upperY);
              // The lighter cap ellipse is painted before the body path is filled with the normal
              // paint.
              paintPath(paint, path, capBounds);
              bodyPath = new GraphicsPath();
              bodyPath.arcTo(left, capTop, width, capHeight, 0.0F, -180.0F);
              bodyPath.addLine(corners[0], corners[3]);
              bodyPath.arcTo(left, anchorY, width, capHeight, 180.0F, 180.0F);
            } else if (shapeType == 1 || shapeType == 4) {
              Rect2 capBounds = new Rect2(new Point3(left, top), new SizeF2(width, capHeight));
              float halfCap = capHeight / 2.0F;
              float upperY = halfCap + top;
              corners[0] = new Point3(left, upperY);
              float rightX = width + left;
              corners[1] = new Point3(rightX, upperY);
              float bodyHeight = height - capHeight * 2.0F;
              float lowerY = bodyHeight + capHeight + halfCap + top;
              corners[2] = new Point3(rightX, lowerY);
              corners[3] = new Point3(left, lowerY);
              paintPath(paint, path, capBounds);
              bodyPath = new GraphicsPath();
              bodyPath.arcTo(left, top, width, capHeight, 0.0F, 180.0F);
              bodyPath.addLine(corners[0], corners[3]);
              bodyPath.arcTo(left, bodyHeight + top + capHeight, width, capHeight, 180.0F, -180.0F);
            }
            // For any other shape type with a nonzero cap, bodyPath stays null and neither the cap
            // nor the body is filled.
            if (bodyPath != null) {
              bodyPath.addLine(corners[2], corners[1]);
              bodyPath.closeFigure();
              canvas.drawPath(null, paint, bodyPath);
            }
          }
        }
        // the body below the cap, as the outline below gives it; the whole box when there is no cap
        Rect2 textBounds = new Rect2(left, (label.shapeType == 2 || label.shapeType == 3 ? capHeight / 2.0F : capHeight) + top,
            width, height - capHeight);
        // The corners are recomputed here so the outline can be drawn even when the fill step
        // above was skipped.
        if (!label.border.isNone()) {
          if (capHeight == 0.0F) {
            // The int casts truncate, so fractional coordinates are dropped for the rectangle
            // outline.
            canvas.drawRectPath(stroke, null, (int) left, (int) top, (int) width, (int) height);
          } else {
            int shapeType = label.shapeType;
            if (shapeType == 2 || shapeType == 3) {
              float capTop = bottom - capHeight;
              float halfCap = capHeight / 2.0F;
              float lowerY = height - halfCap + top;
              corners[0] = new Point3(left, lowerY);
              float rightX = width + left;
              corners[1] = new Point3(rightX, lowerY);
              float upperY = halfCap + top;
              corners[2] = new Point3(rightX, upperY);
              corners[3] = new Point3(left, upperY);
              // The cap is stroked as a full ellipse. The body is then stroked as two arcs joined
              // by its left and right sides.
              canvas.drawEllipse(stroke, null, left, capTop, width, capHeight);
              canvas.drawArc(stroke, left, capTop, width, capHeight, 0.0F, -180.0F);
              canvas.drawLineSegment(stroke, corners[0], corners[3]);
              canvas.drawArc(stroke, left, anchorY, width, capHeight, 180.0F, 180.0F);
              canvas.drawLineSegment(stroke, corners[2], corners[1]);
              // This yields the same rectangle as the default above: x is left, y is top +
              // halfCap, and the height is height - capHeight. With top 0, height 200 and cap 34,
              // that is y 17 and height 166.
              textBounds = new Rect2(corners[0].x, corners[2].y, width, height - capHeight * 1.0F);
            } else if (shapeType == 1 || shapeType == 4) {
              float halfCap = capHeight / 2.0F;
              float upperY = halfCap + top;
              corners[0] = new Point3(left, upperY);
              float rightX = width + left;
              corners[1] = new Point3(rightX, upperY);
              float bodyHeight = height - 2.0F * capHeight;
              float lowerY = bodyHeight + capHeight + halfCap + top;
              corners[2] = new Point3(rightX, lowerY);
              corners[3] = new Point3(left, lowerY);
              canvas.drawEllipse(stroke, null, left, top, width, capHeight);
              canvas.drawArc(stroke, left, top, width, capHeight, 0.0F, 180.0F);
              canvas.drawLineSegment(stroke, corners[0], corners[3]);
              canvas.drawArc(stroke, left, bodyHeight + top + capHeight, width, capHeight, 180.0F, -180.0F);
              canvas.drawLineSegment(stroke, corners[2], corners[1]);
              Point3 first = corners[0];
              // y is top + halfCap + halfCap, which equals top + capHeight and matches the default
              // above. For example, cap 34 gives y 34 and height 166.
              textBounds = new Rect2(first.x, first.y + halfCap, width, height - capHeight * 1.0F);
            }
          }
        }
        super.drawText(textBounds);
        canvas.restoreState();
        return;
      }

      // Kinds other than 0 and 1 keep the base drawing behaviour.
      default:
        super.draw();
        return;
    }
  }

  /**
   * Returns an outline for kinds 2 to 8, and an empty path for any other kind. Kinds 2, 7 and 8
   * place the shape at the bounds' own x and y. Kinds 3, 4, 5 and 6 use only the bounds' size and
   * place it at anchorX/anchorY.
   */
  @Override
  public final GraphicsPath createDrawable(Rect2 bounds) {
    float top = anchorY;
    float left = anchorX;
    switch (kind) {
      case 2: {
        float x = bounds.x;
        float y = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        Point3[] points = new Point3[4];
        // The result is a diamond through the side midpoints, plus a horizontal line across the
        // middle. Bounds (0, 0, 100, 60) give the points (50, 0), (100, 30), (50, 60), (0, 30) and
        // a segment at y = 30.
        points[0] = new Point3(x + width / 2.0f, y);
        points[1] = new Point3(x + width, y + height / 2.0f);
        points[2] = new Point3(x + width / 2.0f, y + height);
        points[3] = new Point3(x, y + height / 2.0f);
        GraphicsPath p = new GraphicsPath();
        p.addPolygon(points);
        p.addSegment(x, y + height / 2.0f, x + width, y + height / 2.0f);
        return p;
      }

      case 3: {
        GraphicsPath path = new GraphicsPath();
        Point3[] points = new Point3[4];
        float width = bounds.width;
        // This is the same diamond as kind 2, but positioned at the anchor, drawn as four lines,
        // and closed with no middle line.
        float midX = width / 2.0f + left;
        points[0] = new Point3(midX, top);
        float height = bounds.height;
        float midY = height / 2.0f + top;
        points[1] = new Point3(width + left, midY);
        points[2] = new Point3(midX, height + top);
        points[3] = new Point3(left, midY);

        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[3]);
        path.addLine(points[3], points[0]);
        path.closeFigure();
        return path;
      }

      case 4: {
        GraphicsPath path = new GraphicsPath();
        Point3[] ps = new Point3[6];
        float cornerHeight;
        float cornerWidth;
        // The first two adjustment values give the arm height and width, each scaled against the
        // shorter side. The default is half the shorter side, so 100 x 60 bounds give 30 for both.
        if (label.valueList != null && label.valueList.values.size() > 0) {
          float min = Math.min(bounds.width, bounds.height);
          cornerHeight = androidx.activity.d0_2.scaleValueAt(label.valueList.values, 0, min, 100000.0F);
          float min1 = Math.min(bounds.width, bounds.height);
          cornerWidth = androidx.activity.d0_2.scaleValueAt(label.valueList.values, 1, min1, 100000.0F);
        } else {
          cornerHeight = Math.min(bounds.width, bounds.height) * 0.5f;
          cornerWidth = 0.5f * Math.min(bounds.width, bounds.height);
        }
        // When both sizes are zero or less, only the left edge and bottom edge are added, as an
        // open corner line.
        if (cornerHeight <= 0.0f && cornerWidth <= 0.0f) {
          ps[0] = new Point3(left, top);
          float bottom = bounds.height + top;
          ps[1] = new Point3(left, bottom);
          ps[2] = new Point3(bounds.width + left, bottom);
          path.addLine(ps[0], ps[1]);
          path.addLine(ps[1], ps[2]);
        } else {
          int shapeType = label.shapeType;
          // Each shape type builds a six-point L outline whose arms run along two sides of the
          // bounds: type 1 uses left and bottom, type 2 top and left, type 3 top and right, and
          // type 4 right and bottom. For type 1 with 100 x 60 bounds at the anchor (0, 0) and both
          // sizes 30, the points are (0,0), (30,0), (30,30), (100,30), (100,60), (0,60).
          if (shapeType == 1) {
            ps[0] = new Point3(left, top);
            float innerX = cornerWidth + left;
            ps[1] = new Point3(innerX, top);
            float height = bounds.height;
            float innerY = height - cornerHeight + top;
            ps[2] = new Point3(innerX, innerY);
            float right = bounds.width + left;
            ps[3] = new Point3(right, innerY);
            float bottom = height + top;
            ps[4] = new Point3(right, bottom);
            ps[5] = new Point3(left, bottom);
          } else if (shapeType == 2) {
            ps[0] = new Point3(left, top);
            float right = bounds.width + left;
            ps[1] = new Point3(right, top);
            float innerY = cornerHeight + top;
            ps[2] = new Point3(right, innerY);
            float innerX = cornerWidth + left;
            ps[3] = new Point3(innerX, innerY);
            float bottom = bounds.height + top;
            ps[4] = new Point3(innerX, bottom);
            ps[5] = new Point3(left, bottom);
          } else if (shapeType == 3) {
            ps[0] = new Point3(left, top);
            float width = bounds.width;
            float right = width + left;
            ps[1] = new Point3(right, top);
            float bottom = bounds.height + top;
            ps[2] = new Point3(right, bottom);
            float innerX = width - cornerWidth + left;
            ps[3] = new Point3(innerX, bottom);
            float innerY = cornerHeight + top;
            ps[4] = new Point3(innerX, innerY);
            ps[5] = new Point3(left, innerY);
          } else if (shapeType == 4) {
            float width = bounds.width;
            float innerX = width - cornerWidth + left;
            ps[0] = new Point3(innerX, top);
            float right = width + left;
            ps[1] = new Point3(right, top);
            float height = bounds.height;
            float bottom = height + top;
            ps[2] = new Point3(right, bottom);
            ps[3] = new Point3(left, bottom);
            float innerY = height - cornerHeight + top;
            ps[4] = new Point3(left, innerY);
            ps[5] = new Point3(innerX, innerY);
          }
          path.addLine(ps[0], ps[1]);
          path.addLine(ps[1], ps[2]);
          path.addLine(ps[2], ps[3]);
          path.addLine(ps[3], ps[4]);
          path.addLine(ps[5], ps[0]);
          path.closeFigure();
        }
        return path;
      }

      case 5: {
        GraphicsPath path = new GraphicsPath();
        Point3[] points = new Point3[12];
        float barHeight;
        // The bar height comes from the first adjustment value, scaled against the shorter side.
        // The default is 0.24153 of the shorter side.
        if (label.valueList != null && label.valueList.values.size() > 0) {
          float min = Math.min(bounds.width, bounds.height);
          barHeight = androidx.activity.d0_2.scaleValueAt(label.valueList.values, 0, min, 100000.0F);
        } else {
          barHeight = Math.min(bounds.width, bounds.height) * 0.24153F;
        }
        // A bar height of zero or less collapses the shape to a single horizontal line at
        // mid-height. The line spans the same 13.5% to 86.5% of the width as the bar.
        if (barHeight <= 0.0F) {
          float width = bounds.width;
          float middleY = bounds.height / 2.0F + top;
          points[0] = new Point3(0.135F * width + left, middleY);
          points[2] = new Point3(width * 0.865F + left, middleY);
          path.addLine(points[0], points[2]);
          path.startFigure();
        } else {
          float width = bounds.width;
          float barLeft = 0.135F * width + left;
          // The bar is centred vertically. With width 200, height 100 and bar height 24.153, the
          // bar runs from x 27 to 173 and starts 37.92 below the top.
          float offset = (bounds.height - barHeight) / 2.0F;
          float barTop = offset + top;
          points[0] = new Point3(barLeft, barTop);
          float barRight = width * 0.865F + left;
          points[5] = new Point3(barRight, barTop);
          float barBottom = offset + barHeight + top;
          points[6] = new Point3(barRight, barBottom);
          points[11] = new Point3(barLeft, barBottom);
          path.addLine(points[0], points[5]);
          path.addLine(points[5], points[6]);
          path.addLine(points[6], points[11]);
          path.addLine(points[11], points[0]);
          path.closeFigure();
        }
        return path;
      }

      case 6: {
        float cx = bounds.width;
        float cy = bounds.height;
        GraphicsPath path = new GraphicsPath();
        float start;
        float end;
        // The start and end angles come from the first two adjustment values. Without them, the
        // arc runs from 0 to 270.
        if (label.valueList != null && label.valueList.values.size() > 0) {
          start = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.valueList.values, 0, 60000.0F);
          end = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.valueList.values, 1, 60000.0F);
        } else {
          end = 270.0F;
          start = 0.0F;
        }

        // When the end is not past the start, the sweep wraps through 360. For example, start 270
        // and end 90 give a sweep of 180. The default sweep is 270.
        path.addArc(left, top, cx, cy, start, (!(end > start) ? end + 360.0F : end) - start);
        path.closeFigure();
        return path;
      }

      case 7: {
        GraphicsPath path = new GraphicsPath();
        float firstRadius;
        float secondRadius;
        // Both radii are read only when at least two adjustment values exist. Otherwise the first
        // radius is 0.16 of the shorter side and the second is 0, so 100 x 50 bounds give 8 and 0.
        if (label.valueList != null && label.valueList.values.size() > 1) {
          float min = Math.min(bounds.width, bounds.height);
          firstRadius = androidx.activity.d0_2.scaleValueAt(label.valueList.values, 0, min, 100000.0F);
          float min1 = Math.min(bounds.width, bounds.height);
          secondRadius = androidx.activity.d0_2.scaleValueAt(label.valueList.values, 1, min1, 100000.0F);
        } else {
          firstRadius = Math.min(bounds.width, bounds.height) * 0.16F;
          secondRadius = 0.0F;
        }

        // When there is no rounding, the result is the plain rectangle.
        if (firstRadius <= 0.0f && secondRadius == 0.0f) {
          path.addRectangle(bounds);
        } else {
          int shapeType = label.shapeType;
          // With both radii set, types 1 and 4 round the top corners with the first radius and the
          // bottom corners with the second. Types 2 and 3 swap them. Any other type returns a
          // closed path with no geometry. Each arc's box is twice its radius.
          if (firstRadius != 0.0f && secondRadius != 0.0f) {
            float topX;
            float topY;
            float topSize;
            float bottomSize;
            if (shapeType == 1 || shapeType == 4) {
              Point3 location = bounds.getLocation();
              topX = location.x;
              topY = location.y;
              topSize = firstRadius * 2.0F;
              bottomSize = 2.0F * secondRadius;
            } else if (shapeType == 2 || shapeType == 3) {
              bottomSize = firstRadius * 2.0F;
              Point3 location = bounds.getLocation();
              topX = location.x;
              topY = location.y;
              topSize = 2.0F * secondRadius;
            } else {
              path.closeFigure();
              return path;
            }
            // The corners are added clockwise: top-left starting at 180 degrees, then top-right,
            // bottom-right and bottom-left, each with a 90-degree sweep.
            path.arcTo(topX, topY, topSize, topSize, 180.0F, 90.0F);
            path.arcTo(bounds.x + bounds.width - topSize, topY, topSize, topSize, 270.0F, 90.0F);
            float bottomX = bounds.x + bounds.width - bottomSize;
            float bottomY = bounds.y + bounds.height - bottomSize;
            path.arcTo(bottomX, bottomY, bottomSize, bottomSize, 0.0F, 90.0F);
            path.arcTo(bounds.x, bottomY, bottomSize, bottomSize, 90.0F, 90.0F);
          } else {
            // only one radius set: round either the top or the bottom pair of corners
            boolean roundTop;
            float cornerSize;
            if (firstRadius != 0.0f && secondRadius == 0.0f) {
              if (shapeType == 1 || shapeType == 4) {
                roundTop = true;
              } else if (shapeType == 2 || shapeType == 3) {
                roundTop = false;
              } else {
                path.closeFigure();
                return path;
              }
              cornerSize = firstRadius * 2.0F;
            } else if (firstRadius == 0.0f && secondRadius != 0.0f) {
              if (shapeType == 1 || shapeType == 4) {
                roundTop = false;
              } else if (shapeType == 2 || shapeType == 3) {
                roundTop = true;
              } else {
                path.closeFigure();
                return path;
              }
              cornerSize = secondRadius * 2.0F;
            } else {
              path.closeFigure();
              return path;
            }
            // When rounding the top, the two top arcs are followed by a straight bottom edge drawn
            // from right to left. Otherwise the two bottom arcs are followed by a straight top
            // edge.
            if (roundTop) {
              Point3 location = bounds.getLocation();
              float topX = location.x;
              float topY = location.y;
              path.arcTo(topX, topY, cornerSize, cornerSize, 180.0F, 90.0F);
              path.arcTo(bounds.x + bounds.width - cornerSize, topY, cornerSize, cornerSize, 270.0F, 90.0F);
              float boundsLeft = bounds.x;
              float boundsRight = bounds.width + boundsLeft;
              float boundsBottom = bounds.y + bounds.height;
              path.addSegment(boundsRight, boundsBottom, boundsLeft, boundsBottom);
            } else {
              float cornerX = bounds.x + bounds.width - cornerSize;
              float cornerY = bounds.y + bounds.height - cornerSize;
              path.arcTo(cornerX, cornerY, cornerSize, cornerSize, 0.0F, 90.0F);
              path.arcTo(bounds.x, cornerY, cornerSize, cornerSize, 90.0F, 90.0F);
              float boundsLeft = bounds.x;
              float boundsTop = bounds.y;
              path.addSegment(boundsLeft, boundsTop, bounds.width + boundsLeft, boundsTop);
            }
          }
          path.closeFigure();
        }
        path.closeFigure();
        return path;
      }

      case 8: {
        float x = bounds.x;
        float y = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        Point3[] corners = new Point3[4];
        corners[0] = new Point3(x, y);
        float right = width + x;
        corners[1] = new Point3(right, y);
        float bottom = y + height;
        corners[2] = new Point3(right, bottom);
        corners[3] = new Point3(x, bottom);
        // Kind 8 is the plain rectangle of the bounds, built from its four corners in clockwise
        // order.
        return PathFactory.fromPoints(corners);
      }

      default:
        return new GraphicsPath();
    }
  }

  /**
   * Kind 3 places the text in the middle half of the inner bounds. Inner bounds (0, 0, 200, 100)
   * give (50, 25, 100, 50). Every other kind uses the base label drawing.
   */
  @Override // app.layout.BaseShape2
  public final void drawLabel() {
    switch (kind) {
      case 3:
        float f = label.getInnerBounds().x + (label.getInnerBounds().width * 0.25f);
        float f2 = label.getInnerBounds().y + (label.getInnerBounds().height * 0.25f);
        float f3 = label.getInnerBounds().width * 0.5f;
        float f4 = label.getInnerBounds().height * 0.5f;
        Rect2 textBounds = new Rect2(f, f2, f3, f4);
        LayoutState2 layout = label.shape.getBodyFormat();
        int alignment;
        // The alignment value is 0 or 1 only when flag 64 is set and bits 3072 of the flags hold
        // exactly 1024 or 2048. In every other case it is 2.
        if (layout.hasFlag(64)) {
          int vertical = layout.flags & 3072;
          if (vertical == 1024) {
            alignment = 0;
          } else if (vertical == 2048) {
            alignment = 1;
          } else {
            alignment = 2;
          }
        } else {
          alignment = 2;
        }
        // Only alignment 2 measures the text. Padding is removed first so the text is measured
        // inside the padded area. If the text is taller than that area, the box grows to the text
        // height and y is recomputed. The padding is then added back, so drawText receives the
        // outer rectangle.
        if (alignment == 2) {
          textBounds.x += (float) label.padding.left;
          textBounds.width -= (float) (label.padding.left + label.padding.right);
          textBounds.y += (float) label.padding.top;
          textBounds.height -= (float) (label.padding.top + label.padding.bottom);
          float textHeight = ShapeBounds.measureText(canvas, label, textBounds, label.text, label.textDirection, label.font, label.horizontalAlign, label.verticalAlign).height;
          if (textHeight > textBounds.height) {
            textBounds.y = androidx.appcompat.widget.a_2.centred(textHeight, textBounds.height, 2.0f, textBounds.y);
            textBounds.height = textHeight;
          }
          textBounds.x -= (float) label.padding.left;
          textBounds.width += (float) (label.padding.left + label.padding.right);
          textBounds.y -= (float) label.padding.top;
          textBounds.height += (float) (label.padding.top + label.padding.bottom);
        }
        drawText(textBounds);
        return;

      default:
        super.drawLabel();
    }
  }

  /**
   * Kind 6 passes the rectangle through computeBounds in a one-element array, so that call can
   * replace it. When computeBounds returns false, the rectangle goes through one more conversion
   * before being returned. Kind 7 uses insetBounds, and every other kind uses the base behaviour.
   */
  @Override // app.layout.BaseShape2
  public final Rect2 adjustBounds(Rect2 rect2) {
    switch (kind) {
      case 6: {
        Rect2[] holder = {rect2};
        boolean computed = computeBounds(holder);
        Rect2 result = holder[0];
        if (!computed) {
          result = com.google.android.gms.internal.ads.zi.inscribedBox(result);
        }
        return result;
      }

      case 7:
        return insetBounds(rect2);

      default:
        return super.adjustBounds(rect2);
    }
  }

  // fills the given ellipse bounds with a lighter copy of the paint
  public final void paintPath(Paint2 paint, GraphicsPath path, Rect2 bounds) {
    Paint2 lighterPaint = null;
    Bitmap2 bitmap = null;
    // The lighter paint is built according to the paint's subtype: a solid colour, a gradient
    // (every blend colour plus both end colours), a font-shape bitmap, or a pattern (foreground
    // and background colours). Any other paint type fills the ellipse unchanged.
    if (paint instanceof ChartPainter) {
      ChartPainter solid = (ChartPainter) paint.copy();
      solid.color = lighten(((ChartPainter) paint).color);
      lighterPaint = solid;
    } else if (paint instanceof GradientBrush) {
      GradientBrush gradient = (GradientBrush) paint;
      GradientBrush lighterGradient = gradient.duplicate();
      lighterPaint = lighterGradient;
      // The blend is sized to the source colour count. Its positions field receives the same array
      // object as the source gradient, not a copy.
      RequestExecutor blend = new RequestExecutor(((Color2[]) gradient.blend.colors).length);
      gradient.getColors();
      Color2[] endColors = new Color2[2];
      blend.positions = (float[]) gradient.blend.positions;
      for (int i = 0; i < ((Color2[]) gradient.blend.colors).length; i++) {
        ((Color2[]) blend.colors)[i] = lighten(((Color2[]) gradient.blend.colors)[i]);
      }
      // Only the first two entries of getColors() are lightened, and they become the new start and
      // end colours.
      for (int i2 = 0; ; i2++) {
        gradient.getColors();
        if (i2 >= 2) {
          break;
        }
        endColors[i2] = lighten(gradient.getColors()[i2]);
      }

      lighterGradient.setBlend(blend);
      lighterGradient.startColor = endColors[0];
      lighterGradient.endColor = endColors[1];
    } else if (paint instanceof FontShape) {
      Rect2 pathBounds = FontTypes.getBounds(path);
      // The bitmap size rounds the path bounds to the nearest pixel by adding 0.5 before
      // truncating.
      bitmap = new Bitmap2(((FontShape) paint).font, (int) (pathBounds.width + 0.5), (int) (pathBounds.height + 0.5));
      for (int column = 0; column < pathBounds.width; column++) {
        for (int row = 0; row < pathBounds.height; row++) {
          Color2 color = lighten(bitmap.getPixel(column, row));
          bitmap.raster.setPixel(column, row, color.argb);
        }
      }
      lighterPaint = new FontShape(bitmap, pathBounds);
    } else if (paint instanceof PatternBrush) {
      PatternBrush pattern = (PatternBrush) paint.copy();
      lighterPaint = new PatternBrush(pattern.style, lighten(pattern.foreColor), lighten(pattern.backColor));
    }
    Paint2 fillPaint = lighterPaint != null ? lighterPaint : paint;

    canvas.fillEllipseRect(fillPaint, bounds);

    // Only the lighter copy and the bitmap created here are released. The caller's paint is left
    // as it was.
    if (lighterPaint != null) {
      lighterPaint.dispose();
    }
    if (bitmap != null) {
      bitmap.recycle();
    }
  }

  /**
   * Kind 2 draws in the middle half given by insetBounds. Kind 8 computes the same middle half
   * inline: bounds (0, 0, 120, 80) become (30, 20, 60, 40). Other kinds pass the rectangle through
   * unchanged.
   */
  @Override // app.layout.BaseShape2
  public final void drawText(Rect2 textBounds) {
    switch (kind) {
      case 2:
        super.drawText(insetBounds(textBounds));
        return;

      case 8:
        float f = textBounds.x;
        float f2 = textBounds.width / 4.0f;
        float f3 = textBounds.y;
        float f4 = textBounds.height / 4.0f;
        float f5 = f + f2;
        float f6 = f3 + f4;
        float f7 = textBounds.width / 2.0f;
        float f8 = textBounds.height / 2.0f;
        Rect2 inner = new Rect2(f5, f6, f7, f8);
        super.drawText(inner);
        return;

      default:
        super.drawText(textBounds);
        return;
    }
  }

  /**
   * Kind 2 returns the middle half of the rectangle. Every other kind insets the rectangle to stay
   * clear of rounded corners, using the same radius rules as kind 7 of createDrawable.
   */
  public final Rect2 insetBounds(Rect2 rect2) {
    float firstRadius;
    float secondRadius;
    Rect2 result;
    switch (kind) {
        case 2:
            float x = rect2.x;
            float w = rect2.width;
            float y = rect2.y;
            float h = rect2.height;
            return new Rect2(x + (w / 4.0f), y + (h / 4.0f), w / 2.0f, h / 2.0f);

        default:
            if (label.valueList == null || label.valueList.values.size() <= 1) {
              firstRadius = Math.min(rect2.width, rect2.height) * 0.16f;
              secondRadius = 0.0f;
            } else {
              float min = Math.min(rect2.width, rect2.height);
              firstRadius = androidx.activity.d0_2.scaleValueAt(label.valueList.values, 0, min, 100000.0F);
              min = Math.min(rect2.width, rect2.height);
              secondRadius = androidx.activity.d0_2.scaleValueAt(label.valueList.values, 1, min, 100000.0F);
            }

            // When there is no rounding, the rectangle passed in is returned as it is.
            if ((firstRadius <= 0.0f) && (secondRadius == 0.0f)) {
              result = rect2;
            } else {
                // The insets are applied to a new rectangle, so the caller's rect2 is not
                // modified.
                Rect2 copy1 = new Rect2(rect2.x, rect2.y, rect2.width, rect2.height);
                float first = firstRadius / 3.0f;
                float second = secondRadius / 3.0f;
                // Each inset is a third of a radius. The left inset always takes the larger of the
                // two. For types 1 and 4, the top uses the first radius, the bottom the second,
                // and the right the larger. Every other type puts the first radius at the bottom
                // and the second at the top.
                float leftInset = first > second ? first : second;
                float rightInset;
                float topInset;
                float bottomInset;

                int shapeType = label.shapeType;
                if (shapeType != 1 && shapeType != 4) {
                    bottomInset = first;
                    rightInset = first > second ? first : second;
                    topInset = second;
                } else if (first > second) {
                    bottomInset = second;
                    topInset = first;
                    rightInset = first;
                } else {
                    bottomInset = second;
                    topInset = first;
                    rightInset = second;
                }

                // The rectangle moves by half of the left and top insets and shrinks by half of
                // each opposite pair. With 120 x 100 bounds and no adjustment values, the first
                // radius is 16 and the inset is 5.333. For types 1 and 4 that gives x and y
                // +2.667, width -5.333 and height -2.667.
                float halfLeft = leftInset / 2.0f;
                copy1.x = copy1.x + halfLeft;
                copy1.width = copy1.width - halfLeft - rightInset / 2.0f;
                float halfTop = topInset / 2.0f;
                copy1.y = copy1.y + halfTop;
                copy1.height = copy1.height - halfTop - bottomInset / 2.0f;

                // Only when the label has text runs and a nonzero text angle is the inset
                // rectangle passed to rotateRect together with the label bounds and that angle.
                if (label.runs.size() > 0 && label.textAngle != 0.0d) {
                  app.graphics.Rect3 b = label.getBounds();
                  result = Rect2.fromRect3(ShapeFactory.rotateRect(label.textAngle, b, copy1));
                } else {
                  result = copy1;
                }
            }
            return result;
    }
  }
}
