/*
 * Exposes widths measured by a RasterData built for a worksheet: raw, converted through
 * StringUtil.scaleValue, or divided by the screen DPI. The options are created before the raster
 * because the raster is built from them, and applyScale passes a range straight to the raster's
 * seek.
 */
package app.layout;

import app.pdf.render.DisplayInfo;
import app.text.StringUtil;

public final class ScaledRaster implements MetricProvider {
    public final RasterData raster;
    public final RasterOptions options;
    public final double scaleVal;

    public ScaledRaster(int width, Worksheet2 context) {
        // DPI is truncated to a whole number before being stored as a double divisor.
        this.scaleVal = (int) DisplayInfo.getDpi();
        this.options = new RasterOptions(context.sheet.workbook, context.sheet.isGridlinesShown());
        this.raster = new RasterData(context, width, this.options);
    }

    @Override
    public double getValue(int index, int rangeSize) {
        int width = this.raster.rangeWidth(index, rangeSize);
        RasterOptions rasterOptions = this.options;
        // When halved is set, the width is shifted right once, so 25 becomes 12.
        int value = rasterOptions.halved ? width >> 1 : width;

        return StringUtil.scaleValue(value, rasterOptions.unitScale);
    }

    @Override
    public void applyScale(int[] scaleRange) {
        this.raster.seek(scaleRange);
    }

    @Override
    public int getIndex(int index, int rangeSize) {
        return this.raster.rangeWidth(index, rangeSize);
    }

    @Override
    public double getRatio(int index, int rangeSize) {
        double scaled = (double)this.raster.rangeWidth(index, rangeSize);
        // For example, a range width of 192 at 96 dpi gives 2.0.
        return scaled / this.scaleVal;
    }

    @Override
    public int getSize(int index) {
        return this.raster.widthAt(index);
    }

    @Override
    public double getScaled(int index) {
        double scaled = (double)this.raster.widthAt(index);
        return scaled / this.scaleVal;
    }
}
