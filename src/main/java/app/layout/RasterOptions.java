package app.layout;

/**
 * Column widths in pixels for a workbook: a width in characters of the default font's digits,
 * as the sheet formats give it, is turned into pixels at the screen's digit width.
 */
public final class RasterOptions implements WidthResolver {
    /** The maximum digit width of the workbook's default font, in pixels. */
    public final int digitWidth;
    /** Widths are read at half (gridlines shown), as the scaled metrics read them. */
    public final boolean halved;
    /** The workbook whose default font turns pixels back into characters. */
    public final Workbook2 unitScale;

    public RasterOptions(Workbook2 workbook, boolean gridlinesShown) {
        this.halved = gridlinesShown;
        this.unitScale = workbook;
        BaseStyle font = workbook.getDefaultFont();
        this.digitWidth = Math.max(1, TextMetrics.digitWidth(font.getFontSize(), font.getFontStyle(), font.getName()));
    }

    /** Characters to pixels, as the file formats define it: the width plus padding, in whole pixels. */
    @Override
    public int resolve(double width) {
        return (int) ((256 * width + (int) (128.0 / digitWidth)) / 256.0 * digitWidth);
    }
}
