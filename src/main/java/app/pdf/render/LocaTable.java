/*
 * Reads a glyph count, an offset width and glyphCount+1 offsets from the font input. It then reads
 * a glyph data block whose length is the last offset minus one.
 */
package app.pdf.render;

import app.font.FontInput;

/**
 * Reads glyph offsets and glyph data from a font file.
 */
public final class LocaTable
{
    public final FontFile source;
    public final int glyphCount;
    public final byte[] data;

    public LocaTable(FontFile source)
    {
        this.source = source;
        this.glyphCount = 0xFFFF & source.input.readInt();
        FontInput reader = source.input;
        short entrySize = (short)(reader.readUnsignedByte() & 0xFF);
        int[] buffer; buffer = new int[this.glyphCount + 1];
        byte[] localBuffer = reader.readBytes(entrySize * (this.glyphCount + 1)); 
        for (int i = 0; i < (this.glyphCount + 1); i++)
        {
            for (int j = 0; j < entrySize; j++)
            {
                // Bytes build each offset most significant first. With entrySize 2 and bytes 0x01
                // 0x02, the value becomes 0x01, shifts to 0x100, and then ORs to 0x102.
                buffer[i] |= localBuffer[(i * entrySize) + j] & 0xFF;

                if (entrySize - j - 1 > 0)
                {
                    buffer[i] = buffer[i] << 8;
                }
            }
        }

        reader = this.source.input;
        this.data = reader.readBytes(buffer[this.glyphCount] - 1);
    }
}
