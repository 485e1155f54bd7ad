package app.bytes;

/** Numbers to little-endian bytes, under the names the record writers call them by. */
public final class ByteConverter {
    private ByteConverter() {
    }

    public static byte[] intToBytes(int value) {
        return LittleEndian.intToBytes(value);
    }

    public static byte[] toBytes(int value) {
        return LittleEndian.intToBytes(value);
    }

    public static byte[] shortToBytes(int value) {
        return LittleEndian.shortToBytes(value);
    }
}
