/*
 * Draws one quadrilateral held as a four-point GraphicsPath. The constructor stores the corners
 * together with point-type bytes copied from DEFAULT_PIXELS, draw fills and outlines that path
 * with the given pen and brush, and release marks the instance closed once, from either onClose or
 * finalize.
 */
package app.layout;

import app.drawing.GraphicsPath;
import app.graphics.ChartPainter;
import app.graphics.Point3;
import app.graphics.Paint2;
import app.pdf.render.Brush;
import app.engine.Engine;
import app.text.FontTypes;
import app.util.ListUtil;
import app.text.ViewFinder;

public final class QuadrilateralRenderer implements Engine {
  public static final byte[] DEFAULT_PIXELS = {0, 1, 1, -127};
  public static final QuadrilateralRenderer INSTANCE = new QuadrilateralRenderer();

  public GraphicsPath path = new GraphicsPath();
  public boolean closed = false;

  public QuadrilateralRenderer() {}

  public QuadrilateralRenderer(Point3 p0, Point3 v0, Point3 v1, Point3 p1, boolean doFill) {
    // The shared array is copied, so setting the fill bit does not change DEFAULT_PIXELS for other
    // instances.
    byte[] pixels = ViewFinder.copyBytes(DEFAULT_PIXELS);

    if (doFill) {
      pixels[3] |= 0x80;
    }

    path = new GraphicsPath(new Point3[] {p0, v0, v1, p1}, pixels);
  }


  /**
   * Nothing is drawn when args is null or the path has no points.
   */
  public void draw(AbstractCanvas graphic, Brush pen, ChartPainter painter, DataPoint args) {
    Paint2 shader = painter;
    if (args != null) {
      GraphicsPath path = this.path;
      if (path.getPointCount() != 0) {
        ItemState fillBrush = args.fill;
        // The fill brush's shader replaces the painter only when the brush is terminal, and the
        // fill is drawn only when its state is non-zero.
        if (fillBrush.isTerminal()) {
          shader = fillBrush.createShader(0.5F);
        }
        if (fillBrush.state != 0) {
          graphic.drawPath(null, shader, path);
        }
        if (args.line.isVisible()) {
          Point3[] points = path.getPoints();
          // Four segments drawn from point 3 back to point 0 close the outline, and a path with
          // fewer than four points gets no outline.
          if (points.length >= 4) {
            graphic.drawLineSegment(pen, points[0], points[1]);
            graphic.drawLineSegment(pen, points[1], points[2]);
            graphic.drawLineSegment(pen, points[2], points[3]);
            graphic.drawLineSegment(pen, points[3], points[0]);
          }
        }
      }
    }
  }

  public void release(boolean closing) {
    // The closed flag makes release run once, whichever of onClose and finalize comes first.
    if (closed) {
      return;
    }
    if (closing) {
      path.getClass();
    }
    closed = true;
  }

  @Override
  public void onClose() {
    release(true);
  }

  @Override
  public void finalize() {
    release(false);
  }
}
