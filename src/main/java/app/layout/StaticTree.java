package app.layout;

/**
 * The fixed part of one of deflate's Huffman trees: the extra bits each code carries, the first
 * code with extra bits, the number of codes and the longest code length.
 */
public final class StaticTree {
    static final int[] EXTRA_LBITS = {
        0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0};
    static final int[] EXTRA_DBITS = {
        0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13,
        13};
    static final int[] EXTRA_BLBITS = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 3, 7};

    /** Literal and length codes (257 + 29 lengths), distance codes and bit length codes. */
    public static final StaticTree staticLDesc = new StaticTree(EXTRA_LBITS, 257, 286, 15);
    public static final StaticTree staticDDesc = new StaticTree(EXTRA_DBITS, 0, 30, 15);
    public static final StaticTree staticBlDesc = new StaticTree(EXTRA_BLBITS, 0, 19, 7);

    public final int[] extraBits;
    public final int extraBase;
    public final int elems;
    public final int maxLength;

    public StaticTree(int[] extraBits, int extraBase, int elems, int maxLength) {
        this.extraBits = extraBits;
        this.extraBase = extraBase;
        this.elems = elems;
        this.maxLength = maxLength;
    }
}
