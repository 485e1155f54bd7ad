package app.layout;

/**
 * The room a new row takes in a block of the row table: its header, encoded into buffer, and
 * seven bytes for each cell it is made with room for (step, or defaultStep when no count is
 * given). Like StepCounter, reserve offers it a number of free bytes.
 */
public final class ScratchCursor implements Seekable {
    /** The row header as PackedNode.encodeHeader writes it (at most 16 bytes). */
    public final byte[] buffer = new byte[16];
    public int headerLength;
    /** The cells to make room for. */
    public int step;
    public int defaultStep;
    /** The room wanted: the header and seven bytes a cell. */
    public int total;
    public int index = -1;
    /** The room taken. */
    public int current;

    /**
     * Takes as much of free as fits up to total, in whole cells; free below the header (or -1)
     * refuses, and the room wanted is then total.
     */
    @Override
    public final boolean reserve(int free) {
        if (free < headerLength) {
            current = total;
            return false;
        }
        current = headerLength + Math.min((free - headerLength) / 7, step) * 7;
        return true;
    }

    @Override
    public final int getGap() {
        return current;
    }
}
