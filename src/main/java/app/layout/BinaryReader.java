package app.layout;

import java.util.Arrays;

/** Reads a compiled formula (the first length bytes of its tokens), as a pivot's calculated field keeps it. */
public final class BinaryReader {
    private final ReferenceWalker walker;
    private final byte[] formula;

    public BinaryReader(ReferenceWalker walker, byte[] data, int length) {
        this.walker = walker;
        this.formula = Arrays.copyOf(data, length);
    }

    /** The formula from its first token, ready to be read into a value tree. */
    public Evaluator parseRoot() {
        return new Evaluator(this.walker, this.formula);
    }
}
