package app.layout;

/**
 * The state of a deflate stream: its header and window settings, compression level and strategy,
 * the buffers and the Huffman trees of the block being built. ZStream compresses with the level,
 * strategy and header setting held here.
 */
public final class DeflateState {
    /** good, lazy, nice and chain limits for the levels 0 to 9 (zlib's table). */
    public static final Config[] CONFIG_TABLE = {
        new Config(0, 0, 0, 0), new Config(4, 4, 8, 4), new Config(4, 5, 16, 8),
        new Config(4, 6, 32, 32), new Config(4, 4, 16, 16), new Config(8, 16, 32, 32),
        new Config(8, 16, 128, 128), new Config(8, 32, 128, 256), new Config(32, 128, 258, 1024),
        new Config(32, 258, 258, 4096)};

    /** Code counts of the literal/length, distance and bit length trees (heap sizes). */
    static final int L_CODES = 286;
    static final int D_CODES = 30;
    static final int BL_CODES = 19;
    static final int HEAP_SIZE = 2 * L_CODES + 1;

    public static final class Config {
        public final int goodLength;
        public final int maxLazy;
        public final int niceLength;
        public final int maxChain;

        Config(int goodLength, int maxLazy, int niceLength, int maxChain) {
            this.goodLength = goodLength;
            this.maxLazy = maxLazy;
            this.niceLength = niceLength;
            this.maxChain = maxChain;
        }
    }

    /** A dynamic tree and the static description it is built against. */
    public static final class TreeDesc {
        public short[] dynTree;
        public StaticTree staticDesc;
    }

    /** 42 initialising, 113 busy, 666 finished. */
    public int status;
    /** Non-zero writes raw deflate data without the zlib header and checksum. */
    public int noHeader;
    public int level;
    public int strategy;
    public int windowBits;
    public int wSize;
    public int wMask;
    public byte[] window;
    public int windowSize;
    public short[] prev;
    public short[] head;
    public int hashSize;
    public int hashMask;
    public int hashShift;
    public int insH;
    public int litBufSize;
    public byte[] pendingBuf;
    public int pendingBufSize;
    public int pending;
    public int pendingOut;
    public int dBuf;
    public int lBuf;
    public int lastFlush;
    public int biBuf;
    public int biValid;
    public int lastEobLen;
    public int maxLazyMatch;
    public int goodMatch;
    public int niceMatch;
    public int maxChainLength;
    public int strStart;
    public int blockStart;
    public int lookahead;
    public int matchLength;
    public int prevLength;
    public int matchAvailable;
    public final short[] dynLtree = new short[HEAP_SIZE * 2];
    public final short[] dynDtree = new short[(2 * D_CODES + 1) * 2];
    public final short[] blTree = new short[(2 * BL_CODES + 1) * 2];
    public final TreeDesc lDesc = new TreeDesc();
    public final TreeDesc dDesc = new TreeDesc();
    public final TreeDesc blDesc = new TreeDesc();

    /** Starts a new block: every code frequency of the three dynamic trees back to 0. */
    public final void initBlock() {
        for (int i = 0; i < L_CODES; i++) {
            dynLtree[i * 2] = 0;
        }
        for (int i = 0; i < D_CODES; i++) {
            dynDtree[i * 2] = 0;
        }
        for (int i = 0; i < BL_CODES; i++) {
            blTree[i * 2] = 0;
        }
        // The end-of-block code occurs once in every block.
        dynLtree[256 * 2] = 1;
    }
}
