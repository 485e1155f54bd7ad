package app.layout;

/**
 * How a sheet's row heights map to lengths, as the row set builds it: the height of a row and of a
 * range of rows, in points and in pixels at the display scale, and the walk from a row and an
 * offset by a distance.
 */
public interface RowLayout {
    /** The pixels from the first to the last row, both included. */
    int getRangePixels(int first, int last);

    /** The length from the first to the last row, both included. */
    double getRangeSize(int first, int last);

    /** The length of a row. */
    double getSize(int row);

    /** The pixels of a row. */
    int getPixelSize(int row);

    /** Walks {row, offset into the row, distance} in lengths; on return {row, offset, rest}. */
    void locate(int[] position);

    /** The same walk in pixels. */
    void locatePixels(int[] position);
}
