package app.layout;

/** The block state of an inflate stream: its window and decoding tables. */
public final class InflateState {
    public byte[] window;
    public int[] hufts;

    /** Starts over at a new block; check receives the running checksum when given. */
    public final void reset(ZStream stream, long[] check) {
        if (check != null && stream != null) {
            check[0] = stream.adler;
        }
        if (stream != null && stream.inflater != null) {
            stream.inflater.reset();
        }
    }
}
