package app.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A message digest, named as java.security names it (SHA-1, SHA-256, ...). */
public abstract class HashFunction {
    public final MessageDigest digest;

    protected HashFunction(String algorithm) {
        try {
            this.digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(algorithm, e);
        }
    }
}
