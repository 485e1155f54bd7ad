package app.bytes;

/**
 * Little-endian conversions between numbers and bytes, as the binary records store them: the
 * lowest byte comes first.
 */
public final class LittleEndian {
    private LittleEndian() {
    }

    public static byte[] intToBytes(int value) {
        byte[] buffer = new byte[4];
        writeLittleEndian(value, buffer, 4);
        return buffer;
    }

    /**
     * The short is sign-extended when widened, but only its two low bytes are written, so -1 gives
     * {0xFF, 0xFF}.
     */
    public static byte[] shortToBytes(int value) {
        byte[] buffer = new byte[2];
        writeLittleEndian(value, buffer, 2);
        return buffer;
    }

    public static byte[] longToBytes(long value) {
        byte[] buffer = new byte[8];
        writeLittleEndian(value, buffer, 8);
        return buffer;
    }

    public static byte[] doubleToBytes(double value) {
        // doubleToLongBits maps every NaN to one bit pattern, so all NaNs encode to the same eight
        // bytes.
        long doubleBits = Double.doubleToLongBits(value);
        long longValue = doubleBits;

        byte[] buffer = longToBytes(longValue);

        return buffer;
    }

    /**
     * Writes the lowest byte first, starting at buffer index 0, and bytesToWrite must not exceed
     * the buffer length. Example: 0x01020304 with 4 bytes gives {0x04, 0x03, 0x02, 0x01}.
     */
    public static void writeLittleEndian(
            long value,
            byte[] buffer,
            int bytesToWrite) {
        int startOffset = 0;
        long current = value;

        int index = startOffset;
        while (index < startOffset + bytesToWrite) {
            long rawByte = current & 0xFFL;
            buffer[index] = (byte) rawByte;
            current >>= 8;
            index = index + 1;
        }
    }

    /**
     * Walks from the last byte back to offset, so buffer[offset] ends up in the lowest 8 bits.
     * This is the inverse of writeLittleEndian. Example: {0x04, 0x03, 0x02, 0x01} gives
     * 0x01020304. A size above 8 shifts the earlier bytes out.
     */
    public static long readLittleEndianLong(int offset, byte[] buffer, int size) {
        int position = offset + size - 1;
        long result = 0L;

        while (position >= offset) {
            // Masking with 0xFF stops bytes of 0x80 and above from sign-extending into the result.
            long currentByte = buffer[position] & 0xFF;
            result = result << 8;
            result = result | currentByte;
            position = position - 1;
        }

        return result;
    }

    public static short readShort(
            int offset,
            byte[] buffer) {
        int byteCount = 2;
        long rawValue = readLittleEndianLong(offset, buffer, byteCount);

        // The cast keeps the low 16 bits as a signed value, so {0xFF, 0x7F} reads as 32767 and
        // {0xFF, 0xFF} reads as -1.
        return (short) rawValue;
    }

    public static int readUnsignedShort(
            int offset,
            byte[] data) {
        int signedValue = readShort(offset, data);
        int result;

        // Example: {0xFF, 0xFF} reads as -1 and is returned as 65535.
        if (signedValue < 0) {
            result = signedValue & 0xFFFF;
        } else {
            result = signedValue;
        }

        return result;
    }

    public static int readInt(
            int offset,
            byte[] buffer) {
        int byteCount = 4;
        long rawValue = readLittleEndianLong(offset, buffer, byteCount);

        return (int) rawValue;
    }

    public static long readUnsignedInt(
            int offset,
            byte[] data) {
        int signedValue = readInt(offset, data);
        long result;

        // Example: {0xFF, 0xFF, 0xFF, 0xFF} reads as -1 and is returned as 4294967295.
        if (signedValue < 0) {
            result = signedValue & 0xFFFFFFFFL;
        } else {
            result = signedValue;
        }

        return result;
    }

    /**
     * Treats the 8 bytes read at offset as the bits of an IEEE 754 double.
     */
    public static double readDouble(int offset, byte[] bytes) {
        return Double.longBitsToDouble(readLittleEndianLong(offset, bytes, 8));
    }

    public static byte[] fromInt(int value) {
        return intToBytes(value);
    }

    public static byte[] toBytes(int value) {
        return intToBytes(value);
    }

    public static byte[] toShortBytes(int value) {
        return shortToBytes(value);
    }

    public static short getShort(int offset, byte[] buffer) {
        return readShort(offset, buffer);
    }

    public static short readWord(int offset, byte[] buffer) {
        return readShort(offset, buffer);
    }

    public static int readUShort(int offset, byte[] buffer) {
        return readUnsignedShort(offset, buffer);
    }

    public static int toInt(int offset, byte[] buffer) {
        return readInt(offset, buffer);
    }

    public static void writeInt(byte[] buffer, int offset, int value) {
        System.arraycopy(intToBytes(value), 0, buffer, offset, 4);
    }

    /** Adds the item to the list, as the property writer gathers its entries before sorting them. */
    public static <T> void collect(T item, java.util.List<T> list) {
        list.add(item);
    }

    /** Pads the stream with zero bytes up to the next multiple of alignment. */
    public static void ensureMinLength(int alignment, app.io.SeekableStream stream) {
        int pad = (int) ((alignment - stream.getPosition() % alignment) % alignment);
        if (pad > 0) {
            stream.write(new byte[pad], 0, pad);
        }
    }

    /** The lowest length bytes of value at offset (the McEliece key encodings of hi write their numbers so). */
    public static void write(int value, byte[] out, int offset, int length) {
        for (int i = 0; i < length; i++) {
            out[offset + i] = (byte) (value >>> (8 * i));
        }
    }

    /** shortToBytes, as the binary record writers call it. */
    public static byte[] fromShort(int value) {
        return shortToBytes(value);
    }

    /** doubleToBytes, as the binary record writers call it. */
    public static byte[] fromDouble(double value) {
        return doubleToBytes(value);
    }
}
