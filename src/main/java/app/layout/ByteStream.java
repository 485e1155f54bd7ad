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
}
