package app.pdf.render;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest the standard security handler hashes its passwords and keys with.
 */
public final class DigestContext {
    public final MessageDigest digest;

    public DigestContext() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void reset() {
        digest.reset();
    }

    /** Adds the first length bytes of data to the digest. */
    public final void update(int length, byte[] data) {
        digest.update(data, 0, length);
    }
}
