package strings;

import app.bytes.LittleEndian;
import app.layout.ByteEncoder;

/**
 * The strings of the .xls revision log as its records hold them: a two-byte character count, a
 * flag byte (1 for two-byte characters) and the characters, as the log's reader reads them back.
 */
public final class StringEncoder {

    private StringEncoder() {
    }

    /** The characters of {@code text} as the records store them; null for no text. */
    public static byte[] encode(String text) {
        return text == null ? null : ByteEncoder.getInstance().encode(text);
    }

    /** Writes {@code text} (its characters {@code chars}) at {@code offset}; gives the bytes written. */
    public static int copyBytes(byte[] dest, int offset, byte[] chars, String text) {
        int count = text == null ? 0 : text.length();
        int length = chars == null ? 0 : chars.length;
        System.arraycopy(LittleEndian.intToBytes(count), 0, dest, offset, 2);
        dest[offset + 2] = (byte) (length != count ? 0x01 : 0x00);
        if (length > 0) {
            System.arraycopy(chars, 0, dest, offset + 3, length);
        }
        return 3 + length;
    }

    /** Writes {@code text} at {@code offset}; gives the offset after it. */
    public static int putString(int offset, String text, byte[] dest) {
        return offset + copyBytes(dest, offset, encode(text), text);
    }
}
