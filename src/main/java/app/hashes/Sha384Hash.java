package app.hashes;

import app.hash.HashFunction;

/** SHA-384. */
public final class Sha384Hash extends HashFunction {
    public Sha384Hash() {
        super("SHA-384");
    }
}
