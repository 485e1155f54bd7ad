package app.layout;

/** A guide formula, as the banner and block-arrow shapes name their PathOp entries. */
public final class Guide extends PathOp {
    public Guide(byte kind, long a, long b, long c) {
        super(kind, a, b, c);
    }
}
