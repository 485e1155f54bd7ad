package app.vector;

import java.util.BitSet;

/**
 * The playing state the records of one metafile share: which object handles are in use (handle 0 is
 * the metafile's own), and the text settings last written.
 */
public final class VectorContext {
    private final BitSet used = new BitSet();
    /** The highest handle used, which the header's handle count covers. */
    public int maxHandle;
    public boolean baselineText;
    public int textColor = -1;

    /** The lowest free handle; it stays in use until freed. */
    public int allocate() {
        int handle = used.nextClearBit(1);
        used.set(handle);
        maxHandle = Math.max(maxHandle, handle);
        return handle;
    }

    public void free(int handle) {
        used.clear(handle);
    }
}
