package app.hash;

/** The MD5 digest of an image's bytes, which a drawing's picture records carry as their id. */
public final class CellRefLetter extends HashFunction {
    private CellRefLetter() {
        super("MD5");
    }

    public static byte[] transform(byte[] data) {
        return new CellRefLetter().digest.digest(data);
    }
}
