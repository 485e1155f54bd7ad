package app.bytes;

/**
 * The little-endian byte helpers (LittleEndian) under the name the chart series writer calls them by.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] intToBytes(int value) {
        return LittleEndian.intToBytes(value);
    }

    public static byte[] doubleToBytes(double value) {
        return LittleEndian.doubleToBytes(value);
    }

    public static short readShort(int offset, byte[] data) {
        return LittleEndian.readShort(offset, data);
    }
}
