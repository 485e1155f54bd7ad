/*
 * Computes a printable content rectangle in points from page size and margins, along with scaling
 * factors, and measures stacked extents. The constructor seeds items with one Extent before any
 * are added elsewhere.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;
import app.util.ListUtil;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.graphics.SizeF2;
import app.pdf.render.ElementVisitor;
import app.pdf.render.PathOperation;

public final class ChartLayout {
   public final int startCol;
   public final int startRow;
   public PathOperation theme;
   public Rect2 bounds = new Rect2();
   public SizeF2 cellSize = new SizeF2();
   public final ElementVisitor renderer;
   public final ArrayList items;
   /**
    * Both entries become the percent value when the format has a scale; otherwise both stay 1.
    */
   public double[] factors = new double[]{1.0D, 1.0D};

   public ChartLayout(ChartSource source, PercentData percentData, TextFormat format, int startRow, int startCol, double pageWidth, double pageHeight, ElementVisitor renderer) {
      this.renderer = renderer;
      this.items = new ArrayList<>();
      ListUtil.add(new Extent(), this.items);
      this.theme = source.theme;
      this.startRow = startRow;
      this.startCol = startCol;
      float left;
      if (format.hasScale()) {
         this.factors = new double[]{percentData.getPercent(), percentData.getPercent()};
      }

      // Margins are given in inches and converted to points
      if (format.hasSideMargins()) {
         left = (float)format.leftMargin * 72.0F;
      } else {
         // Without side margins, 54 points (three quarters of an inch) is used on each side.
         left = 54.0F;
      }

      // Top and bottom are clamped to at least one point, so a zero margin still yields 1.
      float top = Math.max((float)format.topMargin * 72.0F, 1.0F);
      float bottom = Math.max((float)format.bottomMargin * 72.0F, 1.0F);
      float right;
      if (format.hasSideMargins()) {
         right = (float)format.rightMargin * 72.0F;
      } else {
         right = 54.0F;
      }

      Point2 origin = new Point2(left, top);
      // Size is the page dimensions times 72 minus the margins: an 8.5-inch width with default
      // sides gives 612 - 108 = 504 points.
      this.bounds = new Rect2(origin, new SizeF2((float)(pageWidth * 72.0D - (double)left - (double)right), (float)(pageHeight * 72.0D - (double)top - (double)bottom)));
   }

   public final SizeF2 measure() {
      SizeF2 size = SizeF2.empty();
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         Extent extent = (Extent)iterator.next();
         // Width is the widest extent total, while height sums each extent's maxA.
         if (size.width < extent.total) {
            size.width = extent.total;
         }

         size.height += extent.maxA;
      }

      return size;
   }
}
