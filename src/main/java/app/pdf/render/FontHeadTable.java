/*
 * Parses a font's head table from a font input into fields and writes them back into a new byte
 * buffer. The constructor reads the fields in table order and rejects any version other than
 * 0x10000. serialize writes the fields in that same order, with glyphDataFormat fixed at 0.
 */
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
    public final int      checksumAdjustment;
    public final long     version;
    public final short    fontRevisionHigh;
    public final short    fontRevisionLow;
    public final int      magicNumber;
    public final short    flags;
    public final short    unitsPerEm;
    public final int      createdHigh;
    public final int      createdLow;
    public final int      modifiedHigh;
    public final int      modifiedLow;
    public final short    xMin;
    public final short    yMin;
    public final short    xMax;
    public final short    yMax;
    public final short    macStyle;
    public final short    lowestRecPPEM;
    public final short    fontDirectionHint;
    public int      indexToLocFormat;

    /**
     * Reads the font head table from the font stream.
     */
    public FontHeadTable(FontInput reader)
    {
        // The version is masked to its low 32 bits before the check, so only exactly 0x00010000
        // passes; anything else throws before any other field is read.
        this.version = reader.readUnsignedInt();
        if ((this.version & 0xFFFFFFFFL) != 0x10000L)
        {
            throw new UnsupportedOperationException("Unsupported font head version.");
        }
        // Reads follow the table's field order, not the order the fields are declared in; for
        // example, checksumAdjustment is declared first but read third.
        this.fontRevisionHigh = reader.readShort();
        this.fontRevisionLow = reader.readShort();
        this.checksumAdjustment = reader.readInt();
        this.magicNumber = reader.readInt();
        this.flags = reader.readShort();
        this.unitsPerEm = reader.readShort();
        this.createdHigh = reader.readInt();
        this.createdLow = reader.readInt();
        this.modifiedHigh = reader.readInt();
        this.modifiedLow = reader.readInt();
        this.xMin = reader.readShort();
        this.yMin = reader.readShort();
        this.xMax = reader.readShort();
        this.yMax = reader.readShort();
        this.macStyle = reader.readShort();
        this.lowestRecPPEM = reader.readShort();
        this.fontDirectionHint = reader.readShort();
        // The short is widened to an int, keeping its sign.
        this.indexToLocFormat =  reader.readShort();
        // glyphDataFormat, 0 for the current format
        reader.readShort();
    }

    /**
     * Serializes the font head to a byte array.
     */
    public final ByteArrayBuffer serialize()
    {
        ByteArrayBuffer stream = new ByteArrayBuffer();
        ValueHolder writer = new ValueHolder(stream);

        // These writes mirror the constructor's read order exactly, and reordering either side
        // breaks the round trip.
        writer.writeUInt32(this.version);
        writer.writeShortSwapped(this.fontRevisionHigh);
        writer.writeShortSwapped(this.fontRevisionLow);
        writer.writeUInt32(this.checksumAdjustment);
        writer.writeUInt32(this.magicNumber);
        writer.writeShortSwapped(this.flags);
        writer.writeShortSwapped(this.unitsPerEm);
        writer.writeUInt32(this.createdHigh);
        writer.writeUInt32(this.createdLow);
        writer.writeUInt32(this.modifiedHigh);
        writer.writeUInt32(this.modifiedLow);
        writer.writeShortSwapped(this.xMin);
        writer.writeShortSwapped(this.yMin);
        writer.writeShortSwapped(this.xMax);
        writer.writeShortSwapped(this.yMax);
        writer.writeShortSwapped(this.macStyle);
        writer.writeShortSwapped(this.lowestRecPPEM);
        writer.writeShortSwapped(this.fontDirectionHint);
        // indexToLocFormat is the only non-final field, so any change made to it after parsing is
        // what gets serialized here.
        writer.writeShortSwapped(this.indexToLocFormat);
        // glyphDataFormat
        writer.writeShortSwapped(0);
        (((OutputTarget) writer.payload).stream).flush();

        // The stream behind the holder is flushed just before this, so bytes it still holds are
        // pushed out before the buffer is returned.
        return stream;
    }
}
