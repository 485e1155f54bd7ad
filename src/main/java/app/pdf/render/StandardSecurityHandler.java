package app.pdf.render;

import app.layout.PdfSecurity;
import java.nio.charset.StandardCharsets;

/**
 * The standard security handler of PDF: RC4 keyed from MD5. The writer fills in the owner and
 * user values and the document key; each string and stream is then encrypted with a key made
 * from the document key and its object number.
 */
public final class StandardSecurityHandler {
    /** The 32 bytes a password is padded with. */
    public static final byte[] PADDING = {
            (byte) 0x28, (byte) 0xBF, (byte) 0x4E, (byte) 0x5E, (byte) 0x4E, (byte) 0x75, (byte) 0x8A, (byte) 0x41,
            (byte) 0x64, (byte) 0x00, (byte) 0x4E, (byte) 0x56, (byte) 0xFF, (byte) 0xFA, (byte) 0x01, (byte) 0x08,
            (byte) 0x2E, (byte) 0x2E, (byte) 0x00, (byte) 0xB6, (byte) 0xD0, (byte) 0x68, (byte) 0x3E, (byte) 0x80,
            (byte) 0x2F, (byte) 0x0C, (byte) 0xA9, (byte) 0xFE, (byte) 0x64, (byte) 0x53, (byte) 0x69, (byte) 0x7A};

    public final PdfDocument document;
    public final PdfSecurity security;
    public final DigestContext hasher = new DigestContext();
    /** The /P value. */
    public int permissions;
    /** The /O value. */
    public byte[] ownerValue;
    /** The /U value. */
    public final byte[] userValue = new byte[32];
    /** The document key: 5 bytes for 40-bit RC4, 16 for 128-bit. */
    public byte[] encryptionKey;

    private final byte[] state = new byte[256];
    private int x;
    private int y;

    public StandardSecurityHandler(PdfDocument document, PdfSecurity security) {
        this.document = document;
        this.security = security;
    }

    /** The first 32 bytes of the password, filled up from PADDING. */
    public static byte[] padPassword(String password) {
        byte[] pad = new byte[32];
        byte[] bytes = password == null ? new byte[0] : password.getBytes(StandardCharsets.ISO_8859_1);
        int n = Math.min(bytes.length, 32);
        System.arraycopy(bytes, 0, pad, 0, n);
        System.arraycopy(PADDING, 0, pad, n, 32 - n);
        return pad;
    }

    /** Sets up RC4 with the first length bytes of key. */
    public final void initCipher(byte[] key, int length) {
        for (int i = 0; i < 256; i++) {
            state[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + (state[i] & 0xff) + (key[i % length] & 0xff)) & 0xff;
            byte t = state[i];
            state[i] = state[j];
            state[j] = t;
        }
        x = 0;
        y = 0;
    }

    /** RC4 over the first length bytes of input into output (which may be the same array). */
    public final void process(int length, byte[] input, byte[] output) {
        for (int k = 0; k < length; k++) {
            x = (x + 1) & 0xff;
            y = (y + (state[x] & 0xff)) & 0xff;
            byte t = state[x];
            state[x] = state[y];
            state[y] = t;
            output[k] = (byte) (input[k] ^ state[((state[x] & 0xff) + (state[y] & 0xff)) & 0xff]);
        }
    }

    /** Encrypts the bytes of a string or stream of the object with generation 0. */
    public final byte[] encrypt(int objectNumber, byte[] data) {
        int n = encryptionKey.length;
        byte[] source = new byte[n + 5];
        System.arraycopy(encryptionKey, 0, source, 0, n);
        source[n] = (byte) objectNumber;
        source[n + 1] = (byte) (objectNumber >> 8);
        source[n + 2] = (byte) (objectNumber >> 16);
        hasher.reset();
        byte[] objectKey = hasher.digest.digest(source);
        byte[] result = new byte[data.length];
        initCipher(objectKey, Math.min(n + 5, 16));
        process(data.length, data, result);
        return result;
    }
}
