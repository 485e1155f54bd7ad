package app.layout;

import checksum.Adler32;

import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * A zlib stream: input and output buffers with their positions and counts, and the deflate or
 * inflate state. deflate and inflate take zlib's flush modes (0 none, 2 sync, 3 full, 4 finish)
 * and answer 0 (ok), 1 (stream end) or a negative error.
 */
public final class ZStream {
    /** The inflate side: its block state. */
    public static final class Inflate {
        public InflateState blocks = new InflateState();
    }

    public byte[] nextIn;
    public int nextInIndex;
    public int availIn;
    public long totalIn;
    public byte[] nextOut;
    public int nextOutIndex;
    public int availOut;
    public long totalOut;
    public String msg;
    public DeflateState dstate;
    public Inflate istate;
    public Adler32 checksum = new Adler32();
    public long adler;
    Deflater deflater;
    Inflater inflater;

    public final int deflate(int flush) {
        DeflateState state = this.dstate;
        if (state == null || this.nextOut == null) {
            return -2;
        }
        if (this.deflater == null) {
            this.deflater = new Deflater(state.level, state.noHeader != 0);
            this.deflater.setStrategy(state.strategy == 1 ? Deflater.FILTERED
                    : state.strategy == 2 ? Deflater.HUFFMAN_ONLY : Deflater.DEFAULT_STRATEGY);
        }
        Deflater d = this.deflater;
        if (this.availIn > 0) {
            d.setInput(this.nextIn, this.nextInIndex, this.availIn);
        }
        if (flush == 4) {
            d.finish();
        }
        int mode = flush == 2 ? Deflater.SYNC_FLUSH : flush == 3 ? Deflater.FULL_FLUSH : Deflater.NO_FLUSH;
        long before = d.getBytesRead();
        int written = d.deflate(this.nextOut, this.nextOutIndex, this.availOut, mode);
        advance((int) (d.getBytesRead() - before), written, d.getAdler());
        state.status = d.finished() ? 666 : 113;
        state.lastFlush = flush;
        return d.finished() ? 1 : 0;
    }

    public final int inflate(int flush) {
        if (this.nextOut == null) {
            return -2;
        }
        if (this.istate == null) {
            this.istate = new Inflate();
        }
        if (this.inflater == null) {
            this.inflater = new Inflater(false);
        }
        Inflater inf = this.inflater;
        if (this.availIn > 0) {
            inf.setInput(this.nextIn, this.nextInIndex, this.availIn);
        }
        try {
            long before = inf.getBytesRead();
            int written = inf.inflate(this.nextOut, this.nextOutIndex, this.availOut);
            advance((int) (inf.getBytesRead() - before), written, inf.getAdler());
            if (inf.finished()) {
                return 1;
            }
            return inf.needsDictionary() ? 2 : 0;
        } catch (DataFormatException e) {
            this.msg = e.getMessage();
            return -3;
        }
    }

    /** Moves the buffers on past what a call took in and gave out. */
    private void advance(int consumed, int written, long checksum) {
        this.nextInIndex += consumed;
        this.availIn -= consumed;
        this.totalIn += consumed;
        this.nextOutIndex += written;
        this.availOut -= written;
        this.totalOut += written;
        this.adler = checksum;
    }
}
