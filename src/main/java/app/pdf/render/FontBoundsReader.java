/*
 * Parses a font-metrics record from a DataReader into a bounds rectangle, a bounding box scaled
 * from font units, and the ppem and units-per-em values. It then moves the stream to the record's
 * stated next position.
 */
package app.pdf.render;

import com.google.android.gms.internal.measurement.oa_2;

import app.graphics.Rect2;
import app.graphics.Rect3;
import app.io.DataReader;

public final class FontBoundsReader {
    public Rect2 bounds;
    public Rect3 boundingBox;

    public int xPpem;
    public int yPpem;
    public int xUnitsPerEm;
    public int yUnitsPerEm;

    /** Reads the header: the name the metafile decoders use. */
    public final void read(DataReader reader) {
        readBounds(reader);
    }

    public final void readBounds(DataReader reader) {
        reader.readUInt32();
        // This is the stream position where the next record starts. The final seek uses it, so any
        // fields left unread are skipped.
        long nextPosition = reader.readUInt32();

        final int xMin = reader.readInt32(), yMin = reader.readInt32(), xMax = reader.readInt32(), yMax = reader.readInt32();
        // The corners become an origin plus a size: xMin 10 and xMax 110 give a width of 100.
        this.bounds = new Rect2(xMin, yMin, xMax - xMin, yMax - yMin);

        this.boundingBox = Rect3.of(reader.readInt32(), reader.readInt32(), reader.readInt32(), reader.readInt32());

        // fields not needed here
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();

        this.xPpem = reader.readInt32();
        this.yPpem = reader.readInt32();

        this.xUnitsPerEm = reader.readInt32();
        this.yUnitsPerEm = reader.readInt32();

        // The box is rescaled only after both ppem and units-per-em have been read, because
        // scaleUnits needs them.
        this.boundingBox = new Rect3(
            scaleUnits(this.boundingBox.x, xUnitsPerEm, xPpem),
            scaleUnits(this.boundingBox.y, this.yUnitsPerEm, yPpem),
            scaleUnits(this.boundingBox.width, xUnitsPerEm, xPpem),
            scaleUnits(this.boundingBox.height, this.yUnitsPerEm, yPpem));

        reader.stream.seek(nextPosition);
    }

    /**
     * Computes the value times ppem, divided by units-per-em times 100, then truncates it with the
     * int cast. For example, 1000 at ppem 1200 with 2048 units gives 5.86, which becomes 5.
     */
    public static int scaleUnits(float bound, int unitsPerEm, int currentPpem) {
        return (int) oa_2.withoutFloatNoise(bound * currentPpem / (unitsPerEm * 100.0F));
    }
}
