package app.pdf.render;

import app.io.ByteArrayBuffer;
import app.io.OutputTarget;
import app.io.SeekableStream;
import app.font.FontInput;

/**
 * The head table of a font.
 */
public final class FontHeadTable
{
    public final short    checksumAdjustment;
    public final long     version;
    public final short    fontRevisionHigh;
    public final short    fontRevisionLow;
    public final int      magicNumber;
    public final short    flags;
    public final short    unitsPerEm;
    public final short    createdHigh;
    public final short    createdLow;
    public final short    modifiedHigh;
    public final short    modifiedLow;
    public final short    xMin;
    public final short    yMin;
    public final short    xMax;
    public final short    yMax;
    public final short    macStyle;
    public int      indexToLocFormat;

    /**
     * Reads the font head table from the font stream.
     */
    public FontHeadTable(FontInput reader)
    {
        this.version = reader.readUnsignedInt();
        if ((this.version & 0xFFFFFFFFL) != 0x10000L)
        {
            throw new UnsupportedOperationException("Unsupported font head version.");
        }
        this.fontRevisionHigh = reader.readShort();
        this.fontRevisionLow = reader.readShort();
        this.checksumAdjustment = reader.readShort();
        this.magicNumber = reader.readInt();
        this.flags = reader.readShort();
        this.unitsPerEm = reader.readShort();
        this.createdHigh = reader.readShort();
        this.createdLow = reader.readShort();
        this.modifiedHigh = reader.readShort();
        this.modifiedLow = reader.readShort();
        this.xMin = reader.readShort();
        this.yMin = reader.readShort();
        this.xMax = reader.readShort();
        this.yMax = reader.readShort();
        this.macStyle = reader.readShort();
        this.indexToLocFormat =  reader.readInt();
    }

    /**
     * Serializes the font head to a byte array.
     */
    public final ByteArrayBuffer serialize()
    {
        ByteArrayBuffer stream = new ByteArrayBuffer();
        ValueHolder writer = new ValueHolder(stream);

        writer.writeUInt32(this.version);
        writer.writeShortSwapped(this.fontRevisionHigh);
        writer.writeShortSwapped(this.fontRevisionLow);
        writer.writeShortSwapped(this.checksumAdjustment);
        writer.writeUInt32(this.magicNumber);
        writer.writeShortSwapped(this.flags);
        writer.writeShortSwapped(this.unitsPerEm);
        writer.writeShortSwapped(this.createdHigh);
        writer.writeShortSwapped(this.createdLow);
        writer.writeShortSwapped(this.modifiedHigh);
        writer.writeShortSwapped(this.modifiedLow);
        writer.writeShortSwapped(this.xMin);
        writer.writeShortSwapped(this.yMin);
        writer.writeShortSwapped(this.xMax);
        writer.writeShortSwapped(this.yMax);
        writer.writeShortSwapped(this.macStyle);
        writer.writeUInt32(this.indexToLocFormat);
        (((OutputTarget) writer.payload).stream).flush();

        return stream;
    }
}
