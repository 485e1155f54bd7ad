package app.layout;

/**
 * Abstract byte stream with position and length.
 */
public abstract class ByteStream {

    /**
     * This class holds no logic. Subclasses alone must keep count, capacity and offset consistent
     * with getLength and getPosition.
     */
    public int count;
    public int capacity;
    public int offset;

    public abstract int skip(int paramInt);
    public abstract byte[] readAll();
    public abstract byte readByte();
    public abstract void configure(int checksumType, int checksumOffset, String keyPassword, byte[] trackEntries);
    public abstract void seek(int position);
    public abstract byte[] getChecksum();

    public abstract byte[] getData();
    public abstract int getLength();
    public abstract int getPosition();
    public abstract boolean isEnd();

    /** How many pictures use the entry, when it stands in a workbook's picture store. */
    public int useCount = 1;

    public final int getUseCount() {
        return useCount;
    }

    public final void setUseCount(int count) {
        useCount = count;
    }

    /** One more (or, with a negative count, fewer) users of the entry. */
    public final void retain(int count) {
        useCount += count;
    }

    public final void setReferenceCount(int change) {
        retain(change);
    }

    /**
     * The picture's tag byte: byte 24 of its record, right after the 8-byte header and the 16-byte id, where a
     * fill's inline picture (AttributeStore.getIdentifierBytes) keeps the pattern id too; 0 for a shorter record.
     */
    public final byte getTag() {
        byte[] data = getData();
        return data != null && data.length > 24 ? data[24] : 0;
    }

    /** The next two bytes, little-endian, unsigned. */
    public int readUShort() {
        return (readByte() & 0xFF) | (readByte() & 0xFF) << 8;
    }

    /** The next four bytes, little-endian. */
    public int readInt() {
        return readUShort() | readUShort() << 16;
    }

    /** The bytes as stored (getData), as the .xls drawing writer reads a picture. */
    public final byte[] toBytes() {
        return getData();
    }
}
