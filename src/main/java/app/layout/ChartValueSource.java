/*
 * Supplies column widths and ranges from two prefix indexes over the same worksheet. The primary
 * index, also exposed as columns, answers pixel widths, and getRatio and getScaled divide them by
 * the display resolution. The secondary index is built over the scaleSource accumulator, and
 * getValue divides its range widths by that accumulator's sum.
 */
package app.layout;

import app.pdf.render.DisplayInfo;

public final class ChartValueSource
implements MetricProvider {
    public final PrefixIndex primary;
    /** The column widths (primary), as a frame's line metrics read them. */
    public final PrefixIndex columns;
    public final PrefixIndex secondary;
    public final Accumulator scaleSource;
    public final double scale;

    public ChartValueSource(Worksheet2 worksheet2) {
        Worksheet worksheet = worksheet2.workbook;
        Workbook2 workbook2 = worksheet.workbook;
        // The resolution is truncated to a whole number before being stored, so a width of 192 at
        // resolution 96 gives a ratio of 2.0.
        this.scale = (int)DisplayInfo.getResolution();
        this.primary = new PrefixIndex(worksheet2, 0x3FFF, new RasterOptions(workbook2, worksheet.isGridlinesShown()));
        this.columns = this.primary;
        this.scaleSource = new Accumulator(0);
        this.secondary = new PrefixIndex(worksheet2, 0x3FFF, this.scaleSource);
    }

    @Override
    public int getIndex(int n, int n2) {
        return this.primary.rangeWidth(n, n2);
    }

    @Override
    public void applyScale(int[] nArray) {
        this.primary.seek(nArray);
    }

    @Override
    public double getRatio(int n, int n2) {
        return (double)this.getIndex(n, n2) / this.scale;
    }

    @Override
    public double getValue(int n, int n2) {
        return this.secondary.rangeWidth(n, n2) / this.scaleSource.sum;
    }

    @Override
    public int getSize(int n) {
        return this.primary.widthAt(n);
    }

    @Override
    public double getScaled(int n) {
        return (double)this.getSize(n) / this.scale;
    }
}
