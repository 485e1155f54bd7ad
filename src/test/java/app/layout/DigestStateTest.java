package app.layout;

import static org.junit.Assert.assertArrayEquals;

import java.security.MessageDigest;
import java.util.Arrays;
import org.junit.Test;

public class DigestStateTest {
    /** The message followed by the padding the RC4 key derivation writes itself. */
    private static byte[] padded(byte[] message) {
        int blocks = (message.length + 8) / 64 + 1;
        byte[] out = Arrays.copyOf(message, blocks * 64);
        out[message.length] = (byte) 0x80;
        long bits = message.length * 8L;
        for (int i = 0; i < 8; i++) {
            out[out.length - 8 + i] = (byte) (bits >>> (8 * i));
        }
        return out;
    }

    @Test
    public void handPaddedBlocksGiveTheMd5OfTheMessageAndTheStateStartsAnew() throws Exception {
        byte[] salt = new byte[16];
        for (int i = 0; i < 16; i++) {
            salt[i] = (byte) (i * 37 + 5);
        }
        byte[] message = new byte[336];
        for (int round = 0; round < 16; round++) {
            System.arraycopy(new byte[] {1, 2, 3, 4, 5}, 0, message, round * 21, 5);
            System.arraycopy(salt, 0, message, round * 21 + 5, 16);
        }
        DigestState digest = new DigestState();
        byte[] input = padded(message);
        digest.update(input, 0, 300);
        digest.update(input, 300, input.length - 300);
        byte[] out = new byte[16];
        digest.finish(out, 16);
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(message), out);

        byte[] short1 = "Pw".getBytes("UTF-16LE");
        digest.update(padded(short1), 0, 64);
        digest.finish(out, 16);
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(short1), out);
    }
}
