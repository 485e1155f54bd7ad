/*
 * Reads records from a RecordStream into the shared CellValue4 state, treating a record as in
 * range only while its style is at most limitKey. The constructor locates the first record for a
 * key with findRecord and stores it as firstIndex and baseKey, which rewind restores. hasNext
 * reads one record forward. advanceTo scans forward, rewinding first when the target is behind,
 * until it reaches a style at or past the target. index is the read position, and count, the
 * stream's end, marks exhaustion.
 */
package app.layout;

public final class RangeCursor2 extends AbstractEditor {
    public final RecordStream source;
    public final int count;
    public int index;
    public final int firstIndex;
    public final short baseKey;
    public final short limitKey;
    public final CellValue4 state = new CellValue4();

    public RangeCursor2(RecordStream source, int key, int lastIndex) {
        this.source = source;
        this.count = source.getEnd();

        // A negative key skips the lookup: scanning starts at the fixed position 10 with baseKey
        // -1.
        if (key < 0) {
            this.state.style = -1;
            int start = 10;
            this.index = start;
            this.firstIndex = start;
            this.baseKey = -1;
        } else {
            this.state.style = (short) key;
            int found = source.findRecord(this.state, -1, (short) -1, false, false);
            this.index = found;
            // If the key is not found, the cursor starts exhausted at count with limitKey -1, so
            // hasNext returns false straight away.
            if (found < 0) {
                this.index = this.count;
                this.firstIndex = this.count;
                this.baseKey = -1;
                this.limitKey = -1;
                this.state.style = this.baseKey;
                return;
            }

            this.firstIndex = found;
            // baseKey is set one below the style findRecord left in state, so rewind places the
            // cursor just before the first match; a style of 5 gives baseKey 4.
            this.baseKey = (short) (this.state.style - 1);
            this.state.style = this.baseKey;
        }

        // lastIndex is truncated to a short and becomes the inclusive upper bound on styles.
        short out = (short) lastIndex;
        this.limitKey = out;
    }

    @Override
    public int getPosition() {
        return this.source.getLength();
    }

    @Override
    public CellValue4 getSheet() {
        return this.state;
    }

    public boolean advanceTo(int targetIndex) {
        CellValue4 state = this.state;
        int styleIndex = state.style;
        if (styleIndex == targetIndex) {
            return true;
        }

        // For a target below baseKey, the cursor restarts from firstIndex and defers to step().
        if (targetIndex < this.baseKey) {
            this.rewind();
            return this.step();
        }

        if (targetIndex > this.limitKey) {
            return false;
        }

        int end = this.count;
        // If the target is behind the current style, the scan restarts from firstIndex; otherwise
        // it continues forward, unless the stream is already used up.
        if (styleIndex > targetIndex) {
            this.rewind();
        } else if (this.index == end) {
            return false;
        }

        // Reads records until a style reaches the target. Success also needs that style to be
        // within limitKey: target 7 landing on style 9 with limitKey 8 returns false.
        this.index = this.source.readRecordAt(this.index, state);
        styleIndex = state.style;
        if (styleIndex >= targetIndex) {
            return styleIndex <= this.limitKey;
        }

        while (this.index < end) {
            this.index = this.source.readRecordAt(this.index, state);
            styleIndex = state.style;
            if (styleIndex >= targetIndex) {
                return styleIndex <= this.limitKey;
            }
        }

        return false;
    }

    @Override
    public boolean hasNext() {
        if (this.index < this.count) {
            // Each call consumes a record and overwrites state, so two calls without using the
            // value skip a record.
            this.index = this.source.readRecordAt(this.index, this.state);
            return this.state.style <= this.limitKey;
        }

        // At the end, a style of -1 marks the shared state as empty.
        this.state.style = -1;
        return false;
    }

    @Override
    public Object getValue() {
        return this.state;
    }

    @Override
    public void rewind() {
        this.index = this.firstIndex;
        this.state.style = this.baseKey;
    }
}
