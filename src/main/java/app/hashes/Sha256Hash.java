package app.hashes;

import app.hash.HashFunction;

/** SHA-256. */
public final class Sha256Hash extends HashFunction {
    public Sha256Hash() {
        super("SHA-256");
    }
}
