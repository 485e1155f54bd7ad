package app.hashes;

import app.hash.HashFunction;

/** SHA-224. */
public final class Sha224Hash extends HashFunction {
    public Sha224Hash() {
        super("SHA-224");
    }
}
