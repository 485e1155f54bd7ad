package app.pdf.render;

/**
 * Immutable pair: a code point and the index in the text where it starts.
 */
public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
