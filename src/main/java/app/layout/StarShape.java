/*
 * Builds a closed path around the centre of a rectangle from sides pairs of arcs, one of radius
 * outerRadius and then one on a ring of radius outerRadius + ir. Each pair advances 2π/sides, so
 * the pairs go once around.
 */
package app.layout;

import app.drawing.GraphicsPath;
import app.graphics.Rect3;

public final class StarShape extends BaseShape2 {
   public int sides = 6;

   @Override
   public final GraphicsPath createDrawable(Rect3 rect) {
      float outerAngle = (float)(Math.PI / (double)this.sides);
      float outerSweep = (float)(outerAngle * 180.0F / Math.PI);
      // For 200 by 200 with six sides, ir is 20, outerRadius 80, ringRadius 100 and innerAngle
      // (π/6·80 − 10)/100 ≈ 0.319 rad. innerOffset centres each ring arc in its π/6 gap, and
      // angles are converted to degrees for addArc.
      float ir = (float)Math.min(40.0, Math.min(rect.width, rect.height) * 0.1);
      float outerRadius = Math.min(rect.width, rect.height) / 2.0F - ir;
      float ringRadius = outerRadius + ir;
      float innerAngle = (outerAngle * outerRadius - ir / 2.0F) / ringRadius;
      float innerSweep = (float)(innerAngle * 180.0F / Math.PI);
      float innerOffset = (outerAngle - innerAngle) / 2.0F;
      float cx = rect.x + rect.width / 2.0F;
      float cy = rect.y + rect.height / 2.0F;
      float ol = cx - outerRadius;
      float ot = cy - outerRadius;
      float ow = outerRadius * 2.0F;
      float innerL = ol - ir;
      float innerT = ot - ir;
      float innerW = ringRadius * 2.0F;
      GraphicsPath path = new GraphicsPath();
      float angle = (float)(-Math.PI / 2) + outerAngle / 2.0F;

      for (int n = 0; n < this.sides; n++) {
         path.addArc(ol, ot, ow, ow, (float)(angle * 180.0F / Math.PI), outerSweep);
         float end = angle + outerAngle;
         path.addArc(innerL, innerT, innerW, innerW, (float)((end + innerOffset) * 180.0F / Math.PI), innerSweep);
         angle = end + outerAngle;
      }

      path.close();
      return path;
   }

   public StarShape(AbstractCanvas canvas, float x, float y, ChartContext ctx) {
      super(canvas, x, y, ctx);
   }
}
