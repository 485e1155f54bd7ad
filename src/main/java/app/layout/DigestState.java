package app.layout;

/**
 * MD5 run by hand (RFC 1321): bytes are taken in as given and each full 64-byte block goes through
 * the compression; nothing pads the message, the caller's bytes carry the padding. The state can
 * be read out as the 16-byte digest, which starts it anew. The RC4 key of an encrypted binary
 * workbook is derived this way.
 */
public final class DigestState {
    private static final int[] SHIFTS = {7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21};
    private static final int[] SINES = new int[64];

    static {
        for (int i = 0; i < 64; i++) {
            SINES[i] = (int) (long) (Math.abs(Math.sin(i + 1)) * 4294967296.0);
        }
    }

    private final int[] state = new int[4];
    private final byte[] block = new byte[64];
    private int count;

    public DigestState() {
        reset();
    }

    public final void reset() {
        state[0] = 0x67452301;
        state[1] = 0xefcdab89;
        state[2] = 0x98badcfe;
        state[3] = 0x10325476;
        count = 0;
    }

    public final void update(byte[] data, int offset, int length) {
        for (int i = 0; i < length; i++) {
            block[count++] = data[offset + i];
            if (count == 64) {
                compress();
                count = 0;
            }
        }
    }

    /** Puts the first length bytes of the digest into out and starts the state anew. */
    public final void finish(byte[] out, int length) {
        byte[] digest = new byte[16];
        for (int i = 0; i < 4; i++) {
            for (int b = 0; b < 4; b++) {
                digest[i * 4 + b] = (byte) (state[i] >>> (8 * b));
            }
        }
        System.arraycopy(digest, 0, out, 0, Math.min(length, 16));
        reset();
    }

    private void compress() {
        int[] words = new int[16];
        for (int i = 0; i < 16; i++) {
            words[i] = (block[i * 4] & 0xff) | (block[i * 4 + 1] & 0xff) << 8 | (block[i * 4 + 2] & 0xff) << 16
                    | (block[i * 4 + 3] & 0xff) << 24;
        }
        int a = state[0];
        int b = state[1];
        int c = state[2];
        int d = state[3];
        for (int i = 0; i < 64; i++) {
            int f;
            int g;
            if (i < 16) {
                f = (b & c) | (~b & d);
                g = i;
            } else if (i < 32) {
                f = (d & b) | (~d & c);
                g = (5 * i + 1) % 16;
            } else if (i < 48) {
                f = b ^ c ^ d;
                g = (3 * i + 5) % 16;
            } else {
                f = c ^ (b | ~d);
                g = (7 * i) % 16;
            }
            int rotated = Integer.rotateLeft(a + f + SINES[i] + words[g], SHIFTS[(i / 16) * 4 + i % 4]);
            a = d;
            d = c;
            c = b;
            b = b + rotated;
        }
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
    }
}
