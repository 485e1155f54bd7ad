/*
 * Builds a hexagon-shaped outline with pointed left and right sides and fits label text inside it.
 * computeInset gives the horizontal indent that both createDrawable and drawLabel use.
 * createDrawable also records the flat middle rectangle in textBounds. drawLabel uses that
 * rectangle for label type 117, and falls back to the empty default until a hexagon has been
 * built.
 */
package app.layout;

import androidx.activity.d0_2;
import app.drawing.GraphicsPath;
import app.graphics.Point3;
import app.graphics.Rect3;
import java.util.ArrayList;

public final class HexagonShape extends BaseShape2
{
  public Rect3 textBounds = new Rect3();


  /**
   * Default inset is 20% of the width, for example 40 for a width of 200. A non-empty value list
   * replaces it with d0_2.scaleValueAt applied to the list, the smaller side and 100000.
   */
  public float computeInset(Rect3 r)
  {
    float inset = 0.2F * r.width;

    if ((this.label.valueList != null) && (this.label.valueList.values.size() > 0))
    {
      float dim = Math.min(r.width, r.height);
      inset = d0_2.scaleValueAt(this.label.valueList.values, 0, dim, 100000.0F);
    }

    // The cap keeps the two top corners from crossing. For example, width 100 with inset 70
    // becomes 50, and the top edge collapses to one point.
    if (inset > r.width / 2.0F) {
      inset = r.width / 2.0F;
    }

    return inset;
  }

  @Override
  public GraphicsPath createDrawable(Rect3 bounds)
  {
    GraphicsPath path = new GraphicsPath();

    float inset = computeInset(bounds);

    // A zero or negative inset draws a plain rectangle and leaves textBounds unchanged.
    if (inset <= 0.0F) {
      path.addRect(bounds);
      path.finishFigure();
      return path;
    }

    // The points run clockwise from the top-left corner and are placed from anchorX and anchorY
    // rather than from bounds.x and bounds.y.
    Point3[] points = new Point3[] { new Point3(
      this.anchorX + inset, this.anchorY), new Point3(
      bounds.width - inset + this.anchorX, this.anchorY), new Point3(this.anchorX + bounds.width, this.anchorY + bounds.height / 2.0F), new Point3(bounds.width - inset + this.anchorX, this.anchorY + bounds.height), new Point3(
      this.anchorX + inset, this.anchorY + bounds.height), new Point3(this.anchorX, this.anchorY + bounds.height / 2.0F) };

    path.addLine(points[0], points[1]);
    path.addLine(points[1], points[2]);
    path.addLine(points[2], points[3]);
    path.addLine(points[3], points[4]);
    path.addLine(points[4], points[5]);
    path.addLine(points[5], points[0]);

    path.finishFigure();

    this.textBounds = new Rect3(points[0].x, points[0].y, 

      points[1].x - points[0].x, points[4].y - points[0].y);

    return path;
  }

  @Override
  public void drawLabel()
  {
    ChartContext context = this.label;
    Rect3 r = context.getBounds();
    if (context.type == 117)
    {
      r = this.textBounds;
    }
    else
    {
      float xx = computeInset(r);
      Rect3 bounds = context.getBounds();
      float yy;
      // A near-zero inset falls back to margins of 9 percent of each side.
      if (xx < 1.0E-04D)
      {
        xx = 0.09F * bounds.width;
        yy = 0.09F * bounds.height;
      }
      else
      {
        // For example, width 100, height 50 and inset 20 give 80*20/(80+20) = 16 across and
        // 50/100*16 = 8 down.
        xx = 0.8F * bounds.width * xx / (0.8F * bounds.width + xx);
        yy = bounds.height / bounds.width * xx;
      }

      // The rectangle is shrunk by the margin on both sides of each axis.
      r.x += xx;
      r.width -= xx * 2.0F;

      r.y += yy;
      r.height -= yy * 2.0F;
    }

    drawText(r);
  }

  public HexagonShape(AbstractCanvas canvas, float x, float y, ChartContext label)
  {
    super(canvas, x, y, label);
  }
}
