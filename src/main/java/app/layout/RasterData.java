package app.layout;

/** A sheet's column widths in pixels (a PrefixIndex), as the scaled raster reads them. */
public final class RasterData extends PrefixIndex {
    public RasterData(Worksheet2 sheet, int columnLimit, WidthResolver widthResolver) {
        super(sheet, columnLimit, widthResolver);
    }
}
