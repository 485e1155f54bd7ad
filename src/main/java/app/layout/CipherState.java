package app.layout;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** An RC4 stream cipher as the binary workbook's encryption runs it: keyed, then run over bytes. */
public final class CipherState {
    private Cipher cipher;

    /** Keys the cipher with the first {@code length} bytes of {@code key}, starting the stream afresh. */
    public void init(byte[] key, int length) {
        try {
            this.cipher = Cipher.getInstance("RC4");
            this.cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, length, "RC4"));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RC4 is not available", e);
        }
    }

    /** Runs the next {@code length} bytes of the stream over {@code input} into {@code output}. */
    public void process(byte[] input, int length, byte[] output) {
        byte[] result = this.cipher.update(input, 0, length);
        System.arraycopy(result, 0, output, 0, length);
    }
}
