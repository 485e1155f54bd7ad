package app.layout;

import app.io.ByteSink;

/**
 * Writes a record of type 513 whose length field is 6, covering count, limit and a trailing zero.
 */
public final class ShortHeader extends BaseLink {
    public final int count;
    public final int limit;

    public ShortHeader(int count, int limit)
    {
        this.recordType = (short)513;
        this.length = (short)6;
        this.count = count;
        this.limit = limit;
    }

    @Override
    public final void writeTo(ByteSink writer) {
        writer.writeShort(this.recordType);
        writer.writeShort(this.length);
        writer.writeInt16(this.count);
        writer.writeInt16(this.limit);
        // Pads the payload so the written size matches the declared length of 6.
        writer.writeInt16(0);
    }
}
