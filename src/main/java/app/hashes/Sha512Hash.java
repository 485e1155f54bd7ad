package app.hashes;

import app.hash.HashFunction;

/** SHA-512. */
public final class Sha512Hash extends HashFunction {
    public Sha512Hash() {
        super("SHA-512");
    }
}
