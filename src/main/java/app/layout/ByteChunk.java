/*
 * Holds a byte array with an offset and reports a default size of zero.
 */
package app.layout;

public final class ByteChunk extends SizeDefaults {
    public byte[] data;
    public int offset;

    @Override
    public final int defaultSize() {
        return 0;
    }
}
