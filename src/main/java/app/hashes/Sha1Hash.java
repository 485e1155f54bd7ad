package app.hashes;

import app.hash.HashFunction;

/** SHA-1. */
public final class Sha1Hash extends HashFunction {
    public Sha1Hash() {
        super("SHA-1");
    }
}
