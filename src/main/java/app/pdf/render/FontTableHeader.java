package app.pdf.render;

import app.io.DataReader;
import app.graphics.Rect2;

/**
 * Defines a metafile table header.
 */
public final class FontTableHeader
{
    public int revision;

    public long checksum;

    /**
     * X-coordinate of upper-left corner.
     */
    public short xMin;

    /**
     * Y-coordinate of upper-left corner.
     */
    public short yMin;

    /**
     * X-coordinate of lower-right corner.
     */
    public short xMax;

    /**
     * Y-coordinate of lower-right corner.
     */
    public short yMax;

    /**
     * Any reserved flags.
     */
    public int flags;

    public long version;

    public final Rect2 getBounds()
    {
        return new Rect2(0, 0, this.xMax - this.xMin, this.yMax - this.yMin);
    }

    /**
     * Reads the Metafile file header.
     */
    public final void read(DataReader stream)
    {
        this.version = stream.readLong();
        this.revision = stream.readInt();
        this.xMin = stream.readShort();
        this.yMin = stream.readShort();
        this.xMax = stream.readShort();
        this.yMax = stream.readShort();
        this.flags = stream.readInt();
        this.checksum = stream.readLong();

        int checksumValue = stream.readInt();

        // Compute the checksum
        int sum = (int)((0xFFFFL & (this.version & 0xFFFFFFFFL))) ^ 0 ^ (int)((0xFFFF0000L & (this.version & 0xFFFFFFFFL)) >> 16) ^ this.revision ^ this.xMin ^ this.yMin ^ this.xMax ^ this.yMax ^ this.flags;
        sum ^= (int)((0xFFFFL & (this.checksum & 0xFFFFFFFFL))) ^ (int)((0xFFFF0000L & (this.checksum & 0xFFFFFFFFL)) >> 16);
        if ((sum & 0xFFFF) != (checksumValue & 0xFFFF))
        {
            throw rethrow(new Exception("Metafile checksum is invalid."));
        }
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
