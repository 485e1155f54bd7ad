/*
 * Models a layout in which every block holds blockSize units, so valueAt ignores its index and
 * rangeSum multiplies the size by the inclusive range length. seek moves a position stored as
 * {block, offset, distance} by a signed amount and rewrites the array in place; forward moves
 * report the units left in the block, backward moves the units behind. hasFlags reads blockSize as
 * a bit set.
 */
package app.layout;

public class StripedLayout implements Source {
    public int blockSize;

    public StripedLayout(int blockSize) {
        this.blockSize = blockSize;
    }

    public StripedLayout(IntWriter writer) {
        this.blockSize = writer.value;
    }

    public StripedLayout() {
    }

    // offsets holds {block index, offset within the block, signed distance}
    @Override
    public void seek(int[] offsets) {
        int position;
        int remaining;
        int base;
        int shift;
        int blockIndex = offsets[0];
        int delta = offsets[2];
        // remaining is how far a backward move reaches past the start of the current block. If it
        // stays inside the block, the move is redone as a forward move from offset 0: offset 5
        // with delta -3 becomes a forward move of 2, landing at offset 2.
        if (delta < 0) {
            remaining = -delta - offsets[1];
            if (remaining <= 0) {
                offsets[2] = -remaining;
                offsets[1] = 0;
                this.seek(offsets);
                return;
            }
            base = this.blockSize;
            // A block size of 0 returns early, which avoids the division below.
            if (base == 0) {
                offsets[0] = blockIndex;
                offsets[1] = 0;
                offsets[2] = base;
                return;
            }
            position = (remaining - 1) / base;
            // Moving back past block 0 clamps the position to block 0, offset 0.
            if (blockIndex < position) {
                offsets[0] = 0;
                offsets[1] = 0;
                offsets[2] = base;
                return;
            }
            // Example: size 4, block 3, offset 1, delta -6 give remaining 5 and position 1, so the
            // result is block 2, offset 3, distance 1.
            shift = remaining - position * base;
            offsets[0] = blockIndex - position;
            offsets[1] = base - shift;
            offsets[2] = shift;
        } else {
            remaining = offsets[1] + delta;
            base = this.blockSize;
            if (base == 0) {
                offsets[0] = blockIndex - 1;
                offsets[1] = remaining;
                offsets[2] = -remaining;
                return;
            }
            // Dividing remaining - 1 leaves an exact boundary at the end of the earlier block.
            // Size 4 with remaining 8 gives block + 1, offset 4, distance 0, and remaining 7 gives
            // offset 3, distance 1.
            position = (remaining - 1) / base;
            shift = remaining - position * base;
            offsets[0] = blockIndex + position;
            offsets[1] = shift;
            offsets[2] = base - shift;
        }
    }

    public boolean hasFlags(int flags) {
        // Every requested bit must be set in blockSize, so flags 0 always match.
        return (this.blockSize & flags) == flags;
    }

    public boolean hasFlagFour() {
        return this.hasFlags(4);
    }

    @Override
    public int valueAt(int index) {
        return this.blockSize;
    }

    public boolean hasFlagOne() {
        return this.hasFlags(1);
    }

    @Override
    public int rangeSum(int from, int to) {
        // The range is inclusive: from 2 to 4 with block size 3 gives 3 * 3 = 9.
        return (to - from + 1) * this.blockSize;
    }
}
