/*
 * Turns a password of 1 to 15 characters into a 16-byte scrambled key, and computes the two 16-bit
 * values that hashKey and hashVerifier return. The constructor mixes the crc value into the key,
 * and checksum feeds hashVerifier.
 */
package app.layout;

public final class KeyScrambler {

    public final static byte[] PADDING = new byte[]{
        (byte) 0xbb, (byte) 0xff, (byte) 0xff, (byte) 0xba, (byte) 0xff, (byte) 0xff, (byte) 0xb9, (byte) 0x80, (byte) 0x00, (byte) 0xbe, (byte) 0x0f, (byte) 0x00, (byte) 0xbf, (byte) 0x0f, (byte) 0x00
    };
    public final byte[] scrambled;

    public KeyScrambler(String key) {
        if (key != null && key.length() != 0) {
            if (key.length() > 15) {
                throw new IllegalArgumentException("The password cannot be more than 15 characters.");
            } else {
                // Only the low byte of each character is kept.
                char[] chars = key.toCharArray();
                int checksum = crc(chars);
                byte[] bytes = new byte[16];

                int i;
                for (i = 0; i < chars.length; ++i) {
                    bytes[i] = (byte) chars[i];
                }

                // The remaining slots take PADDING from its start, so a 15-character key uses one
                // padding byte and a 1-character key uses fifteen.
                for (i = chars.length; i < 16; ++i) {
                    bytes[i] = PADDING[i - chars.length];
                }

                byte b0 = (byte) checksum;
                byte b1 = (byte) (checksum >> 8);

                // Even bytes are XORed with the low byte of crc and odd bytes with its high byte.
                for (i = 0; i < 16; i += 2) {
                    bytes[i] = (byte) (bytes[i] ^ b0);
                    bytes[i + 1] = (byte) (bytes[i + 1] ^ b1);
                }

                // rotate each byte left by two bits
                for (i = 0; i < 16; ++i) {
                    byte original = bytes[i];
                    // The & 3 drops the sign bits that shifting a negative byte brings in: 0x81
                    // becomes 0x06.
                    bytes[i] = (byte) ((byte) (original << 2) | (byte) ((original >>> 6) & 3));
                }

                scrambled = bytes;
            }
        } else {
            throw new IllegalArgumentException("The password cannot be null or empty.");
        }
    }

    public static int checksum(char[] chars) {
        int i = 0;
        char hash = 0;

        // Each character's low 15 bits are rotated left within 15 bits by its 1-based position mod
        // 15, its top bit is kept as it is, and the result is XORed into hash; the length and
        // 0xce4b are XORed in at the end.
        while (i < chars.length) {
            char ch = chars[i];
            i++;
            int shift = i % 15;
            char low = (char) (ch & 0x7fff);
            hash ^= (char) ((char) ((char) ((char) (low << shift) | low >> 15 - shift) & 0x7fff) | 0x8000 & ch);
        }

        return chars.length ^ hash ^ 0xce4b;
    }

    public static int crc(char[] chars) {
        int length = chars.length;
        char first = '\u8000';
        char second = '\uffff';
        char result = 0;

        // Characters are taken from last to first, 7 bits each. In each of 8 steps both 16-bit
        // registers rotate left and take 0x1020 on a carry, and first is XORed into result when
        // that step's bit is set. Bit 7 is always clear after & 0x7f, so the eighth step only
        // rotates, and second depends only on the length.
        for (int i = 0; i < length; ++i) {
            int bits = chars[length - 1 - i] & 0x7f;

            for (int bit = 0; bit < 8; ++bit) {
                int carry = first >> 15;
                first = (char) ((char) (first << 1) | carry);
                if (carry != 0) {
                    first ^= 0x1020;
                }

                int secondCarry = second >> 15;
                second = (char) ((char) (second << 1) | secondCarry);
                if (secondCarry != 0) {
                    second ^= 0x1020;
                }

                if ((1 << bit & bits) != 0) {
                    result ^= first;
                }
            }
        }

        return result ^ second;
    }

    /** The XOR obfuscation key of a password (crc), as the file-pass record writes it. */
    public static int hashKey(char[] chars) {
        return crc(chars);
    }

    /** The password verifier (checksum), as the file-pass record writes it. */
    public static int hashVerifier(char[] chars) {
        return checksum(chars);
    }
}
