package app.layout;

import app.pdf.render.DisplayInfo;
import app.text.StringUtil;

/**
 * Keeps axis widths in a PrefixIndex scaled by scaleFactor.sum. Results are converted back through
 * the workbook's display units and doubled when vertical.
 */
public final class ScaledMetrics implements MetricProvider {
   public final PrefixIndex bufferCache;
   public final Accumulator scaleFactor;
   public final Workbook2 layout;
   public final double pixelWidth;
   public final boolean vertical;

   public ScaledMetrics(Worksheet2 sheet) {
      Worksheet workbook = sheet.workbook;
      this.layout = workbook.workbook;
      boolean gridlines = workbook.isGridlinesShown();
      this.vertical = gridlines;
      // Density is truncated to an int before halving. For example, 3.5 becomes 3, then 1.5 with
      // gridlines shown.
      double width = (int)DisplayInfo.getScreenDensity();
      if (gridlines) {
         width /= 2.0D;
      }

      this.pixelWidth = width;
      this.scaleFactor = new Accumulator(0);
      this.bufferCache = new PrefixIndex(sheet, 16383, this.scaleFactor);
   }

   @Override
   public final void applyScale(int[] values) {
      boolean isVertical = this.vertical;
      // Vertical layouts store doubled values
      double first = isVertical ? values[1] >> 1 : values[1];
      Workbook2 model = this.layout;
      double scaledFirst = StringUtil.toDisplayUnits(first, model);
      Accumulator factor = this.scaleFactor;
      // Both bounds must be in the cache's scaled display units before seek, and are converted
      // back afterwards.
      values[1] = (int)(scaledFirst * factor.sum);
      values[2] = (int)(StringUtil.toDisplayUnits(isVertical ? values[2] >> 1 : values[2], model) * factor.sum);
      this.bufferCache.seek(values);
      values[1] = StringUtil.fromDisplayUnits(values[1] / factor.sum, model);
      int second = values[2] = StringUtil.fromDisplayUnits(values[2] / factor.sum, model);
      // Restores the doubled vertical form. An odd input loses its low bit in the halving, so 7
      // comes back as at most 6 before conversion.
      if (isVertical) {
         values[1] <<= 1;
         values[2] = second << 1;
      }
   }

   @Override
   public final int getIndex(int start, int end) {
      int value = StringUtil.fromDisplayUnits(this.bufferCache.rangeWidth(start, end) / this.scaleFactor.sum, this.layout);
      return this.vertical ? value << 1 : value;
   }

   @Override
   public final double getRatio(int start, int end) {
      // Same as getIndex without the doubling, expressed in units of pixelWidth.
      return StringUtil.fromDisplayUnits(this.bufferCache.rangeWidth(start, end) / this.scaleFactor.sum, this.layout) / this.pixelWidth;
   }

   public final double rawSize(int index) {
      return this.bufferCache.widthAt(index) / this.scaleFactor.sum;
   }

   @Override
   public final double getValue(int start, int end) {
      // Raw scaled-back width, with no display-unit conversion or vertical doubling.
      return this.bufferCache.rangeWidth(start, end) / this.scaleFactor.sum;
   }

   @Override
   public final int getSize(int index) {
      int size = StringUtil.fromDisplayUnits(this.rawSize(index), this.layout);
      return this.vertical ? size << 1 : size;
   }

   @Override
   public final double getScaled(int index) {
      return StringUtil.fromDisplayUnits(this.rawSize(index), this.layout) / this.pixelWidth;
   }
}
