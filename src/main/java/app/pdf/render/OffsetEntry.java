package app.pdf.render;

/**
 * Contains information about a glyph table entry.
 */
public final class OffsetEntry
{
    /**
     * Offset.
     */
    public int offset;

    /**
     * Entry data length.
     */
    public short length;

    /**
     * Initializes a new instance of this class.
     * @param offset The entry offset.
     * @param length The entry data length.
     */
    public OffsetEntry(int offset, short length)
    {
        this.offset = offset;
        this.length = length;
    }

    public OffsetEntry()
    {
    }
}
