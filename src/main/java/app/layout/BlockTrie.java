/*
 * Keeps an ordered sequence of variable-length records in an array of byte blocks and addresses
 * each record by a position whose high bits pick the block and whose low five bits pick the record
 * inside it. Insertion (indexOf, getRowIndex) either opens a new block through insertNew or
 * insertBlock, or makes room inside an existing block through ensureCapacityAt, which reuses
 * padding, slides neighbours or grows the block array. Lookups by key (indexOfRun, findRunBack,
 * lastIndexOf) treat the small value read at the start of each record as its key, pick a block
 * with searchRange and then a record with binarySearch, and return a negative encoded insertion
 * position on a miss. The two nested iterators step through positions between two bounds, reading
 * record counts from the shared blocks array. getRowAt hands out PackedNode views over records and
 * caches the last one unless setHidden turned the cache off.
 */
package app.layout;

/**
 * Stores packed cells in blocks of up to 32 entries. A position keeps the block number above
 * the low five bits and the entry inside the block in the low five bits.
 */
public final class BlockTrie extends SpanMapper {
    /**
     * Set by setSize; initialBlockCount and estimateSize read it to size the block array and the
     * room added to a growing block.
     */
    public int capacity;
    /**
     * Seven times the step given to setSize; insertBlock leaves this many bytes of padding behind
     * a new record, and measureSpan uses it when no gap is given.
     */
    public int slack;
    /**
     * Last node built by getRowAt, handed out again while its nodeId still matches the requested
     * position.
     */
    public PackedNode cachedNode;
    /**
     * Reused by every indexOf call, which overwrites its header buffer and size fields before
     * reserving room.
     */
    public final ScratchCursor scratchA = new ScratchCursor();
    /**
     * Reused by getRowIndex to describe the room a copied record needs; setSize stores slack in
     * its count.
     */
    public final StepCounter scratchB = new StepCounter();
    public final IntCursor unusedHelper = new IntCursor();
    public final WorkbookRenderer helper;
    public LayoutSource2 listener;
    /**
     * Number of the last block in use, or -1 when empty; arrays in slots past it are kept and may
     * be reused by ensureCapacityAt.
     */
    public int lastBlock = -1;
    /**
     * Total record count over all blocks, raised by the insert paths and lowered by removeRange.
     */
    public int size = 0;
    public boolean cacheDisabled = false;
    /**
     * Grows by initialBlockCount slots whenever insertNew or insertBlock runs out of room; isFull
     * can shrink it back.
     */
    public byte[][] blocks;
    public final int minBlockSize;

    public BlockTrie(int capacity, int headroom, int step, LayoutSource2 listener, WorkbookRenderer helper) {
        // setSize has not run yet, so capacity is still 0 here and the first array gets max((0 >>
        // 5) + 1, 10) = 10 slots.
        blocks = new byte[initialBlockCount()][];
        // Every block starts with a 97-byte header: the entry count and 32 three-byte offsets.
        minBlockSize = (7*headroom + (PackedNode.byteCountFor(65535) + 7)) * 32 / 2 + 0x60 + 1;
        // Stores capacity and derives slack and the scratch cursors' step values; later calls can
        // change them without touching existing blocks.
        setSize(capacity, step);
        this.listener = listener;
        this.helper = helper;
    }

    @Override
    public final int indexOf(int index, int length, CellAttributes source) {
        ScratchCursor cursor = scratchA;
        // The header is encoded into the scratch buffer first so its length is known before any
        // room is reserved.
        cursor.headerLength = PackedNode.encodeHeader(0, cursor.buffer.length, source, cursor.buffer);
        // A negative length falls back to the default step that setSize stored.
        cursor.step = length < 0 ? cursor.defaultStep : length;
        cursor.total = 7*cursor.step + cursor.headerLength;
        cursor.index = -1;
        // Empty structure: the record becomes the only entry of a new block 0.
        if (lastBlock < 0) {
            cursor.reserve(-1);
            insertNew(0, cursor.current, source);
            index = 0;
        } else if (index < 0 && source.offset >= (PackedNode.readSmallValue(0x60 + 1, blocks[lastBlock]) & ~0x1f) + 32) {
            cursor.reserve(-1);
            insertNew(lastBlock + 1, cursor.current, source);
            // insertNew has already incremented lastBlock, so this is element 0 of the block just
            // created.
            index = lastBlock << 5;
        } else {
            int block;
            int element;
            if (index < 0) {
                // Appending inside the last block uses its record count as the new element number.
                block = lastBlock;
                element = blocks[block][0] & 0xff;
                index = block << 5 | element;
            } else {
                block = index >> 5;
                // A position beyond the last block is served by opening a trailing block rather
                // than by indexing a missing one.
                if (block > lastBlock) {
                    cursor.reserve(-1);
                    insertNew(lastBlock + 1, cursor.current, source);
                    return lastBlock << 5;
                }
                element = index & 31;
                // Inserting at element 0 with a key below the window of that block's first key
                // opens a fresh block in front of it instead of mixing windows.
                if (element == 0 && source.offset < (PackedNode.readSmallValue(0x60 + 1, blocks[block]) & ~31)) {
                    cursor.reserve(-1);
                    insertNew(block, cursor.current, source);
                    return index;
                }
            }

            // Reserves room and returns the byte offset where the record goes; it can replace
            // blocks[block] with a larger array, so data is read only afterwards.
            int startIndex = ensureCapacityAt(block, element, cursor);
            byte[] data = blocks[block];
            int pos = 1 + element * 3;
            int count = data[0] & 0xff;
            // Shifts the offset slots from element onward up by one slot to open a slot for the
            // new entry.
            if (element < count) {
                System.arraycopy(data, pos, data, pos + 3, (count - element) * 3);
            }
            data[0]++;
            size++;
            // The start of element 0 is fixed right after the header, so its slot is only written
            // for later elements.
            if (element > 0) {
                writeOffset(element, data, startIndex);
            }

            // The start of the following entry is set to the start of this one plus the reserved
            // size, so the reserved room belongs to the new record.
            writeOffset(element + 1, data, cursor.current + startIndex);
            System.arraycopy(cursor.buffer, 0, data, startIndex, cursor.headerLength);
            if (cursor.current > cursor.headerLength) {
                data[startIndex + cursor.headerLength] = 0;
            }
        }
        return index;
    }

    @Override
    public final int getRowIndex(int index, StreamCursor source) {
        if (source instanceof PackedNode) {
            PackedNode node = (PackedNode)source;

            int block;
            if (lastBlock < 0) {
                insertBlock(0, node);
                return 0;
            } else if (index < 0) {
                // Same window test as in indexOf: a key at or past the next 32-wide window after
                // the last block's first key opens a new block.
                if (node.ownerId >= (PackedNode.readSmallValue(0x60 + 1, blocks[lastBlock]) & ~31) + 32) {
                    insertBlock(lastBlock + 1, node);
                    return lastBlock << 5;
                }

                block = lastBlock;
                int element = blocks[block][0] & 0xff;
                index = block << 5 | element;
            } else {
                block = index >> 5;
                if (block > lastBlock) {
                    insertBlock(lastBlock + 1, node);
                    return lastBlock << 5;
                }

                // A key below the window of the block's first record, inserted at element 0, gets
                // its own block in front.
                if ((index & 31) == 0 && node.ownerId < (PackedNode.readSmallValue(0x60 + 1, blocks[block]) & ~31)) {
                    insertBlock(block, node);
                    return index;
                }
            }

            int end = node.used;
            // A negative used value means the end is not known and is found by scanning with
            // findEnd up to limit.
            if (end <= -1) {
                end = PackedNode.findEnd(node.start, node.buffer, node.limit);
            }

            int length = end - node.start;
            StepCounter cursor = scratchB;
            // For a non-empty record the counter's current size is set to the exact byte length,
            // which becomes the distance between this entry's start and the next entry's start
            // written below.
            if (-length < 0) {
                cursor.done = true;
                cursor.current = cursor.start = length;
            } else {
                cursor.done = false;
                cursor.start = -length;
            }

            cursor.step = 1;
            // The room is reserved before the offset slots move, because ensureCapacityAt reads
            // the current slots to find padding.
            int startIndex = ensureCapacityAt(block, index & 31, cursor);
            byte[] data = blocks[block];
            int count = index & 31;
            // Moves the offset slots from the insertion element to the end up by one slot; when
            // appending at the end the copy length is zero.
            System.arraycopy(data, 1 + count * 3, data, 1 + count * 3 + 3, ((data[0] & 0xff) - count) * 3);
            data[0]++;
            size++;
            if ((index & 31) > 0) {
                writeOffset(index & 31, data, startIndex);
            }

            writeOffset((index & 31) + 1, data, cursor.current + startIndex);
            // The record bytes are copied unchanged from the node's buffer into the reserved room.
            System.arraycopy(node.buffer, node.start, data, startIndex, length);
            return index;
        } else {
            // Other cursors are inserted in two steps: the header is taken into a fresh
            // CellAttributes and inserted through indexOf, then the content is copied through a
            // view of the new record.
            CellAttributes source2 = source.replaceItem(new CellAttributes(), 15);
            index = indexOf(index, source.getLength(), source2);
            StreamCursor cursor2 = getRowAt(index);
            // A cursor with no content only gets its header inserted.
            if (source.getLength() > 0) {
                cursor2.copyFrom(-1, source, source.getLength());
            }

            return index;
        }
    }

    @Override
    public final void setByte(byte value, int index) {
        byte[] data = blocks[index >> 5];
        index &= 31;
        int offset = blockOffset(index, data);
        data[0 + offset + 0] = value;
    }

    @Override
    public final StreamCursor getRowAt(int index) {
        if (cacheDisabled) {
            return new PackedNode(this, index, listener, helper);
        } else {
            // The id is compared again after getPosition because that call runs in between and the
            // cached node is returned only if its id still matches.
            if (cachedNode != null && cachedNode.nodeId == index){
                cachedNode.getPosition();
                if (cachedNode.nodeId == index){
                    return cachedNode;
                }
            }

            // A fresh node replaces the cache, so only the most recently requested position is
            // cached.
            PackedNode node = new PackedNode(this, index, listener, helper);
            cachedNode = node;
            return node;
        }

    }

    @Override
    public final int getCellCount(int index) {
        byte[] data = blocks[index >> 5];
        index &= 31;
        int offset = blockOffset(index, data);
        int pattern = data[offset + 4] & 0xff;
        // For example a pattern of 6 skips 5 + 2 bytes and, since bit 4 is set, reads two bytes
        // starting eight bytes after the record start.
        offset = offset + 5 + (pattern & 3);
        if ((pattern & 4) != 0) {
            return PackedNode.readValueAt(offset + 1, data, 2);
        } else {
            return PackedNode.readValueAt(offset + 1, data, 1);
        }
    }

    @Override
    public final void setSize(int capacity, int step) {
        this.capacity = capacity;
        slack = 7*step;
        scratchB.count = slack;
        scratchA.defaultStep = step;
        unusedHelper.getClass();
    }

    @Override
    public final byte getByteAt(int index) {
        byte[] data = blocks[index >> 5];
        index &= 31;
        int offset = blockOffset(index, data);
        return data[0 + offset + 0];
    }

    /**
     * Opens a new block at block slot pos holding a byte copy of source as its only record,
     * followed by slack bytes of padding.
     */
    public final void insertBlock(int pos, PackedNode source) {
        lastBlock++;
        size++;
        if (lastBlock < blocks.length) {
            // Moves the later block references up one slot; lastBlock was already incremented, so
            // lastBlock - pos references move.
            System.arraycopy(blocks, pos, blocks, pos + 1, lastBlock - pos);
        } else {
            // The array grows by initialBlockCount slots, leaving room for further blocks before
            // the next copy.
            byte[][] temp = new byte[lastBlock + initialBlockCount()][];
            System.arraycopy(blocks, 0, temp, 0, pos);
            System.arraycopy(blocks, pos, temp, pos + 1, lastBlock - pos);
            blocks = temp;
        }

        int end = source.used;
        if (end <= -1) {
            end = PackedNode.findEnd(source.start, source.buffer, source.limit);
        }

        int length = end - source.start;
        // Room for the record, its padding and a minimum block size that includes the header, so
        // later inserts can reuse the block.
        byte[] data = new byte[length + slack + minBlockSize];
        blocks[pos] = data;
        data[0] = 1;
        // The end of record 0 is placed after the padding, so the padding counts as part of that
        // record's slot.
        int offset = 0x60 + 1 + length + slack;
        writeOffset(1, data, offset);
        System.arraycopy(source.buffer, source.start, data, 0x60 + 1, length);
    }

    /**
     * Searches the records fromIndex..toIndex of one block for a key and returns its element
     * number, or minus the insertion element minus one on a miss.
     */
    public static int binarySearch(int key, int fromIndex, int toIndex, byte[] data) {
        // The search range is narrowed by the key distance rather than halved alone: a mid key of
        // 10 at element 4 looking for 13 next searches 5..min(7, toIndex), which holds as long as
        // keys rise by at least one per record.
        int mid = fromIndex + toIndex >> 1;
        int midVal = PackedNode.readSmallValue(blockOffset(mid, data), data);
        if (midVal == key) {
            return mid;
        } else if (midVal < key) {
            if (mid == toIndex) {
                // The key lies after the last candidate, so the insertion element is mid + 1,
                // encoded as -(mid + 1) - 1.
                return -mid - 1 - 1;
            } else {
                return binarySearch(key, mid + 1, Math.min(mid + key - midVal, toIndex), data);
            }
        } else if (fromIndex == mid) {
            // The key lies before mid and nothing remains to its left, so the insertion element is
            // mid itself.
            return -mid - 1;
        } else {
            return binarySearch(key, Math.max(mid + key - midVal, fromIndex), mid - 1, data);
        }
    }

    // Entry 0 starts right after the header; the start of entry n is kept in offset slot n - 1.
    public static int blockOffset(int index, byte[] data) {
        if (index == 0) {
            return 0x60 + 1;
        }

        index = (index - 1) * 3;
        // Slots hold 24-bit big-endian offsets relative to the header end; slot bytes 0, 1, 4 give
        // 260 + 97 = 357.
        int offset = ((data[index + 1] & 0xff) << 16 | (data[index + 2] & 0xff) << 8 | data[index + 3] & 0xff) + (0x60 + 1);
        return offset;
    }

    /**
     * Stores the start of entry index as a 24-bit offset relative to the header end; index must be
     * at least 1, since entry 0 has no slot.
     */
    public static void writeOffset(int index, byte[] data, int offset) {
        offset = offset - (0x60 + 1);
        index = (index - 1) * 3;
        data[index + 1] = (byte)(offset >> 16);
        data[index + 2] = (byte)(offset >> 8 & 255);
        data[index + 3] = (byte)(offset & 255);
    }

    /**
     * Adds amount to the slots holding the starts of entry index and all later entries, used after
     * record bytes were moved by amount.
     */
    public static void adjustOffsets(int index, byte[] data, int amount) {
        index = 1 + (index - 1) * 3;
        // With a positive amount the last slot, which marks the end of the block's last record, is
        // handled separately below.
        int limit = amount > 0 ? (data[0] & 0xff) - 1 : data[0] & 0xff;

        // index / 3 turns the byte position back into the slot number index - 1.
        for(int i = index / 3; i < limit; ++i) {
            int val = ((data[index] & 0xff) << 16 | (data[index + 1] & 0xff) << 8 | data[index + 2] & 0xff) + amount;
            data[index] = (byte)(val >> 16);
            data[index + 1] = (byte)(val >> 8 & 0xff);
            data[index + 2] = (byte)(val & 0xff);
            index += 3;
        }

        if (amount > 0) {
            // The block's final end offset is capped so it never points past the array; with 5
            // records, index 2 and amount 6, slots 1 to 3 get plus 6 and slot 4 gets min(old + 6,
            // data.length - 97).
            int val = Math.min(((data[index] & 0xff) << 16 | (data[index + 1] & 0xff) << 8 | data[index + 2] & 0xff) + amount, data.length - (0x60 + 1));
            data[index] = (byte)(val >> 16);
            data[index + 1] = (byte)(val >> 8 & 0xff);
            data[index + 2] = (byte)(val & 0xff);
        }

    }

    @Override
    public final int runIndexOf(int index, int hint) {
        return indexOfRun(index, hint);
    }

    @Override
    public final void reset(int unusedA) {
        lastBlock = -1;
        size = 0;
    }

    @Override
    public final Cursor3 cursor() {
        // The iterator spans from the first position to the last record of the last block, or has
        // no end when empty.
        return new BackwardIter(-1, 0, -1, lastBlock < 0 ? -1 : lastBlock << 5 | (blocks[lastBlock][0] & 0xff) - 1);
    }

    @Override
    public final LayoutSource createHandler(int mode, Worksheet2 cell, RowSet layout) {
        // Modes 16, 17 and 19 get a RowIndex; every other mode gets a TrackSource.
        return mode != 16 && mode != 17 && mode != 19 ? new TrackSource(cell, layout) : new RowIndex(mode, cell, layout);
    }

    @Override
    public final StreamCursor wrapValue(Object content) {
        // Wraps loose content in a node that belongs to this structure but not to any block
        // position.
        return new PackedNode(this, listener, helper, content);
    }

    @Override
    public final void copyRange(int unusedA, int unusedB, int unusedC, int unusedD) {
        // Removes the padding behind each cell so that the cells of a block lie back to back.
        for (int i = 0; i <= lastBlock; ++i) {
            byte[] data = blocks[i];
            int count = data[0] & 0xff;
            int startIndex = 0x60 + 1;
            boolean replaceBlock = false;
            int writePos = 0;

            for (int k = 0; k < count; ++k) {
                // findEnd gives the used end of each record inside its slot, so the padding is the
                // distance between that end and the next record's start.
                int nextStart = blockOffset(k + 1, data);
                int cellLength = PackedNode.findEnd(startIndex, data, nextStart) - startIndex;
                // Once the first record with padding is found, every later record is moved down to
                // the write position and its start slot updated.
                if (replaceBlock) {
                    System.arraycopy(data, startIndex, data, writePos, cellLength);
                    writeOffset(k, data, writePos);
                    writePos += cellLength;
                } else if (nextStart - startIndex - cellLength > 0) {
                    // The first padded record stays in place; compaction starts right after its
                    // used bytes, for example at 107 when record 0 uses 10 of its 20 bytes.
                    writePos = startIndex + cellLength;
                    replaceBlock = true;
                }

                startIndex = nextStart;
            }

            if (replaceBlock) {
                // The last record's end is set to the compacted end and the block is cut to
                // exactly that length.
                writeOffset(count, data, writePos);
                byte[] temp = new byte[writePos];
                System.arraycopy(data, 0, temp, 0, writePos);
                blocks[i] = temp;
            }
        }

        // After the blocks shrink, isFull may also shrink the block array itself.
        isFull();
    }

    @Override
    public final CellAttributes shiftRange(int index, int limit, CellAttributes slot) {
        byte[] data = blocks[index >> 5];
        index &= 31;
        PackedNode.decodeHeader(blockOffset(index, data), limit, slot, data);
        return slot;
    }

    @Override
    public final int measureSpan(int index, int valueOffset, int left, int right, int gap) {
        // A negative gap means the default padding, slack.
        gap = gap < 0 ? slack : gap;
        int i = index >> 5;
        int j = (index & 31) + 1;
        byte[] data;
        // For element 0 of a block other than the first, the previous block's array is first cut
        // down to its used end plus gap.
        if (j == 1 && i > 0) {
            data = blocks[i - 1];
            int val = blockOffset(data[0] & 0xff, data);
            if (data.length > val + gap) {
                byte[] temp = new byte[val + gap];
                System.arraycopy(data, 0, temp, 0, val);
                blocks[i - 1] = temp;
            }
        }

        data = blocks[i];
        // When the record is the last in its block, only its end offset changes, and the array is
        // cut when the block holds 32 records or when the position read at valueOffset equals the
        // block's last possible position.
        if (j == (data[0] & 0xff)) {
            writeOffset(j, data, gap + left);
            if (data.length > gap + left && ((data[0] & 0xff) == 32 || (i << 5) + 32 - 1 == PackedNode.readSmallValue(valueOffset, data))) {
                byte[] temp = new byte[gap + left];
                System.arraycopy(data, 0, temp, 0, left);
                blocks[i] = temp;
            }
        } else {
            int val = blockOffset(j + 1, data);
            // Otherwise the following record is moved so it starts gap bytes after left, its start
            // slot is updated and a zero byte is written behind it.
            val = PackedNode.findEnd(right, data, val);
            System.arraycopy(data, right, data, left + gap, val - right);
            writeOffset(j, data, left + gap);
            data[0 + left + gap + val - right + 0] = 0;
        }

        return index;
    }

    @Override
    public final int clampIndex(int index) {
        byte[] data = blocks[index >> 5];
        int offset = (index & 31) * 3;
        return ((data[1 + offset] & 0xff) << 16 | (data[2 + offset] & 0xff) << 8 | data[3 + offset] & 0xff) + (0x60 + 1);
    }

    /**
     * Finds or makes room for a record in block index before element position and returns the byte
     * offset where it goes; cursor.reserve(n) reports whether n bytes are enough, and reserve(-1)
     * is called before getGap whenever a fresh size is needed.
     */
    public final int ensureCapacityAt(int index, int position, Seekable cursor) {
        // A block past the last one reuses the spare array at lastBlock + 1 when it is big enough,
        // otherwise a new array of at least minBlockSize is made.
        if (index > lastBlock) {
            byte[] block = blocks[lastBlock + 1];
            if (block == null) {
                cursor.reserve(-1);
                blocks[lastBlock + 1] = new byte[Math.max(minBlockSize, cursor.getGap())];
            } else if (!cursor.reserve(block.length)) {
                blocks[lastBlock + 1] = new byte[Math.max(minBlockSize, cursor.getGap())];
            }

            return 0x60 + 1;
        } else {
            if (index < 0) {
                if (lastBlock < 0) {
                    if (blocks[0] == null) {
                        cursor.reserve(-1);
                        blocks[0] = new byte[Math.max(minBlockSize, cursor.getGap())];
                    } else if (!cursor.reserve(blocks[0].length)) {
                        blocks[0] = new byte[Math.max(minBlockSize, cursor.getGap())];
                    }

                    return 0x60 + 1;
                }

                index = lastBlock;
            }

            byte[] data = blocks[index];
            // Appending at the end of the block tries, in order, the free room after the last
            // offset, then the room after the last record's used end, then a larger array.
            if (position < 0 || position >= (data[0] & 0xff)) {
                int start = blockOffset(data[0] & 0xff, data);
                if (cursor.reserve(data.length - start)) {
                    return start;
                }

                int end = PackedNode.findEnd(blockOffset((data[0] & 0xff) - 1, data), data, start);
                if (cursor.reserve(data.length - end)) {
                    return end;
                }

                cursor.reserve(-1);
                // The grown array keeps bytes up to the used end and adds max(gap, estimate) of
                // room, so the next append is likely to fit.
                byte[] temp = new byte[start + Math.max(cursor.getGap(), estimateSize(data[0] & 0xff, end))];
                System.arraycopy(data, 0, temp, 0, end);
                blocks[index] = temp;
                return end;
            } else {
                // Inserting in the middle: offset1 is the start of the record at position and
                // offset2 the used end of the record before it, so offset1 - offset2 is the
                // padding in front.
                int offset1 = blockOffset(position, data);
                int offset2 = offset1;
                int val;
                int offset3;
                int offset4;
                if (position > 0) {
                    offset2 = blockOffset(position - 1, data);
                    offset2 = PackedNode.findEnd(offset2, data, offset1);
                    // The new record fits in the padding in front, so it is placed at the end of
                    // that padding and nothing moves.
                    if (cursor.reserve(offset1 - offset2)) {
                        return offset1 - cursor.getGap();
                    }
                }

                offset3 = blockOffset(position + 1, data);
                val = offset3;
                offset4 = PackedNode.findEnd(offset1, data, offset3);
                // The padding in front plus the padding behind the record at position fits, so
                // that record slides up to make room at offset2.
                if (cursor.reserve(offset1 - offset2 + offset3 - offset4)) {
                    System.arraycopy(data, offset1, data, offset2 + cursor.getGap(), offset4 - offset1);
                    PackedNode.writeTerminator(offset2 + (cursor.getGap() + offset4 - offset1), data, offset3);
                    return offset2;
                }

                // With more records after position, val and offset4 become the slot end and used
                // end of the block's last record, used for the tail checks below.
                offset3 = data[0] & 0xff;
                if (offset3 > position + 1) {
                    val = blockOffset(offset3, data);
                    offset4 = PackedNode.findEnd(blockOffset(offset3 - 1, data), data, val);
                }

                if (!cursor.reserve(data.length - val) && !cursor.reserve(data.length - offset4)) {
                    // Tail room alone is too small, but tail room plus the padding in front fits,
                    // so the records from position on slide by the difference and their later
                    // slots are adjusted.
                    if (cursor.reserve(data.length - offset4 + offset1 - offset2)) {
                        offset3 = offset2 + cursor.getGap();
                        System.arraycopy(data, offset1, data, offset3, offset4 - offset1);
                        offset3 = offset3 - offset1;
                        PackedNode.writeTerminator(offset4 + offset3, data, Math.min(data.length, val + offset3));
                        adjustOffsets(position + 1, data, offset3);
                        return offset2;
                    } else {
                        // Nothing fits, so a larger array is built: header slots, records before
                        // offset2, and the records from offset1 on moved up by gap, leaving the
                        // new room at offset1.
                        cursor.reserve(-1);
                        byte[] temp = new byte[offset4 + Math.max(cursor.getGap(), estimateSize(data[0] & 0xff, offset4))];
                        System.arraycopy(data, 0, temp, 0, (data[0] & 0xff) * 3 + 1);
                        System.arraycopy(data, 0x60 + 1, temp, 0x60 + 1, offset2 - (0x60 + 1));
                        System.arraycopy(data, offset1, temp, offset1 + cursor.getGap(), offset4 - offset1);
                        blocks[index] = temp;
                        PackedNode.writeTerminator(offset4 + cursor.getGap(), temp, Math.min(temp.length, val + cursor.getGap()));
                        adjustOffsets(position + 1, temp, cursor.getGap());
                        return offset1;
                    }
                } else {
                    // The tail has room, so the records from position on slide up by gap inside
                    // the same array.
                    System.arraycopy(data, offset1, data, offset1 + cursor.getGap(), offset4 - offset1);
                    PackedNode.writeTerminator(offset4 + cursor.getGap(), data, Math.min(data.length, val + cursor.getGap()));
                    adjustOffsets(position + 1, data, cursor.getGap());
                    return offset1;
                }
            }
        }
    }

    @Override
    public final int identity(int offset) {
        if (lastBlock < 0) {
            return -1;
        }

        if (offset == 0) {
            return 0;
        } else {
            int cellCount = 0;

            int i;
            for(i = 0; i <= lastBlock; ++i) {
                byte[] block = blocks[i];
                int prevCount = cellCount;
                cellCount += block[0] & 0xff;
                if (cellCount > offset) {
                    return (i << 5) + offset - prevCount;
                }
            }

            // An ordinal past the end returns minus the last block's base position minus its
            // record count.
            return -(lastBlock << 5) - (blocks[lastBlock][0] & 0xff);
        }
    }

    /**
     * Removes the records from (startBlock, startEntry) through (endBlock, endEntry), both
     * included, and returns how many were removed.
     */
    public final int removeRange(int startBlock, int startEntry, int endBlock, int endEntry) {
        int i;
        if (startBlock == endBlock) {
            // The end becomes exclusive from here on.
            endEntry++;
            byte[] data = blocks[startBlock];
            if (startEntry == 0) {
                i = data[0] & 0xff;
                // A range covering a whole block drops the block reference instead of moving
                // bytes.
                if (endEntry == i) {
                    System.arraycopy(blocks, endBlock + 1, blocks, startBlock, lastBlock - endBlock);
                    --lastBlock;
                    size -= i;
                    return i;
                }
            }

            i = endEntry - startEntry;
            int offset1 = blockOffset(startEntry, data);
            int offset2 = blockOffset(endEntry, data);
            // The bytes after the removed range move down to its start, then the later start slots
            // shift by the same negative distance and move down to the removed slots.
            System.arraycopy(data, offset2, data, offset1, blockOffset(data[0] & 0xff, data) - offset2);
            adjustOffsets(endEntry, data, offset1 - offset2);
            System.arraycopy(data, 1 + endEntry * 3, data, 1 + startEntry * 3, ((data[0] & 0xff) - endEntry) * 3);
            data[0] = (byte)((data[0] & 0xff) - i);
            size -= i;
            return i;
        } else {
            byte[] data;
            // A partial start block keeps its first startEntry records by lowering its count; the
            // bytes behind stay in the array.
            if (startEntry > 0) {
                data = blocks[startBlock];
                i = (data[0] & 0xff) - startEntry;
                data[0] = (byte)startEntry;
                ++startBlock;
            } else {
                i = 0;
            }

            data = blocks[endBlock];
            // The end block loses its first endEntry + 1 records, moving the rest to the header
            // end; if the range covers its last record, the whole end block goes instead.
            if (endEntry < (data[0] & 0xff) - 1) {
                int count = endEntry + 1;
                i += count;
                int offset2 = blockOffset(count, data);
                System.arraycopy(data, offset2, data, 0x60 + 1, blockOffset(data[0] & 0xff, data) - offset2);
                adjustOffsets(count, data, 0x60 + 1 - offset2);
                System.arraycopy(data, 1 + count * 3, data, 1, ((data[0] & 0xff) - count) * 3);
                data[0] = (byte)((data[0] & 0xff) - count);
            } else {
                ++endBlock;
            }

            // Whole blocks between the two ends are counted and their references dropped; for
            // example removing from (0, 30) through (2, 4) with counts 32, 8 and 10 removes 2 + 8
            // + 5 = 15 records.
            if (startBlock < endBlock) {
                for(int j = startBlock; j < endBlock; ++j) {
                    i += blocks[j][0] & 0xff;
                }

                byte[][] temp = blocks;
                System.arraycopy(blocks, endBlock, temp, startBlock, lastBlock - endBlock + 1);
                lastBlock -= endBlock - startBlock;
            }

            size -= i;
            return i;
        }
    }

    /**
     * Searches blocks start..end by the first key of each block for key index, whose 32-wide
     * window is boundA..boundB, and returns its position or minus the insertion position minus
     * one.
     */
    public final int searchRange(int index, int boundA, int boundB, int start, int end) {
        // The upper block is capped at boundA >> 5, and each step below shrinks the other bound by
        // the window distance between the probed first key and boundA.
        int max = Math.min(end, boundA >> 5);
        int min = Math.min(start, max);

        while(true) {
            int mid = min + max >> 1;
            byte[] data = blocks[mid];
            // Offset 97 is the start of record 0, so this reads the block's first key.
            int number = PackedNode.readSmallValue(97, data);
            if (number == index) {
                return mid << 5;
            }

            int val;
            if (number >= boundB) {
                if (min == mid) {
                    return -(mid << 5) - 1;
                }

                max = mid - 1;
                val = (number & ~31) - boundA >> 5;
                min = Math.max(min, mid - val);
            } else {
                // The first key lies in the key's window, so the key can only be in this block and
                // is searched by binarySearch.
                if (number >= boundA) {
                    if (number > index) {
                        return -(mid << 5) - 1;
                    }

                    val = data[0] & 0xff;
                    if (val < 2) {
                        // A block with a single record whose key is smaller gives an insertion
                        // after element 0.
                        return -(mid << 5) - 1 - 1;
                    }

                    val = binarySearch(index, 1, Math.min(index - number, val - 1), data);
                    return val < 0 ? -(mid << 5) + val : (mid << 5) + val;
                }

                if (max == mid) {
                    // The key lies after every searched block, so the insertion position is the
                    // start of the next block.
                    return -(mid + 1 << 5) - 1;
                }

                min = mid + 1;
                val = (number & ~31) - boundA >> 5;
                max = Math.min(max, mid - val);
            }
        }
    }

    /**
     * Opens a new block at slot index with one record of length bytes whose header is encoded from
     * source.
     */
    public final void insertNew(int index, int length, CellAttributes source) {
        lastBlock++;
        if (lastBlock < blocks.length) {
            System.arraycopy(blocks, index, blocks, index + 1, lastBlock - index);
        } else {
            byte[][] temp = new byte[initialBlockCount() + lastBlock][];
            System.arraycopy(blocks, 0, temp, 0, index);
            System.arraycopy(blocks, index, temp, index + 1, lastBlock - index);
            blocks = temp;
        }

        byte[] data = new byte[minBlockSize + length];
        blocks[index] = data;
        data[0] = 1;
        ++size;
        // The end of record 0 is its start plus length, so a new block made here has no padding
        // behind its record.
        int val = 0x60 + 1 + length;
        writeOffset(1, data, val);
        PackedNode.encodeHeader(0x60 + 1, val, source, data);
    }

    public final int initialBlockCount() {
        // One slot per 32 records of capacity plus one, and at least 10; capacity 1000 gives 32.
        return Math.max((capacity >> 5) + 1, 0xa);
    }

    public final int estimateSize(int cellCount, int blockSize) {
        // A full block gets eight times slack; otherwise the average bytes per record is scaled by
        // the free slots, capped by capacity: 8 records using 800 bytes with capacity 100 give 24
        // / 8 * 800 = 2400.
        int converted = cellCount == 32 ? slack << 3 : (int)((float)Math.min(32 - cellCount, capacity) / (float)cellCount * (float)(blockSize - 0x60 - 1));
        return converted;
    }

    @Override
    public final int runStart(int index) {
        byte[] data = blocks[index >> 5];
        return PackedNode.readSmallValue(blockOffset(index & 31, data), data);
    }

    @Override
    public final int indexOfRun(int index, int boundA) {
        if (lastBlock < 0) {
            return -1;
        } else if (index < 0) {
            return -1;
        } else {
            if (boundA < 0) {
                boundA = 0;
            }

            int block = boundA >> 5;
            int j;
            byte[] data;
            int val;
            // A hint past the end, or past the records of its block, is moved to the last record
            // it can name.
            if (block > lastBlock) {
                block = lastBlock;
                data = blocks[block];
                j = (data[0] & 0xff) - 1;
                boundA = block << 5 | j;
            } else {
                data = blocks[block];
                j = boundA & 31;
                val = data[0] & 0xff;
                if (j >= val) {
                    j = val - 1;
                    boundA = block << 5 | j;
                }
            }

            val = PackedNode.readSmallValue(blockOffset(j, data), data);
            if (val == index) {
                return boundA;
            } else {
                int boundB = index & ~31;
                int boundC = boundB + 32;
                int idx;
                // A key smaller than the hint's key is searched in earlier blocks when the hint's
                // key lies beyond the key's window, otherwise inside this block below the hint.
                if (val > index) {
                    if (val >= boundC) {
                        if (block < 1) {
                            return -1;
                        } else {
                            return searchRange(index, boundB, boundC, 0, block - 1);
                        }
                    } else if (j == 0) {
                        return -(block << 5) - 1;
                    } else {
                        // The lower bound skips records the key cannot reach: at most val - index
                        // records can lie between the key and the hint.
                        idx = binarySearch(index, Math.max(j + index - val, 0), j - 1, data);
                        return idx < 0 ? -(block << 5) + idx : (block << 5) + idx;
                    }
                } else if (val < boundB) {
                    if (block == lastBlock) {
                        return -(lastBlock + 1 << 5) - 1;
                    } else {
                        return searchRange(index, boundB, boundC, block + 1, lastBlock);
                    }
                } else {
                    int i = (data[0] & 0xff) - 1;
                    if (j == i) {
                        // The hint is the block's last record and its key is smaller, so the
                        // insertion position is right after it.
                        return -(block << 5) - j - 1 - 1;
                    } else {
                        idx = binarySearch(index, j + 1, Math.min(j + index - val, i), data);
                        return idx < 0 ? -(block << 5) + idx : (block << 5) + idx;
                    }
                }
            }
        }
    }

    @Override
    public final void insertRun(int index, int unusedA) {
        int i = 0;
        int j = 0;
        if (index >= 0) {
            j = index >> 5;
            i = index & 31;
        }

        byte[] data = blocks[j];
        int count = data[0] & 0xff;
        count -= i;
        // When the element lies beyond the block's records, the end of the range is looked for in
        // later blocks, falling back to the last record of the last block.
        if (count >= 1) {
            removeRange(j, i, j, i + 1 - 1);
        } else {
            count = 1 - count;

            int index2;
            for(index2 = j + 1; index2 <= lastBlock && (blocks[index2][0] & 0xff) < count; ++index2) {
            }

            if (index2 > lastBlock) {
                index2 = lastBlock;
                count = (blocks[lastBlock][0] & 0xff) - 1;
            } else {
                --count;
            }

            removeRange(j, i, index2, count);
        }
    }

    @Override
    public final int findRunBack(int index, int startPos, int endPos) {
        int i = lastBlock;
        if (i < 0) {
            return -1;
        }

        int j = index & ~31;
        int k = j + 32;
        int val;
        int base;
        if (startPos < 0) {
            if (endPos < 0) {
                return searchRange(index, j, k, 0, i);
            }

            startPos = 0;
        } else if (startPos > 0) {
            int block = startPos >> 5;
            if (block > i) {
                return -(i << 5) - 32 - 1;
            }

            int startIndex = startPos & 31;
            byte[] data = blocks[block];
            // A start element past the block's records either ends the search, when the block's
            // first key is already at or above the key's window, or moves to the first element of
            // the next block.
            if (startIndex >= (data[0] & 0xff)) {
                if (PackedNode.readSmallValue(0x60 + 1, data) >= j) {
                    return -(block << 5) - (data[0] & 0xff) - 1;
                }

                ++block;
                if (block > lastBlock) {
                    return -(lastBlock << 5) - 32 - 1;
                }

                startPos = block << 5;
                data = blocks[block];
                startIndex = 0;
            }

            int number = PackedNode.readSmallValue(blockOffset(startIndex, data), data);
            if (number == index) {
                return startPos;
            }

            // The key is below the first candidate, so it would be inserted at startPos.
            if (number > index) {
                return -startPos - 1;
            }

            // The key shares the window of the start record, so the rest of that block is binary
            // searched.
            if (number >= j) {
                val = (data[0] & 0xff) - 1;
                if (startIndex == val) {
                    return -startPos - 1 - 1;
                }

                val = binarySearch(index, startIndex + 1, Math.min(startIndex + index - number, val), data);
                base = block << 5;
                return val < 0 ? -base + val : base + val;
            }

            // From here on startPos is the first block that is still searched.
            startPos = block + 1;
            if (startPos > lastBlock) {
                return -(startPos << 5) - 1;
            }
        }

        if (endPos < 0) {
            return searchRange(index, j, k, startPos, lastBlock);
        }

        int endBlock = endPos >> 5;
        if (endBlock > lastBlock) {
            return searchRange(index, j, k, startPos, lastBlock);
        }

        byte[] data = blocks[endBlock];
        int endIndex = endPos & 31;
        // An end at or past the block's last record puts no limit inside the block, so all blocks
        // up to it are searched.
        if (endIndex >= (data[0] & 0xff) - 1) {
            return searchRange(index, j, k, startPos, endBlock);
        }

        int number = PackedNode.readSmallValue(blockOffset(endIndex, data), data);
        if (index == number) {
            return endPos;
        }

        if (index > number) {
            // The key lies after the end record, giving an insertion position right after endPos.
            return -endPos - 2;
        }

        // The end record's key lies beyond the key's window, so only earlier blocks are searched.
        if (number >= k) {
            int previous = endBlock - 1;
            if (previous < startPos) {
                return -(startPos << 5) - 1;
            }

            return searchRange(index, j, k, startPos, previous);
        }

        if (endIndex == 0) {
            return -endPos - 1;
        }

        val = binarySearch(index, Math.max(0, endIndex + index - number), endIndex - 1, data);
        base = endBlock << 5;
        if (val >= 0) {
            return base + val;
        }

        return -base + val;
    }

    @Override
    public final int seekRun(int index, boolean backward) {
        int j;
        int k;
        if (backward) {
            if (lastBlock < 0) {
                return -1;
            } else if (index < 0) {
                return lastBlock << 5 | (blocks[lastBlock][0] & 0xff) - 1;
            } else if (index > 0) {
                j = index >> 5;
                if (j > lastBlock) {
                    return lastBlock << 5 | (blocks[lastBlock][0] & 0xff) - 1;
                } else if ((index & 31) == 0) {
                    k = j - 1;
                    return k << 5 | (blocks[k][0] & 0xff) - 1;
                } else {
                    // Inside a block the previous position is simply index - 1 as long as the
                    // element is not 0.
                    return index - 1;
                }
            } else {
                return -1;
            }
        } else if (lastBlock < 0) {
            return -1;
        } else if (index < 0) {
            return 0;
        } else {
            j = index >> 5;
            k = index & 31;
            byte[] data = blocks[j];
            if (k < (data[0] & 0xff) - 1) {
                return index + 1;
            } else if (j < lastBlock) {
                ++j;
                return j << 5;
            } else {
                data = blocks[lastBlock];
                // Stepping forward past the last record returns minus the position right after it.
                return -(lastBlock << 5 | data[0] & 0xff);
            }
        }
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final Cursor3 rowCursor(int start, int end, boolean forward) {
        int startPos = start;
        int startIndex;
        if (start < 0) {
            startIndex = -1;
            startPos = 0;
        } else if (lastBlock < 0) {
            startIndex = 0;
        } else {
            int i = start >> 5;
            byte[] data;
            if (i > lastBlock) {
                data = blocks[lastBlock];
                int k = data[0] & 0xff;
                // A start past the last record becomes the position after it, with a key one above
                // the last key.
                startIndex = PackedNode.readSmallValue(blockOffset(k - 1, data), data) + 1;
                startPos = (i << 5) + k;
            } else {
                data = blocks[i];
                int j = start & 31;
                int k = data[0] & 0xff;
                if (j >= k) {
                    startPos = (i << 5) + k;
                    startIndex = PackedNode.readSmallValue(blockOffset(k - 1, data), data) + 1;
                } else {
                    startIndex = PackedNode.readSmallValue(blockOffset(j, data), data);
                }
            }
        }

        int endPos = -1;

        byte[] data;
        int endIndex;
        if (end < 0) {
            endPos = lastBlock < 0 ? -1 : lastBlock << 5 | (blocks[lastBlock][0] & 0xff) - 1;
            endIndex = -1;
        } else {
            if (lastBlock >= 0) {
                int i = end >> 5;
                if (i > lastBlock) {
                    data = blocks[lastBlock];
                    int j = (data[0] & 0xff) - 1;
                    endPos = (lastBlock << 5) + j;
                    PackedNode.readSmallValue(blockOffset(j, data), data);
                } else {
                    data = blocks[i];
                    int j = end & 31;
                    int k = data[0] & 0xff;
                    // An end element past the block's records is clamped to the block's last
                    // record.
                    if (j >= k) {
                        j = k - 1;
                        end = j + (i << 5);
                    }
                    PackedNode.readSmallValue(blockOffset(j, data), data);
                    endPos = end;
                }
            }

            // The end key is the key of the clamped end position, or -1 when nothing exists.
            endIndex = endPos < 0 ? -1 : runStart(endPos);
        }

        if (forward) {
            return new ForwardIter(startIndex, startPos, endIndex, endPos);
        }
        return new BackwardIter(startIndex, startPos, endIndex, endPos);
    }

    public final Cursor3 newIterator(boolean forward, int startIndex, int startPos, int endIndex, int endPos) {
        if (forward) {
            return new ForwardIter(startIndex, startPos, endIndex, endPos);
        }
        return new BackwardIter(startIndex, startPos, endIndex, endPos);
    }

    @Override
    public final void setHidden(boolean hide) {
        cacheDisabled = hide;
    }

    @Override
    public final int lastIndexOf(int index) {
        if (lastBlock < 0) {
            return -1;
        } else {
            int j = index & ~31;
            int k = j + 32;
            int l = lastBlock;
            return searchRange(index, j, k, 0, l);
        }
    }

    @Override
    public final void setOwner(LayoutSource2 listener) {
        this.listener = listener;
    }

    @Override
    public final int runEnd(int index) {
        int count = index & 31;

        for(int i = (index >> 5) - 1; i > -1; --i) {
            byte[] data = blocks[i];
            count += data[0] & 0xff;
        }

        return count;
    }

    @Override
    public final int runCount(int startIndex, int endIndex) {
        if (lastBlock < 0) {
            return 0;
        } else {
            int startPos = 0;
            int i = 0;
            if (startIndex < 0) {
                startPos = 0;
            } else {
                startPos = startIndex >> 5;
                i = startIndex & 31;
            }

            int j = 0;
            int k = 0;
            if (endIndex < 0) {
                k = lastBlock;
                byte[] data = blocks[k];
                j = (data[0] & 0xff) - 1;
            } else {
                k = endIndex >> 5;
                j = endIndex & 31;
            }

            // An empty or reversed range removes nothing.
            return startPos > k || startPos == k && i > j ? 0 : removeRange(startPos, i, k, j);
        }
    }

    @Override
    public final boolean isFull() {
        // The array is kept when its unused slots are at most 9 percent of its length.
        int numBlock = (int)((float)blocks.length / 100.0F * 9.0F);
        if (blocks.length - lastBlock - 1 <= numBlock) {
            return false;
        }
        if (blocks.length - lastBlock - 1 <= 0) {
            return false;
        }

        // With 100 slots and lastBlock 80, the 19 spare slots exceed 9, so the array shrinks to 81
        // slots, dropping the spare block arrays.
        int used = lastBlock + 1;
        byte[][] temp = new byte[used][];
        System.arraycopy(blocks, 0, temp, 0, used);
        blocks = temp;
        return true;
    }

    /**
     * Steps positions upward from startPos to endPos; getIndex returns the next position and, once
     * past the end, endPos when it is negative or -endPos - 2.
     */
    public final class BackwardIter extends IndexedCursor {
        public int block;
        public int pos;
        public int endBlock;
        public int endElement;

        public BackwardIter(int startIndex, int startPos, int endIndex, int endPos) {
            super(BlockTrie.this, startIndex, startPos, endIndex, endPos);
            if (endPos > -1) {
                endBlock = endPos >> 5;
                endElement = endPos & 31;
            } else {
                endBlock = -1;
            }

            reset();
        }

        @Override
        public final int getIndex() {
            // Inside the end block, positions stop at endElement; earlier blocks move on to the
            // next block when their count is reached.
            if (block >= endBlock) {
                if (block != endBlock) {
                    return endPos < 0 ? endPos : -endPos - 2;
                }

                if (pos >= endElement) {
                    return endPos < 0 ? endPos : -endPos - 2;
                }

                ++pos;
                return block << 5 | pos;
            }

            ++pos;
            if (pos >= (((BlockTrie) table).blocks[block][0] & 0xff)) {
                ++block;
                pos = 0;
            }

            return block << 5 | pos;
        }

        @Override
        public final void setIndex(int index) {
            if (index <= startIndex) {
                reset();
            } else {
                int index2;
                if (index == endIndex) {
                    block = endBlock;
                    index2 = endElement - 1;
                } else if (endIndex > -1 && index > endIndex) {
                    block = endBlock;
                    index2 = endElement;
                } else {
                    // A miss is decoded to its insertion position, and pos is set one before it
                    // because getIndex increments first.
                    index2 = table.findRunBack(index, startPos, endPos);
                    if (index2 < 0) {
                        index2 = -index2 - 1;
                    }

                    block = index2 >> 5;
                    index2 = index2 & 31;
                    --index2;
                }

                pos = index2;
            }
        }

        @Override
        public final void emit(int index) {
            if (index < 0) {
                index = -index - 2;
            }

            block = index >> 5;
            pos = index & 31;
        }

        @Override
        public final void setRange(int startIndex, int endIndex) {
            super.setRange(startIndex, endIndex);
            if (endPos > -1) {
                endBlock = endPos >> 5;
                endElement = endPos & 31;
            } else {
                endBlock = -1;
            }

        }

        @Override
        public final void reset() {
            if (startPos > -1) {
                block = startPos >> 5;
                pos = (startPos & 31) - 1;
            } else {
                block = 0;
            }

        }
    }

    /**
     * Steps positions downward from endPos to startPos; endBlock and endElement hold the split of
     * startPos, where stepping stops.
     */
    public final class ForwardIter extends IndexedCursor {
        public int block;
        public int pos;
        public int endBlock;
        public int endElement;

        @Override
        public final int getIndex() {
            if (block <= endBlock) {
                if (block != endBlock) {
                    // Past the stopping point, getIndex returns startPos when negative, otherwise
                    // -startPos - 1.
                    return startPos < 0 ? startPos : -startPos - 1;
                }

                if (pos <= endElement) {
                    return startPos < 0 ? startPos : -startPos - 1;
                }

                --pos;
                return block << 5 | pos;
            }

            // Below element 0 the walk moves to the last record of the previous block.
            --pos;

            int index;
            if (pos < 0) {
                --block;
                pos = (((BlockTrie) table).blocks[block][0] & 0xff) - 1;
                index = block << 5 | pos;
            } else {
                index = block << 5 | pos;
            }

            return index;
        }

        @Override
        public final void setIndex(int index) {
            int index2;
            // A key below the start key leaves the iterator at the stop; a key equal to it sets
            // pos one above the stop so the next call returns startPos.
            if (index < startIndex) {
                block = endBlock;
                index2 = endElement;
            } else if (index == startIndex) {
                block = endBlock;
                index2 = endElement + 1;
            } else {
                if (endIndex > -1 && index > endIndex) {
                    reset();
                    return;
                }

                // A hit sets pos one above it because getIndex decrements first; a miss uses the
                // insertion position, so the next call returns the record before it.
                index2 = table.findRunBack(index, startPos, endPos);
                if (index2 < 0) {
                    index2 = -index2 - 1;
                    block = index2 >> 5;
                    index2 = index2 & 31;
                } else {
                    block = index2 >> 5;
                    index2 = index2 & 31;
                    ++index2;
                }
            }

            pos = index2;
        }

        @Override
        public final void emit(int index) {
            // A negative value is decoded as -index - 1, matching the stop code of getIndex.
            if (index < 0) {
                index = -index - 1;
            }

            block = index >> 5;
            pos = index & 31;
        }

        @Override
        public final void setRange(int startIndex, int endIndex) {
            super.setRange(startIndex, endIndex);
            endBlock = startPos >> 5;
            endElement = startPos & 31;
        }

        @Override
        public final void reset() {
            if (endPos > -1) {
                block = endPos >> 5;
                pos = (endPos & 31) + 1;
            } else {
                block = -1;
            }

        }

        public ForwardIter(int startIndex, int startPos, int endIndex, int endPos) {
            super(BlockTrie.this, startIndex, startPos, endIndex, endPos);
            if (startPos > -1) {
                endBlock = startPos >> 5;
                endElement = startPos & 31;
            } else {
                endBlock = 0;
            }

            reset();
        }
    }

    /** Where the node of an owner stands now, looked up from where it stood (indexOfRun); negative when it is gone. */
    public final int findNode(int owner, int hint) {
        return indexOfRun(owner, hint);
    }
}
