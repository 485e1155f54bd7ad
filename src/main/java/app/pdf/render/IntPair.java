package app.pdf.render;

/**
 * Immutable pair holding an index and its padding value.
 */
public final class IntPair {
    public final int index;
    public final int padding;

    public IntPair(int index, int padding) {
        this.index = index;
        this.padding = padding;
    }
}
