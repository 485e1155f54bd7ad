/*
 * Stores one node's cell records as packed bytes in a slot of a shared BlockTrie block, and reads,
 * searches, inserts, rewrites and deletes them in place. advance and loadHeader turn nodeId into
 * buffer, start and limit. ensureLoaded parses record positions into offsets only when needed;
 * used = -1 means they are not parsed yet. Every size change goes through shiftBytes, which calls
 * reserve to make room by moving this node or its neighbours, and refresh then rebases the cached
 * positions. Each structural edit bumps the header counter, so advance can tell whether cached
 * offsets still match the bytes. The searches assume record keys ascend without duplicates.
 */
package app.layout;

import app.bytes.LittleEndian;
import values.CellValueFactory;

/**
 * Node stored inside a shared {@link BlockTrie} block: a header (two flag bytes, modification
 * counter, length byte, tag byte, owner id, size and limit fields) followed by tagged cell records.
 * Each record starts with a tag byte: bits 0-1 give the byte count of the index field, bit 2 marks
 * a two-byte key and bits 3-7 select the kind and size of the value.
 */
public final class PackedNode extends StreamCursor {
    /**
     * Size of the smallest header: two flag bytes, counter, length byte, tag byte, a one-byte
     * owner id and a one-byte width. Wider header fields count toward the length byte like record
     * bytes do.
     */
    private static final int HEADER_SIZE = 7;

    /**
     * Supplies the pages array that shape-kind records index into.
     */
    public final WorkbookRenderer schema;
    /**
     * Resolves string-kind records by pool index; setOwner can replace it.
     */
    public LayoutSource2 pool;
    /**
     * Cast to BlockTrie wherever the block array or slot offsets are needed; clampIndex gives this
     * node's limit.
     */
    public final SpanMapper store;
    public byte[] buffer; // current backing block
    public int start;     // byte offset of node within buffer
    public int nodeId;     // block index << 5 | slot within the block
    public byte marker; // modification counter, mirrored in the header
    public byte sizeHint; // node length minus 7, 255 means the end has to be scanned for
    public int limit;    // node capacity boundary
    public int used = -1; // -1 = not loaded
    /**
     * Absolute buffer positions of each record's tag byte, in record order. Rebased by refresh and
     * advance whenever the node moves.
     */
    public IntList offsets; // cached positions of live records
    /**
     * Assembly area for one record or header region before it is copied into buffer. A record
     * needs at most 6 header bytes (tag, two-byte key, three-byte index field) plus an 8-byte
     * double, which is 14.
     */
    public final byte[] scratch = new byte[14];
    /**
     * Value of the header's owner field, read once. getCount returns it, and getPosition passes it
     * to findNode.
     */
    public final int ownerId;

    /**
     * Opens the node at nodeId by reading its header only. Records stay unparsed until
     * ensureLoaded runs, because used starts at -1.
     */
    public PackedNode(SpanMapper store, int nodeId, LayoutSource2 pool, WorkbookRenderer schema) {
        this.pool = pool; this.store = store; this.nodeId = nodeId;
        this.schema = schema;
        loadHeader();
        int headerStart = start;
        // The owner field's width is tag bits 0-1 plus one. For example, a tag with low bits 01
        // means a two-byte big-endian owner id at header+5.
        ownerId = readValueOfSize(headerStart + 5, (buffer[headerStart + 4] & 0xFF & 3) + 1);
    }

    /**
     * Restores a node from the int array built by getCurrent, reusing the saved record offsets
     * instead of rescanning the block.
     */
    public PackedNode(SpanMapper store, LayoutSource2 pool, WorkbookRenderer schema, Object state) {
        this.pool = pool; this.schema = schema; this.store = store;
        // The last three entries are read from the end, so the offsets fill the array up to
        // length-4.
        int[] values = (int[]) state;
        nodeId = values[values.length - 1];
        loadHeader();
        ownerId = values[values.length - 2];
        used = values[values.length - 3];
        offsets = new IntList(values, values.length - 3);
    }

    /**
     * Finds key by stepping one record at a time from hint toward it. Returns the record index on
     * a match, else -(insertion point)-1. Example: keys 3,5,9, hint 1, key 7: 5 is smaller, step
     * to 9, which is larger, so the insertion point is 2 and the result is -3.
     */
    @Override
    public final int runIndexOf(int key, int hint) {
        if (used < 0) ensureLoaded();
        // A negative hint starts at record 0. A hint past the end is clamped to the last record,
        // and an empty node gives -1.
        if (hint < 0) {
            hint = 0;
        } else {
            int count = offsets.size;
            if (hint >= count) {
                if (count < 1) {
                    return -1;
                }
                hint = count - 1;
            }
        }
        int current = readOffset(hint);
        if (key == current) {
            return hint;
        }
        // Key is below the hint record: walk back until a smaller key appears. That record's
        // successor is the insertion point, hence -hint-2.
        if (key < current) {
            int other;
            do {
                // Ran past the first record, so the insertion point is 0, encoded as -1.
                if (--hint < 0) {
                    return -1;
                }
                other = readOffset(hint);
                if (other == key) {
                    return hint;
                }
            } while (other >= key);
            return -hint - 2;
        }
        // Key is above the hint record: walk forward until a larger key appears. That record is
        // the insertion point, hence -hint-1.
        int other;
        do {
            hint++;
            int count = offsets.size;
            if (hint >= count) {
                // Every record is smaller, so the insertion point is count.
                return -count - 1;
            }
            other = readOffset(hint);
            if (other == key) {
                return hint;
            }
        } while (other <= key);
        return -hint - 1;
    }

    /**
     * Makes sure at least requested bytes are free between used and limit, rearranging the shared
     * block if needed. Returns how far this node's start moved, or 0. Strategies, in order: grow
     * the block when this is the last slot; slide this node back into the gap after its
     * predecessor; slide the next node forward into the gap after it; use both gaps; shift every
     * later node.
     */
    public final int reserve(int requested) {
        int end = limit;
        int oldUsed = used;
        // Shortfall: limit 100, used 90 and requested 16 give extra 6. Zero or less means the free
        // space already suffices, which is why a shrinking shiftBytes gets 0 back.
        int extra = requested - (end - oldUsed);
        if (extra > 0) {
            int orig = nodeId;
            int pos = start;
            BlockTrie arena = (BlockTrie) store;
            boolean closed = extra < 0;
            if (closed) extra = -extra;
            byte[][] blocks = arena.blocks;
            // nodeId packs the block index above the five slot bits: id 70 is block 2, slot 6.
            int blockIndex = orig >> 5;
            byte[] block = blocks[blockIndex];
            int idx = orig & 0x1f;
            // A block's first byte holds its slot count.
            int slots = block[0] & 0xFF;
            if (idx == slots - 1) {
                // last slot of the block: grow the block if needed and move the end marker
                if (block.length - end < extra) {
                    // New array sized from the arena's estimate plus end and the shortfall. Only
                    // bytes up to used are copied, since everything past this node's content is
                    // free.
                    byte[] grow = new byte[arena.estimateSize(slots, oldUsed) + (end + extra)];
                    System.arraycopy(block, 0, grow, 0, oldUsed);
                    arena.blocks[blockIndex] = grow;
                    block = grow;
                }
                // Takes up to slack bytes beyond the shortfall, capped by the room the block now
                // has past the current end.
                int adj = !closed ? Math.min(block.length - end, extra + arena.slack) : extra;
                // The offset entry at index slot count marks where the last node ends, so moving
                // it widens this node's limit.
                BlockTrie.writeOffset(block[0] & 0xFF, block, end + adj);
            } else {
                int t1;
                if (idx > 0) {
                    // End of the previous node's content, found from its header. The bytes from
                    // there to this node's start are free.
                    t1 = findEnd(BlockTrie.blockOffset(idx - 1, block), block, pos);
                    int t2 = pos - t1;
                    if (t2 >= extra) {
                        // enough free space before this node: move it backwards
                        int newStart = pos - (!closed ? Math.min(t2, extra + arena.slack) : extra);
                        // Only the live bytes start..used are moved. The slot offset is then
                        // rewritten so blockOffset finds the new start.
                        System.arraycopy(block, pos, block, newStart, oldUsed - pos);
                        BlockTrie.writeOffset(idx, block, newStart);
                        nodeId = orig;
                        // refresh rebases start, used and offsets, and returns the negative move
                        // distance.
                        return refresh();
                    }
                } else {
                    t1 = 97;
                }
                // Start of the node two slots on, or the end marker when the next node is last.
                // The next node's content runs from end to t4, and t4..t3 is free.
                int t3 = BlockTrie.blockOffset(idx + 2, block);
                int t4 = findEnd(end, block, t3);
                int t5 = t3 - t4;
                if (t5 >= extra) {
                    // enough free space after the next node: move the next node forwards
                    if (!closed) extra = Math.min(t5, extra + arena.slack);
                    int next = end + extra;
                    System.arraycopy(block, end, block, next, t4 - end);
                    // Puts a zero tag after the moved node so a record scan stops there, unless
                    // that spot is the following node's start.
                    writeTerminator(t4 + extra, block, t3);
                    // The next slot's offset now points at its new start, which widens this node's
                    // limit.
                    BlockTrie.writeOffset(idx + 1, block, next);
                } else {
                    // before is the free gap ahead of this node. Together with the gap after the
                    // next node, it may cover the shortfall.
                    int before = pos - t1;
                    if (before + t3 - t4 >= extra) {
                        // Uses both gaps. Example: before 4, gap after the next node 5, extra 7:
                        // this node moves back 4 and the next node forward 3.
                        System.arraycopy(block, pos, block, t1, oldUsed - pos);
                        int remaining = extra - before;
                        int next = end + remaining;
                        System.arraycopy(block, end, block, next, t4 - end);
                        writeTerminator(t4 + remaining, block, t3);
                        BlockTrie.writeOffset(idx + 1, block, next);
                        BlockTrie.writeOffset(idx, block, t1);
                    } else {
                        // Last resort: shift every later node forward by extra.
                        int slotCount = block[0] & 0xFF;
                        // When the next node is not the last, t3 and t4 are retargeted to the end
                        // marker and the last node's content end so the whole tail moves.
                        // Otherwise the earlier values already describe the last node.
                        if (idx < slotCount - 2) {
                            t3 = BlockTrie.blockOffset(slotCount, block);
                            t4 = findEnd(BlockTrie.blockOffset((block[0] & 0xFF) - 1, block), block, t3);
                        }
                        // The tail's last used byte plus extra would pass the array end, so the
                        // block is enlarged first.
                        if (block.length - t4 < extra) {
                            if (!closed) extra += arena.slack;
                            int newEnd = t3 + extra;
                            // Sized from the arena's estimate plus the shifted end-marker
                            // position.
                            int size = arena.estimateSize(block[0] & 0xFF, t4) + newEnd;
                            byte[] grow = new byte[size];
                            System.arraycopy(block, 0, grow, 0, oldUsed);
                            // Copies this node unchanged and the tail shifted by extra into the
                            // new array.
                            System.arraycopy(block, end, grow, end + extra, t4 - end);
                            arena.blocks[blockIndex] = grow;
                            writeTerminator(t4 + extra, grow, Math.min(newEnd, size));
                            // Moves every slot offset from the next node onward by extra.
                            BlockTrie.adjustOffsets(idx + 1, grow, extra);
                        } else {
                            // Slack is added only as far as the array allows: up to the room past
                            // the end marker if that covers extra, else the room past the last
                            // used byte.
                            if (!closed) extra = Math.min(block.length - t3 >= extra ? block.length - t3 : block.length - t4, extra + arena.slack);
                            System.arraycopy(block, end, block, end + extra, t4 - end);
                            writeTerminator(t4 + extra, block, Math.min(t3 + extra, block.length));
                            BlockTrie.adjustOffsets(idx + 1, block, extra);
                        }
                    }
                }
            }
            // Restores the id, then rereads buffer and position through the slot table. The return
            // value is how far this node's start moved.
            nodeId = orig;
            return refresh();
        }
        // Enough free space already, so nothing moves.
        return 0;
    }

    /**
     * Inserts cell as a new record before record index and returns index. An index outside
     * 0..size-1 appends instead.
     */
    @Override
    public final int findIndex(int index, CellValue4 cell) {
        if (index >= 0 && index < offsets.size) {
            if (used < 0) ensureLoaded();
            // The header is built first because decodeEntry assigns scratch[0], while encodeValue
            // only ORs kind bits into it and writes the payload after the header.
            int headerLength = decodeEntry(-1, 7, cell);
            int length = encodeValue(cell, headerLength) + headerLength;
            int position = offsets.values[index];
            // shiftBytes opens length bytes at position and moves later offsets by length. Its
            // return value is how far the node moved, so position is rebased by it.
            int target = shiftBytes(index, position, length) + position;
            incrementCount();
            IntList list = offsets;
            list.ensureCapacity(1);
            int count = list.size;
            // The old entry at index has already been moved by length; it slides up one slot and
            // the new record takes index.
            if (index < count) {
                int[] values = list.values;
                System.arraycopy(values, index, values, index + 1, count - index);
            }
            list.values[index] = target;
            list.size++;
            byte[] bytes = buffer;
            System.arraycopy(scratch, 0, bytes, target, length);
            return index;
        }
        return appendRecord(cell);
    }

    /**
     * Copies the first count records of another PackedNode as raw bytes, inserting them before
     * record index or appending when index is out of range, and returns the position used. Returns
     * -1 when count is below 1. Other source types go to the inherited copyFrom with index -1.
     */
    @Override
    public final int copyFrom(int index, StreamCursor source, int count) {
        if (count < 1) {
            return -1;
        }
        if (used < 0) ensureLoaded();
        if (source instanceof PackedNode) {
            int position = index >= 0 && index < offsets.size ? index : offsets.size;
            PackedNode other = (PackedNode) source;
            if (other.used < 0) {
                other.ensureLoaded();
            }
            IntList otherOffsets = other.offsets;
            int otherCount = otherOffsets.size;
            int length;
            // Byte length of the copied run: up to the start of record count, or to the source's
            // used end when every record is copied (count is then clamped).
            if (count < otherCount) {
                int[] values = otherOffsets.values;
                length = values[count] - values[0];
            } else {
                length = other.used - otherOffsets.values[0];
                count = otherCount;
            }
            IntList list = offsets;
            if (position < list.size) {
                // Rebases source offsets onto the insertion point: source offsets 40 and 45 with
                // target 100 become 100 and 105.
                int[] newOffsets = new int[count];
                int[] values = otherOffsets.values;
                int first = values[0];
                int target = list.values[position];
                for (int k = 0; k < count; k++) {
                    newOffsets[k] = values[k] - first + target;
                }
                // Opening the gap may move this node, so the new offsets and target take the same
                // shift.
                int shift = shiftBytes(position, target, length);
                if (shift != 0) {
                    for (int k = 0; k < count; k++) {
                        newOffsets[k] += shift;
                    }
                    target += shift;
                }
                IntList current = offsets;
                current.ensureCapacity(count);
                int size = current.size;
                if (position < size) {
                    int[] currentValues = current.values;
                    System.arraycopy(currentValues, position, currentValues, position + count, size - position);
                }
                System.arraycopy(newOffsets, 0, current.values, position, count);
                current.size += count;
                // Bytes are copied last, once the gap is open and offsets are in place; the source
                // is read from its first record.
                System.arraycopy(other.buffer, first, buffer, target, length);
            } else {
                // Append path: reserve runs first so the node is in its final place before offsets
                // are computed from used.
                reserve(length);
                int[] values = other.offsets.values;
                int first = values[0];
                offsets.ensureCapacity(count);
                for (int k = 0; k < count; k++) {
                    offsets.add(values[k] - first + used);
                }
                System.arraycopy(other.buffer, first, buffer, used, length);
                used += length;
                updateSize();
            }
            // One counter bump covers the whole copy.
            incrementCount();
            return position;
        }
        return super.copyFrom(-1, source, count);
    }

    /**
     * Rereads the node's block and start after the block table may have changed. Shifts start,
     * used and each cached offset by the move distance, then rereads limit. Returns the distance,
     * which callers add to positions they hold.
     */
    public final int refresh() {
        int id = nodeId;
        SpanMapper mapper = store;
        buffer = ((BlockTrie) mapper).blocks[id >> 5];
        int d = BlockTrie.blockOffset(id & 0x1f, ((BlockTrie) mapper).blocks[id >> 5]) - start;
        if (d != 0) {
            IntList list = offsets;
            int[] moff = list.values;
            int oc = list.size;
            for (int j = 0; j < oc; j++) moff[j] += d;
            used += d;
            start += d;
        }
        // Restores the zero tag after the last record, unless used is already at limit.
        int end = limit = mapper.clampIndex(nodeId);
        int last = used;
        if (last < end) {
            buffer[last] = 0;
        }
        return d;
    }

    /**
     * Removes every record and keeps only the header. When records are not loaded, it works
     * without parsing, rewriting only the length byte and terminator. The counter is bumped only
     * when something was removed.
     */
    @Override
    public final void reset(int mode) {
        int end = used;
        IntList list;
        int first;
        // first is the position of the first record, taken from the cached list or from the header
        // field widths.
        if (end >= 0 && (list = offsets).size >= 1) {
            first = list.values[0];
        } else {
            int headerStart = start;
            int tag = buffer[headerStart + 4] & 0xFF;
            // Example: tag 0x0D means a two-byte owner, two-byte width and one-byte mask, so the
            // first record is at start+10.
            first = headerStart + ((tag & 3) + 5 + ((tag & 4) == 0 ? 2 : 3) + ((tag & 0x18) >> 3));
        }
        // Records present: truncate to the header.
        if (end > first) {
            used = first;
            updateSize();
            offsets.clear();
        } else {
            // Loaded and already empty, so there is nothing to do.
            if (end >= 0) {
                return;
            }
            byte[] bytes = buffer;
            // Unloaded: scan for the content end. A result of first or less means there are no
            // records.
            if (findEnd(start, bytes, limit) <= first) {
                return;
            }
            int headerStart = start;
            // The length byte counts bytes past the minimum seven, so for an empty node it equals
            // the extra header bytes.
            byte length = sizeHint = (byte) (first - headerStart - 7);
            byte[] current = buffer;
            current[headerStart + 3] = length;
            current[first] = 0;
        }
        incrementCount();
    }

    /**
     * Forward cursor over every record, with -1 as both key bounds, as rowCursor uses for open
     * ends.
     */
    @Override
    public final Cursor3 cursor() {
        if (used < 0) ensureLoaded();
        return new ForwardCursor(this, -1, 0, -1, offsets.size - 1);
    }

    /**
     * Inserts the first length cells of sources before record offset, or appends when offset is
     * out of range. Returns the index of the first inserted record. Records are encoded into one
     * temporary array, so the node is shifted or grown once.
     */
    @Override
    public final int insertRange(int offset, CellValue4[] sources, int length) {
        if (length < 1) return offset;
        byte[] temp = scratch;
        if (offset >= 0 && offset < offsets.size) {
            if (length == 1) {
                return findIndex(offset, sources[0]);
            }
            if (used < 0) ensureLoaded();
            // 14 bytes per record is the largest encoded size, so this array cannot overflow.
            byte[] store2 = new byte[temp.length * length];
            int[] items = new int[length];
            int splicePos = offsets.values[offset];
            int count2 = 0;
            for (int i = 0; i < length; i++) {
                // Positions are relative to the splice point until the shift is known.
                items[i] = splicePos + count2;
                CellValue4 item2 = sources[i];
                int headerLength = decodeEntry(-1, 7, item2);
                int v2 = encodeValue(item2, headerLength) + headerLength;
                System.arraycopy(temp, 0, store2, count2, v2);
                count2 += v2;
            }
            // One shift opens count2 bytes. If the node moved, every new position moves with it.
            int shiftAmt = shiftBytes(offset, splicePos, count2);
            if (shiftAmt != 0) {
                for (int i = 0; i < length; i++) items[i] += shiftAmt;
                splicePos += shiftAmt;
            }
            IntList list = offsets;
            list.ensureCapacity(length);
            int last = list.size;
            if (offset < last) {
                int[] dst = list.values;
                System.arraycopy(dst, offset, dst, offset + length, last - offset);
            }
            System.arraycopy(items, 0, list.values, offset, length);
            list.size += length;
            System.arraycopy(store2, 0, buffer, splicePos, count2);
            incrementCount();
            return offset;
        }
        int result;
        if (length == 1) {
            result = appendRecord(sources[0]);
        } else {
            if (used < 0) ensureLoaded();
            byte[] store = new byte[temp.length * sources.length];
            offsets.ensureCapacity(sources.length);
            int count = 0;
            for (int i = 0; i < length; i++) {
                CellValue4 item = sources[i];
                // Offsets are added before reserve, so if reserve moves the node, refresh rebases
                // these new entries together with the old ones and used.
                offsets.add(used + count);
                int headerLength = decodeEntry(-1, 7, item);
                int v = encodeValue(item, headerLength) + headerLength;
                System.arraycopy(temp, 0, store, count, v);
                count += v;
            }
            reserve(count);
            System.arraycopy(store, 0, buffer, used, count);
            used += count;
            updateSize();
            incrementCount();
            // Index of the first appended record.
            result = offsets.size - length;
        }
        return result;
    }

    /**
     * Fills fields of cell selected by flags: bit 1 reads the key into style, bit 2 reads the
     * index field into index, bit 4 reads the whole value through readRecordAt. Without bit 2 it
     * returns right after the key.
     */
    @Override
    public final CellValue4 readValue(int index, int flags, CellValue4 cell) {
        if ((flags & 4) != 0) {
            readRecordAt(index, cell);
        }
        int position = offsets.values[index];
        byte[] bytes = buffer;
        int tag = bytes[position] & 0xFF;
        int result = -1;
        int raw;
        // Tag bit 2 clear: one-byte key at position+1, with the index field from position+2.
        if ((tag & 4) == 0) {
            if ((flags & 1) != 0) {
                cell.style = (short) (bytes[position + 1] & 0xFF);
            }
            if ((flags & 2) == 0) {
                return cell;
            }
            position += 2;
            // The index field's width comes from tag bits 0-1. Width 0 reads as -1, meaning no
            // index.
            raw = readValueOfSize(position, tag & 3);
            cell.index = raw;
            if (raw >= 0) {
                // Stored values are offset by 15: a stored 5 reads back as 20.
                result = raw + 15;
            }
        } else {
            if ((flags & 1) != 0) {
                int high = (bytes[position + 1] & 0xFF) << 8;
                cell.style = (short) (bytes[position + 2] & 0xFF | high);
            }
            if ((flags & 2) == 0) {
                return cell;
            }
            position += 3;
            raw = readValueOfSize(position, tag & 3);
            cell.index = raw;
            if (raw >= 0) {
                result = raw + 15;
            }
        }
        // Overwrites the raw value, so a missing field leaves index at -1.
        cell.index = result;
        return cell;
    }

    /**
     * Rewrites parts of record index chosen by flags. Exactly 1 throws, exactly 2 goes to setRange
     * and exactly 4 goes to writeRecord. Other combinations rebuild the header, plus the value
     * when bit 4 is set, in scratch and splice it in, shifting later records when the length
     * changes.
     */
    @Override
    public final void writeValue(int index, int flags, CellValue4 cell) {
        if (used < 0) ensureLoaded();
        if (flags == 1) {
            throw new ErrorCodeException("Column index should not be changed when setting properties", 7);
        }
        if (flags == 2) {
            setRange(index, cell.index);
            return;
        }
        if (flags == 4) {
            writeRecord(index, cell);
            return;
        }
        int position = offsets.values[index];
        byte[] temp = scratch;
        if ((flags & 4) == 0) {
            int tag = buffer[position] & 0xFF;
            // Current header length: tag byte, one- or two-byte key and the index field width.
            int oldLength = ((tag & 4) != 0 ? 3 : 2) + (tag & 3);
            int newLength = decodeEntry(index, flags, cell);
            if (newLength != oldLength) {
                // Shifts the bytes after the old header. index+1 means only later records' offsets
                // move; position is rebased by any node move.
                position += shiftBytes(index + 1, position + oldLength, newLength - oldLength);
                incrementCount();
            }
            // Keeps the old kind bits 3-7 and takes the key-width and index-width bits from the
            // new header.
            byte header = (byte) (temp[0] & 0xFF | tag & 0xf8);
            byte[] bytes = buffer;
            bytes[position] = header;
            System.arraycopy(temp, 1, bytes, position + 1, newLength - 1);
        } else {
            int headerLength = decodeEntry(index, flags, cell);
            int newLength = encodeValue(cell, headerLength) + headerLength;
            IntList list = offsets;
            // Old record length: distance to the next record, or to used for the last one.
            int oldLength = (index < list.size - 1 ? list.values[index + 1] : used) - position;
            if (newLength != oldLength) {
                position += shiftBytes(index + 1, position + oldLength, newLength - oldLength);
                incrementCount();
            }
            System.arraycopy(temp, 0, buffer, position, newLength);
        }
    }

    /**
     * Replaces only the value of record slot with cell's value, keeping its key and index field.
     * encodeValue decides kind and payload size, and the record grows or shrinks when the payload
     * size differs.
     */
    @Override
    public final void writeRecord(int slot, CellValue4 cell) {
        if (used < 0) ensureLoaded();
        int position = offsets.values[slot];
        int payload = skipEntry(position);
        // Keeps the index-width and key-width bits; encodeValue ORs the new kind on top.
        byte kept = (byte) (buffer[position] & 0xFF & 7);
        byte[] temp = scratch;
        temp[0] = kept;
        // The payload is encoded at scratch[1] so it does not overlap the tag in scratch[0].
        int length = encodeValue(cell, 1);
        byte oldTag = buffer[position];
        // The same tag means the same kind and so the same payload size, so only the payload bytes
        // are rewritten.
        if (oldTag != temp[0]) {
            // Old payload size, from the old kind bits.
            int oldLength = sizeOfTag(oldTag & 0xFF & 0xf8);
            if (oldLength != length) {
                int shift = shiftBytes(slot + 1, payload + oldLength, length - oldLength);
                incrementCount();
                if (shift != 0) {
                    position += shift;
                    payload += shift;
                }
            }
            buffer[position] = temp[0];
        }
        if (length > 0) {
            System.arraycopy(temp, 1, buffer, payload, length);
        }
    }

    /**
     * Decodes the value of record index into cell, setting type and value, or handing integers to
     * CellValueFactory.setInteger. The kind is the tag's upper five bits, and its payload follows
     * the header located by skipEntry. String kinds 64-112 clear dirty and 128-176 set it; each
     * group uses 1 to 4 index bytes.
     */
    @Override
    public final CellValue4 readRecordAt(int index, CellValue4 cell) {
        if (used < 0) ensureLoaded();
        cell.dirty = false;
        int position = offsets.values[index];
        byte[] bytes = buffer;
        int kind = bytes[position] & 0xFF & 0xf8;
        WorkbookRenderer renderer = schema;
        Object value;
        switch (kind) {
            case 8:
                // Kind 8 is a non-negative integer in one byte; 24 is the two-byte form.
                CellValueFactory.setInteger(bytes[skipEntry(position)] & 0xFF, cell);
                return cell;
            case 24:
                CellValueFactory.setInteger(readValueOfSize(skipEntry(position), 2), cell);
                return cell;
            case 32:
                cell.type = 1;
                // Kind 32 is a double stored little-endian, unlike the big-endian index fields.
                value = LittleEndian.readDouble(skipEntry(position), bytes);
                break;
            case 40:
                // Kind 40 is a negative integer stored as value+256 in one byte, so 253 reads as
                // -3. Kind 56 does the same with 65536 and two bytes.
                CellValueFactory.setInteger((bytes[skipEntry(position)] & 0xFF) - 256, cell);
                return cell;
            case 48:
                cell.type = 6;
                // Kind 48 is the four-byte little-endian int written by encodeValue.
                value = LittleEndian.readInt(skipEntry(position), bytes);
                break;
            case 56:
                CellValueFactory.setInteger(readValueOfSize(skipEntry(position), 2) - 65536, cell);
                return cell;
            case 64:
                cell.dirty = false;
                cell.type = 4;
                // Kinds 64, 80, 96 and 112 hold a pool index of 1, 2, 3 and 4 bytes.
                value = pool.getString(bytes[skipEntry(position)] & 0xFF);
                break;
            case 72:
                cell.type = 2;
                value = BoolConstants.TRUE;
                break;
            case 80:
                cell.dirty = false;
                cell.type = 4;
                value = pool.getString(readValueOfSize(skipEntry(position), 2));
                break;
            case 88:
                cell.type = 2;
                value = BoolConstants.FALSE;
                break;
            case 96:
                cell.dirty = false;
                cell.type = 4;
                value = pool.getString(readValueOfSize(skipEntry(position), 3));
                break;
            case 104:
                cell.type = 3;
                // Kinds 104 to 232 in steps of 16 carry no payload; the kind alone picks the
                // constant.
                value = (byte) 7;
                break;
            case 112:
                cell.dirty = false;
                cell.type = 4;
                value = pool.getString(readValueOfSize(skipEntry(position), 4));
                break;
            case 120:
                cell.type = 3;
                value = (byte) 0;
                break;
            case 128:
                cell.dirty = true;
                cell.type = 4;
                value = pool.getString(bytes[skipEntry(position)] & 0xFF);
                break;
            case 136:
                cell.type = 3;
                value = (byte) 15;
                break;
            case 144:
                cell.dirty = true;
                cell.type = 4;
                value = pool.getString(readValueOfSize(skipEntry(position), 2));
                break;
            case 152:
                cell.type = 3;
                value = (byte) 23;
                break;
            case 160:
                cell.dirty = true;
                cell.type = 4;
                value = pool.getString(readValueOfSize(skipEntry(position), 3));
                break;
            case 168:
                cell.type = 3;
                value = (byte) 29;
                break;
            case 176:
                cell.dirty = true;
                cell.type = 4;
                value = pool.getString(readValueOfSize(skipEntry(position), 4));
                break;
            case 184:
                cell.type = 3;
                value = (byte) 36;
                break;
            case 192:
                cell.type = 5;
                // Kinds 192-240 index the renderer's pages array with 1 to 4 bytes.
                value = ((BaseShape[]) renderer.pages)[bytes[skipEntry(position)] & 0xFF];
                break;
            case 200:
                cell.type = 3;
                value = (byte) 42;
                break;
            case 208:
                cell.type = 5;
                value = ((BaseShape[]) renderer.pages)[readValueOfSize(skipEntry(position), 2)];
                break;
            case 216:
                cell.type = 3;
                value = (byte) -2;
                break;
            case 224:
                cell.type = 5;
                value = ((BaseShape[]) renderer.pages)[readValueOfSize(skipEntry(position), 3)];
                break;
            case 232:
                cell.type = 3;
                value = (byte) -1;
                break;
            case 240:
                cell.type = 5;
                value = ((BaseShape[]) renderer.pages)[readValueOfSize(skipEntry(position), 4)];
                break;
            // Any other kind, such as the 16 written by encodeValue's default branch, reads as
            // type 0 with a null value.
            default:
                cell.type = 0;
                value = null;
                break;
        }
        cell.value = value;
        return cell;
    }

    /**
     * Asks the trie's findNode for an id, given the owner id and current id. Repositions on that
     * id through advance and returns it, or returns the negative result, which is also stored in
     * nodeId.
     */
    @Override
    public final int getPosition() {
        int id = nodeId;
        int next = ((BlockTrie) store).findNode(ownerId, id);
        nodeId = next;
        if (next < 0) {
            return next;
        }
        advance(next);
        return nodeId;
    }

    /**
     * Returns record index's index field plus 15, or -1 when the record has no index field.
     */
    @Override
    public final int getOffsetOf(int index) {
        if (used < 0) ensureLoaded();
        int position = offsets.values[index];
        int tag = buffer[position] & 0xFF;
        int raw = readValueOfSize(position + ((tag & 4) == 0 ? 2 : 3), tag & 3);
        if (raw < 0) {
            return -1;
        }
        // Undoes the 15 offset applied when the field was stored.
        raw += 15;
        return raw;
    }

    /**
     * Maps the record's kind to a type code without reading the payload. The codes match the
     * cell.type values readRecordAt sets: 1 double, 2 boolean, 3 constant, 4 string, 5 shape.
     * Every integer kind gives 6 and unknown kinds give 0.
     */
    @Override
    public final int getLengthOf(int index) {
        if (used < 0) ensureLoaded();
        switch (buffer[offsets.values[index]] & 0xFF & 0xf8) {
            case 8:
            case 24:
            case 40:
            case 48:
            case 56:
                return 6;
            case 32:
                return 1;
            case 64:
            case 80:
            case 96:
            case 112:
            case 128:
            case 144:
            case 160:
            case 176:
                return 4;
            case 72:
            case 88:
                return 2;
            case 104:
            case 120:
            case 136:
            case 152:
            case 168:
            case 184:
            case 200:
            case 216:
            case 232:
                return 3;
            case 192:
            case 208:
            case 224:
            case 240:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Same decoding as readRecordAt, but returns the value alone. Integer kinds other than 48 come
     * back re-tagged as (n << 2) | 2, the form encodeValue accepts for type 6. Unknown kinds
     * return 0.
     */
    @Override
    public final Object getValueOf(int index) {
        if (used < 0) ensureLoaded();
        int position = offsets.values[index];
        byte[] bytes = buffer;
        int kind = bytes[position] & 0xFF & 0xf8;
        WorkbookRenderer renderer = schema;
        switch (kind) {
            case 8:
                // For example, a stored 5 returns 22.
                return (bytes[skipEntry(position)] & 0xFF) << 2 | 2;
            case 24:
                return readValueOfSize(skipEntry(position), 2) << 2 | 2;
            case 32:
                return LittleEndian.readDouble(skipEntry(position), bytes);
            case 40:
                // The shift binds after the subtraction, so a stored 253 gives (-3 << 2) | 2 =
                // -10.
                return (bytes[skipEntry(position)] & 0xFF) - 256 << 2 | 2;
            case 48:
                return LittleEndian.readInt(skipEntry(position), bytes);
            case 56:
                return readValueOfSize(skipEntry(position), 2) - 65536 << 2 | 2;
            case 64:
            case 128:
                return pool.getString(bytes[skipEntry(position)] & 0xFF);
            case 72:
                return BoolConstants.TRUE;
            case 80:
            case 144:
                return pool.getString(readValueOfSize(skipEntry(position), 2));
            case 88:
                return BoolConstants.FALSE;
            case 96:
            case 160:
                return pool.getString(readValueOfSize(skipEntry(position), 3));
            case 104:
                return (byte) 7;
            case 112:
            case 176:
                return pool.getString(readValueOfSize(skipEntry(position), 4));
            case 120:
                return (byte) 0;
            case 136:
                return (byte) 15;
            case 152:
                return (byte) 23;
            case 168:
                return (byte) 29;
            case 184:
                return (byte) 36;
            case 192:
                return ((BaseShape[]) renderer.pages)[bytes[skipEntry(position)] & 0xFF];
            case 200:
                return (byte) 42;
            case 208:
                return ((BaseShape[]) renderer.pages)[readValueOfSize(skipEntry(position), 2)];
            case 216:
                return (byte) -2;
            case 224:
                return ((BaseShape[]) renderer.pages)[readValueOfSize(skipEntry(position), 3)];
            case 232:
                return (byte) -1;
            case 240:
                return ((BaseShape[]) renderer.pages)[readValueOfSize(skipEntry(position), 4)];
            default:
                return 0;
        }
    }

    /**
     * Returns the pool or pages index of string and shape kinds, or -1 for any other kind.
     */
    @Override
    public final int getIndexOf(int index) {
        if (used < 0) ensureLoaded();
        int position = offsets.values[index];
        byte[] bytes = buffer;
        switch (bytes[position] & 0xFF & 0xf8) {
            case 64:
            case 128:
            case 192:
                return bytes[skipEntry(position)] & 0xFF;
            case 80:
            case 144:
            case 208:
                return readValueOfSize(skipEntry(position), 2);
            case 96:
            case 160:
            case 224:
                return readValueOfSize(skipEntry(position), 3);
            case 112:
            case 176:
            case 240:
                return readValueOfSize(skipEntry(position), 4);
            default:
                return -1;
        }
    }

    /**
     * Sets record index's index field to value by storing value-15 big-endian in the width
     * byteCountFor picks. A value below 15 removes the field. Later records shift when the width
     * changes.
     */
    @Override
    public final void setRange(int index, int value) {
        if (used < 0) ensureLoaded();
        int position = offsets.values[index];
        byte[] bytes = buffer;
        byte tag = bytes[position];
        int tagBits = tag & 0xFF;
        int oldSize = tagBits & 3;
        // For example, value 300 stores 285, which needs two bytes.
        int stored = value - 15;
        if (stored < 0) {
            if (oldSize > 0) {
                bytes[position] = (byte) (tag & 0xfc);
                // To remove the field, clear bits 0-1 and close its bytes, which sit after the tag
                // and key.
                shiftBytes(index + 1, position + ((tagBits & 4) != 0 ? 3 : 2) + oldSize, -oldSize);
                incrementCount();
            }
            return;
        }
        int newSize = byteCountFor(stored);
        if (oldSize != newSize) {
            byte[] current = buffer;
            // Replaces the width bits. The shift starts after the old field, so the new width is
            // opened or closed there.
            current[position] = (byte) ((current[position] &= 0xfc) | (byte) newSize);
            position += shiftBytes(index + 1, ((tagBits & 4) == 0 ? 2 : 3) + position + oldSize, newSize - oldSize);
            incrementCount();
        }
        // position was rebased by the node move. The field sits after the tag and the key, whose
        // width bit 2 gives.
        writeValue(position + ((tagBits & 4) != 0 ? 3 : 2), stored, newSize);
    }

    /**
     * Rewrites the pool or pages index of a string or shape record to poolIndex. When the byte
     * count changes, the kind is switched to the wider or narrower variant of the same family.
     * Other kinds are left alone.
     */
    @Override
    public final void setLength(int index, int poolIndex) {
        if (used < 0) ensureLoaded();
        int position = offsets.values[index];
        switch (buffer[position] & 0xFF & 0xf8) {
            case 64:
            case 128:
            case 192: {
                int size = byteCountFor(poolIndex);
                int payload = skipEntry(position);
                if (size != 1) {
                    int grow = size - 1;
                    int shift = shiftBytes(index + 1, payload + 1, grow);
                    incrementCount();
                    if (shift != 0) {
                        position += shift;
                        payload += shift;
                    }
                    byte[] bytes = buffer;
                    // Kinds in one family step by 16 per extra byte, so adding grow << 4 relabels
                    // the width: kind 64 with a two-byte index becomes 80.
                    bytes[position] = (byte) ((bytes[position] & 0xFF) + (grow << 4));
                    writeValue(payload, poolIndex, size);
                } else {
                    // Same width: overwrite in place with no shift or counter bump.
                    buffer[payload] = (byte) poolIndex;
                }
                return;
            }
            case 80:
            case 144:
            case 208: {
                int size = byteCountFor(poolIndex);
                int payload = skipEntry(position);
                if (size != 2) {
                    int grow = size - 2;
                    int shift = shiftBytes(index + 1, payload + 2, grow);
                    incrementCount();
                    if (shift != 0) {
                        position += shift;
                        payload += shift;
                    }
                    byte[] bytes = buffer;
                    bytes[position] = (byte) ((bytes[position] & 0xFF) + (grow << 4));
                    writeValue(payload, poolIndex, size);
                } else {
                    writeShort(payload, poolIndex);
                }
                return;
            }
            case 96:
            case 160:
            case 224: {
                int size = byteCountFor(poolIndex);
                int payload = skipEntry(position);
                if (size != 3) {
                    int grow = size - 3;
                    int shift = shiftBytes(index + 1, payload + 3, grow);
                    incrementCount();
                    if (shift != 0) {
                        position += shift;
                        payload += shift;
                    }
                    byte[] bytes = buffer;
                    bytes[position] = (byte) ((bytes[position] & 0xFF) + (grow << 4));
                    writeValue(payload, poolIndex, size);
                } else {
                    // Three-byte index written big-endian in place.
                    byte[] bytes = buffer;
                    bytes[payload] = (byte) (poolIndex >> 16);
                    bytes[payload + 1] = (byte) (poolIndex >> 8 & 0xFF);
                    bytes[payload + 2] = (byte) (poolIndex & 0xFF);
                }
                return;
            }
            case 112:
            case 176:
            case 240: {
                int size = byteCountFor(poolIndex);
                int payload = skipEntry(position);
                if (size != 4) {
                    int grow = size - 4;
                    int shift = shiftBytes(index + 1, payload + 4, grow);
                    incrementCount();
                    if (shift != 0) {
                        position += shift;
                        payload += shift;
                    }
                    byte[] bytes = buffer;
                    bytes[position] = (byte) ((bytes[position] & 0xFF) + (grow << 4));
                    writeValue(payload, poolIndex, size);
                } else {
                    writeInt(payload, poolIndex);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Returns a snapshot for the restoring constructor, parsing records first if needed.
     */
    @Override
    public final Object getCurrent() {
        if (used < 0) ensureLoaded();
        IntList list = offsets;
        int len = list.size;
        int[] buf = list.values;
        int needed = len + 3;
        // The list's own backing array is filled and returned when it is exactly three longer than
        // the record count; otherwise a copy of that size is made.
        if (buf.length != needed) {
            int[] n = new int[needed];
            System.arraycopy(buf, 0, n, 0, len);
            buf = n;
        }
        // snapshot layout: record offsets, then used, ownerId and nodeId
        buf[len] = used;
        buf[len + 1] = ownerId;
        len += 2;
        buf[len] = nodeId;
        return buf;
    }

    /**
     * Returns the key of record index: one byte when tag bit 2 is clear, otherwise two bytes
     * big-endian. Record order and every search here go by this value.
     */
    public final int readOffset(int index) {
        if (used < 0) ensureLoaded();
        int offset = offsets.values[index];
        byte[] bytes = buffer;
        if ((bytes[offset] & 0xFF & 4) == 0) {
            offset++;
            return bytes[offset] & 0xFF;
        }
        int high = (bytes[offset + 1] & 0xFF) << 8;
        offset += 2;
        return bytes[offset] & 0xFF | high;
    }

    /**
     * Looks up key index starting at record scanHint and narrows a binarySearch by the key
     * difference, since ascending distinct keys put index no more than index-offset records from
     * the hint. Returns the record index or binarySearch's negative insertion code.
     */
    @Override
    public final int indexOfRun(int index, int scanHint) {
        if (used < 0) ensureLoaded();
        int count = offsets.size;
        if (count < 1) return -1;
        if (scanHint >= count) {
            scanHint = count - 1;
        } else if (scanHint < 0) {
            scanHint = 0;
        }
        int offset = readOffset(scanHint);
        if (offset == index) return scanHint;
        if (offset > index) {
            if (scanHint == 0) return -1;
            // Example: key 20 at record 10, wanted 17, so only records 7..9 can hold it.
            return binarySearch(index, scanHint - (offset - index), scanHint - 1);
        }
        int size = offsets.size;
        // The hint is the last record and is smaller, so the insertion point is the end.
        if (scanHint == size - 1) return -size - 1;
        // Example: key 10 at record 2, wanted 14, so records 3..6 are searched.
        return binarySearch(index, scanHint + 1, index - offset + scanHint);
    }

    /**
     * Removes records: a positive length deletes length records from index, a negative length
     * deletes -length records ending at index (-1 meaning the last). insertRun(2, 3) removes 2-4;
     * insertRun(5, -2) removes 4 and 5. Length 0 removes nothing.
     */
    @Override
    public final void insertRun(int index, int length) {
        if (used < 0) ensureLoaded();
        if (length < 0) {
            if (index < 0) {
                index = offsets.size - 1;
            }
            deleteRange(length + index + 1, index);
        } else {
            if (index < 0) {
                index = 0;
            }
            deleteRange(index, length + index - 1);
        }
    }

    /**
     * Encodes value as a new last record and returns its index.
     */
    public final int appendRecord(CellValue4 value) {
        if (used < 0) ensureLoaded();
        int headerLength = decodeEntry(-1, 7, value);
        int len = encodeValue(value, headerLength) + headerLength;
        // reserve runs before used is read, since it may move the node and rebase used.
        reserve(len);
        offsets.add(used);
        used += len;
        updateSize();
        incrementCount();
        byte[] bytes = buffer;
        int position = used - len;
        System.arraycopy(scratch, 0, bytes, position, len);
        return offsets.size - 1;
    }

    /**
     * Searches the records between {@code startIndex} and {@code endIndex} for {@code property},
     * using the key difference to narrow the range before bisecting.
     */
    public final int binarySearch(int property, int startIndex, int endIndex) {
        // Returns the record index of property, or -(insertion point)-1. Because keys ascend
        // without gaps in order, the key difference bounds the index difference: from key 10 at
        // index 0, key 13 can only be at index 3 or before.
        if (used < 0) ensureLoaded();
        if (startIndex < 0) {
            startIndex = 0;
        } else {
            int count = offsets.size;
            if (startIndex >= count) {
                return -count - 1;
            }
        }
        int offset = readOffset(startIndex);
        if (property == offset) return startIndex;
        // Below the first candidate, so the insertion point is startIndex.
        if (property < offset) return -startIndex - 1;
        if (endIndex < 0 || endIndex >= offsets.size) {
            endIndex = offsets.size - 1;
        }
        // The single candidate is known to be smaller, so insert after it.
        if (startIndex == endIndex) return -endIndex - 2;
        // Probes the farthest index the key gap allows; a match or a smaller key there settles the
        // result.
        int upper = Math.min(endIndex, property - offset + startIndex);
        int guess = readOffset(upper);
        if (property == guess) return upper;
        // Even the farthest reachable record is smaller, so insert after it.
        if (property > guess) return -upper - 2;
        startIndex++;
        // The probe's key gap also bounds the start: the target is at most guess - property
        // records back.
        int lower = Math.max(startIndex, upper - (guess - property));
        if (--upper < lower) return -lower - 1;
        if (upper == lower) {
            int entry = readOffset(upper);
            if (property < entry) return -upper - 1;
            if (property == entry) return upper;
            return -upper - 2;
        }
        while (true) {
            // Midpoint of the remaining range. Each step also re-tightens the far bound from the
            // key gap.
            int middle = lower + upper >> 1;
            int value = readOffset(middle);
            // One or two records left: check them directly.
            if (middle == lower) {
                if (property == value) return lower;
                if (property < value) return -lower - 1;
                if (lower < upper) {
                    int right = readOffset(upper);
                    if (property == right) return upper;
                    if (property < right) return -upper - 1;
                }
                return -upper - 2;
            }
            if (property < value) {
                upper = middle - 1;
                if (upper == lower) {
                    int left = readOffset(lower);
                    if (property == left) return lower;
                    if (property < left) return -lower - 1;
                    return -middle - 1;
                }
                // A larger key at middle lifts lower to middle minus the key gap.
                lower = Math.max(lower, middle - (value - property));
                continue;
            }
            if (property == value) return middle;
            lower = middle + 1;
            if (upper == lower) {
                int right = readOffset(lower);
                if (property == right) return lower;
                if (property > right) return -lower - 2;
                return -lower - 1;
            }
            // A smaller key at middle caps upper at middle plus the key gap.
            upper = Math.min(upper, property - value + middle);
        }
    }

    /** Writes the value of {@code cell} into the scratch buffer at {@code offset} and returns its byte count. */
    public final int encodeValue(CellValue4 cell, int offset) {
        // Kind bits are ORed into scratch[0], so decodeEntry must have set the header bits first.
        // The payload is written from offset on.
        int type = cell.type;
        int length = 1;
        byte[] temp = scratch;
        switch (type) {
            case 1: {
                // Type 1 is a double in 8 little-endian bytes, kind 32.
                temp[0] |= 0x20;
                long bits = Double.doubleToRawLongBits((Double) cell.value);
                temp[offset] = (byte) (int) (bits & 0xffL);
                temp[offset + 1] = (byte) (int) (bits >> 8 & 0xffL);
                temp[offset + 2] = (byte) (int) (bits >> 16 & 0xffL);
                temp[offset + 3] = (byte) (int) (bits >> 24 & 0xffL);
                temp[offset + 4] = (byte) (int) (bits >> 32 & 0xffL);
                temp[offset + 5] = (byte) (int) (bits >> 40 & 0xffL);
                temp[offset + 6] = (byte) (int) (bits >> 48 & 0xffL);
                temp[7 + offset] = (byte) (int) (bits >> 56);
                return 8;
            }
            // Type 2 is a boolean: kind 72 for true, 88 for false, no payload.
            case 2: {
                byte header = temp[0];
                temp[0] = (byte) ((((Boolean) cell.value).booleanValue() ? 72 : 88) | header);
                return 0;
            }
            // Type 3 byte constants map to payload-free kinds. Any unlisted code, including -1,
            // becomes kind 232.
            case 3: {
                byte code = (Byte) cell.value;
                switch (code) {
                    case -2:
                        temp[0] |= 0xd8;
                        return 0;
                    case 0:
                        temp[0] |= 0x78;
                        return 0;
                    case 7:
                        temp[0] |= 0x68;
                        return 0;
                    case 15:
                        temp[0] |= 0x88;
                        return 0;
                    case 23:
                        temp[0] |= 0x98;
                        return 0;
                    case 29:
                        temp[0] |= 0xa8;
                        return 0;
                    case 36:
                        temp[0] |= 0xb8;
                        return 0;
                    case 42:
                        temp[0] |= 0xc8;
                        return 0;
                    default:
                        temp[0] |= 0xe8;
                        return 0;
                }
            }
            // Type 4 stores a TextValue's pool index in the narrowest of 1 to 4 bytes. dirty
            // selects kinds 128-176 instead of 64-112.
            case 4: {
                int indexValue = ((TextValue) cell.value).index;
                // The one-byte form is used only below 255, so 255 itself takes two bytes.
                if (indexValue < 255) {
                    byte header = temp[0];
                    temp[0] = (byte) ((cell.dirty ? 128 : 64) | header);
                    temp[offset] = (byte) indexValue;
                    return 1;
                }
                if (indexValue <= 65535) {
                    byte header = temp[0];
                    temp[0] = (byte) ((cell.dirty ? 144 : 80) | header);
                    writeScratchShort(offset, indexValue);
                    return 2;
                }
                if (indexValue <= 16777215) {
                    byte header = temp[0];
                    temp[0] = (byte) ((cell.dirty ? 160 : 96) | header);
                    writeScratchMedium(offset, indexValue);
                    return 3;
                }
                byte header = temp[0];
                temp[0] = (byte) ((cell.dirty ? 176 : 112) | header);
                writeScratchInt(offset, indexValue);
                return 4;
            }
            // Type 5 stores a shape id with the same width rules, as kinds 192-240.
            case 5: {
                int len = ((BaseShape) cell.value).id;
                if (len < 255) {
                    temp[0] |= 0xc0;
                    temp[offset] = (byte) len;
                    return 1;
                }
                if (len <= 65535) {
                    temp[0] |= 0xd0;
                    writeScratchShort(offset, len);
                    return 2;
                }
                if (len <= 16777215) {
                    temp[0] |= 0xe0;
                    writeScratchMedium(offset, len);
                    return 3;
                }
                temp[0] |= 0xf0;
                writeScratchInt(offset, len);
                return 4;
            }
            case 6: {
                int parsed = (Integer) cell.value;
                // values tagged with 2 in the low bits hold a small integer in the upper bits
                if ((parsed & 3) == 2) {
                    int diff = parsed >> 2;
                    if (diff < 0) {
                        // n from -256 to -1 is one byte storing n+256, kind 40; for example, -3
                        // stores 253.
                        if (diff > -257) {
                            temp[0] |= 0x28;
                            diff += 256;
                            temp[offset] = (byte) diff;
                        } else if (diff <= -65536) {
                            length = -1;
                        } else {
                            // n from -65535 to -257 is two bytes storing n+65536, kind 56.
                            temp[0] = (byte) (0x38 | temp[0]);
                            diff += 65536;
                            writeScratchShort(offset, diff);
                            length = 2;
                        }
                    } else if (diff <= 255) {
                        // n from 0 to 255 is one byte, kind 8, and length stays 1.
                        temp[0] |= 8;
                        temp[offset] = (byte) diff;
                    } else if (diff > 65535) {
                        length = -1;
                    } else {
                        temp[0] |= 0x18;
                        writeScratchShort(offset, diff);
                        length = 2;
                    }
                    if (length > -1) {
                        return length;
                    }
                }
                // Four-byte little-endian form, kind 48, for untagged values and any n out of
                // range.
                temp[0] |= 0x30;
                temp[offset] = (byte) (parsed & 0xFF);
                temp[offset + 1] = (byte) (parsed >> 8 & 0xFF);
                temp[offset + 2] = (byte) (parsed >> 16 & 0xFF);
                temp[offset + 3] = (byte) (parsed >> 24 & 0xFF);
                return 4;
            }
            // Any other type becomes kind 16 with no payload.
            default:
                temp[0] |= 0x10;
                return 0;
        }
    }

    /**
     * Steps a record index for iteration. Backward from -1 starts at the last record, otherwise it
     * goes to start-1, which may be -1. Forward from -1 starts at 0, or returns -1 when empty;
     * past the end it returns -count-1.
     */
    @Override
    public final int seekRun(int start, boolean backward) {
        if (backward) {
            if (start < 0) {
                if (used < 0) ensureLoaded();
                return offsets.size - 1;
            }
            return start - 1;
        }
        if (used < 0) ensureLoaded();
        if (start < 0) {
            return offsets.size > 0 ? 0 : -1;
        }
        int next = start + 1;
        int count = offsets.size;
        return next >= count ? -count - 1 : next;
    }

    /**
     * Builds the record header (tag, key and index field) in the scratch buffer. Fields not selected
     * by {@code flags} are copied from the existing record at {@code index}. Returns the header length.
     */
    public final int decodeEntry(int index, int flags, CellValue4 value) {
        // Flags bit 1 takes the key from value.style, bit 2 the index from value.index. With flags
        // 7 and index -1, as new records use, nothing is read from the buffer.
        byte[] temp = scratch;
        byte styleMask;
        int off;
        byte oldTag;
        if ((flags & 1) != 0) {
            short key = value.style;
            // Keys above 255 take two bytes and set tag bit 2.
            if (key > 255) {
                styleMask = (byte) 4;
                writeScratchShort(1, key);
                off = 3;
            } else {
                temp[1] = (byte) key;
                off = 2;
                styleMask = 0;
            }
            // New key but the old index field is kept, so index is pointed at the old field for
            // the copy below.
            if ((flags & 2) == 0) {
                int position = offsets.values[index];
                oldTag = buffer[position];
                index = position + ((4 & (oldTag & 0xFF)) != 0 ? 3 : 2);
            } else {
                oldTag = 0;
            }
        } else {
            // Key kept: copy the existing one or two key bytes.
            int position = offsets.values[index];
            byte[] bytes = buffer;
            oldTag = bytes[position];
            int next = position + 1;
            if ((oldTag & 0xFF & 4) != 0) {
                styleMask = (byte) 4;
                int second = next + 1;
                temp[1] = bytes[next];
                index = second + 1;
                temp[2] = bytes[second];
                off = 3;
            } else {
                temp[1] = bytes[next];
                index = next + 1;
                off = 2;
                styleMask = 0;
            }
        }
        if ((flags & 2) != 0) {
            // Index values below 15 are not stored at all.
            int stored = value.index - 15;
            if (stored > -1) {
                // For example, index 20 stores 5 in one byte and 300 stores 285 in two; 65535 and
                // above take three.
                if (stored <= 255) {
                    temp[off] = (byte) stored;
                    styleMask |= 1;
                    off++;
                } else if (stored < 65535) {
                    styleMask |= 2;
                    writeScratchShort(off, stored);
                    off += 2;
                } else {
                    styleMask |= 3;
                    writeScratchMedium(off, stored);
                    off += 3;
                }
            }
        } else {
            // index now points at the existing index field
            int oldSize = oldTag & 0xFF & 3;
            byte[] bytes = buffer;
            if (oldSize == 1) {
                styleMask |= 1;
                temp[off++] = bytes[index];
            } else if (oldSize == 2) {
                styleMask |= 2;
                temp[off++] = bytes[index];
                temp[off++] = bytes[index + 1];
            } else if (oldSize == 3) {
                styleMask |= 3;
                temp[off++] = bytes[index];
                temp[off++] = bytes[index + 1];
                temp[off++] = bytes[index + 2];
            }
        }
        // scratch[0] is assigned, not ORed, so it holds only the width bits and any earlier kind
        // bits are cleared.
        temp[0] = styleMask;
        return off;
    }

    /**
     * Record count, after parsing if needed.
     */
    @Override
    public final int size() {
        if (used < 0) ensureLoaded();
        return offsets.size;
    }

    /**
     * Writes value big-endian into width bytes of buffer at index. A width of 0 or above 4 writes
     * nothing.
     */
    public final void writeValue(int index, int value, int width) {
        switch (width) {
            case 1: buffer[index] = (byte) value; break;
            case 2: writeShort(index, value); break;
            case 3: {
                byte[] buf = buffer;
                buf[index] = (byte) (value >> 16);
                buf[index + 1] = (byte) (value >> 8 & 0xFF);
                buf[index + 2] = (byte) (value & 0xFF);
                break;
            }
            case 4: writeInt(index, value); break;
        }
    }

    /**
     * Moves the bytes from {@code target} to the end by {@code delta}, growing the node first if needed,
     * and adjusts the offsets from {@code firstOffsetIndex} on. Returns how far the node itself moved.
     */
    public final int shiftBytes(int firstOffsetIndex, int target, int delta) {
        // reserve runs first. For a negative delta it does nothing; otherwise it may move the
        // node, so target is rebased by the move before copying.
        int rr = reserve(delta);
        int from = target + rr;
        byte[] buf = buffer;
        // Moves the tail from target to used; a negative delta closes the gap by copying it down.
        System.arraycopy(buf, from, buf, from + delta, used - from);
        IntList list = offsets;
        int oc = list.size;
        if (firstOffsetIndex < oc) {
            int[] moff = list.values;
            for (int j = firstOffsetIndex; j < oc; j++) {
                moff[j] += delta;
            }
        }
        // updateSize rewrites the length byte and the terminator at the new used.
        used += delta;
        updateSize();
        return rr;
    }

    /**
     * Cursor over records from..to, using their keys as bounds. A negative from starts at record 0
     * with key -1, and a negative to ends at the last record with key -1. backward selects
     * SearchCursor.
     */
    @Override
    public final Cursor3 rowCursor(int from, int to, boolean backward) {
        if (used < 0) ensureLoaded();
        int fromKey;
        if (from < 0) {
            fromKey = -1;
            from = 0;
        } else {
            fromKey = readOffset(from);
        }
        int toKey;
        if (to < 0) {
            to = offsets.size - 1;
            toKey = -1;
        } else {
            toKey = readOffset(to);
        }
        if (backward) {
            return new SearchCursor(this, fromKey, from, toKey, to);
        }
        return new ForwardCursor(this, fromKey, from, toKey, to);
    }

    /**
     * Searches every record for key property. An empty node gives -1, which is also the insertion
     * code for position 0.
     */
    @Override
    public final int lastIndexOf(int property) {
        if (used < 0) ensureLoaded();
        return offsets.size < 1 ? -1 : binarySearch(property, -1, -1);
    }

    /**
     * Turns nodeId into buffer, start and limit, and caches the header's counter and length byte
     * so advance can compare them later.
     */
    public final void loadHeader() {
        int id = nodeId;
        SpanMapper mapper = store;
        buffer = ((BlockTrie) mapper).blocks[id >> 5];
        start = BlockTrie.blockOffset(id & 0x1f, ((BlockTrie) mapper).blocks[id >> 5]);
        limit = mapper.clampIndex(nodeId);
        byte[] buf = buffer;
        int off = start;
        marker = buf[off + 2];
        sizeHint = buf[off + 3];
    }

    /**
     * Removes records index through length inclusive and returns how many were removed. A negative
     * index starts at 0, and a negative length runs to the end.
     */
    public final int deleteRange(int index, int length) {
        if (used < 0) ensureLoaded();
        if (index < 0) {
            if (length < 0) {
                length = offsets.size;
            }
            index = 0;
        } else if (length < 0) {
            length = offsets.size;
        } else if (length < offsets.size) {
            length++;
        }
        if (index == length) return 0;
        IntList current = offsets;
        // Records remain after the range, so they are pulled down over it.
        if (length < current.size) {
            int[] a = current.values;
            int start = a[length];
            shiftBytes(length, start, a[index] - start);
        } else {
            // The range reaches the end, so used is simply cut back to the first removed record.
            used = current.values[index];
        }
        IntList list = offsets;
        // Number of records removed, which is also the gap closed in the offset list.
        int newLast = length - index;
        int from = index + newLast;
        int size = list.size;
        if (from < size) {
            int[] dst = list.values;
            System.arraycopy(dst, from, dst, index, size - from);
        }
        list.size -= newLast;
        updateSize();
        incrementCount();
        return newLast;
    }

    /**
     * Parses the records by walking their tags from just after the header until a zero tag or
     * limit. Rebuilds offsets and sets used to the end found. The length byte is not consulted.
     */
    public final void ensureLoaded() {
        IntList list = offsets;
        if (list == null) {
            // Initial capacity assumes about 7 bytes per record, with at least 10.
            offsets = new IntList(Math.max((limit - start) / 7, 10));
        } else {
            list.clear();
        }
        int step = start;
        int t = buffer[step + 4] & 0xFF;
        // Header size relative to start. The first pass adds step = start to make it absolute;
        // later passes add each record's size.
        int arrayIndex = (t & 3) + 5 + ((t & 4) == 0 ? 2 : 3) + ((t & 0x18) >> 3);
        while (true) {
            arrayIndex += step;
            // A zero tag ends the records; updateSize and writeTerminator place it after the last
            // one.
            if (arrayIndex >= limit || buffer[arrayIndex] == 0) {
                break;
            }
            offsets.add(arrayIndex);
            byte tagByte = buffer[arrayIndex];
            if (tagByte == 0) {
                step = 0;
                continue;
            }
            int tag = tagByte & 0xFF;
            int headerLength = (tag & 3) + ((tag & 4) == 0 ? 2 : 3);
            // Record size is the header (tag, key, index field) plus the payload from sizeOfTag.
            // Tag 0x09 has a 3-byte header plus 1 payload byte.
            step = sizeOfTag(tag & 0xf8) + headerLength;
        }
        // used becomes the terminator's position, or limit.
        used = arrayIndex;
    }

    /**
     * Repositions on node id. Cached records are kept, shifted by the node's move, only when the
     * header's counter and length byte still equal the cached ones. Otherwise the cache is dropped
     * and ensureLoaded reparses on next use.
     */
    @Override
    public final void advance(int id) {
        nodeId = id;
        SpanMapper mapper = store;
        buffer = ((BlockTrie) mapper).blocks[id >> 5];
        int bo = BlockTrie.blockOffset(id & 0x1f, ((BlockTrie) mapper).blocks[id >> 5]);
        int oldStart = start;
        int d = bo - oldStart;
        if (d != 0) {
            start = oldStart + d;
        }
        limit = mapper.clampIndex(nodeId);
        byte oldMarker = marker;
        byte[] buf = buffer;
        int off = start;
        byte currentMarker = buf[off + 2];
        byte currentSize;
        // The counter differs, so the cache cannot be trusted.
        if (oldMarker != currentMarker) {
            marker = currentMarker;
            off += 3;
            currentSize = buf[off];
        } else {
            byte oldSize = sizeHint;
            off += 3;
            currentSize = buf[off];
            if (oldSize == currentSize) {
                // unchanged content: only shift the cached offsets
                if (d != 0 && used > -1) {
                    IntList list = offsets;
                    int[] moff = list.values;
                    for (int j = list.size - 1; j > -1; j--) {
                        moff[j] += d;
                    }
                    used += d;
                }
                return;
            }
        }
        sizeHint = currentSize;
        used = -1;
        offsets = null;
    }

    /**
     * Writes a node header for meta at headerOffset and returns the position just after it, where
     * the first record goes. Leaves a zero tag there when that position is below endOffset.
     * Variable fields are big-endian: owner id (meta.offset) in 1-4 bytes, width in 1-2, and mask
     * above 15 as mask-16 in 1-3 bytes, or omitted. The counter byte is not written.
     */
    public static int encodeHeader(int headerOffset, int endOffset, CellAttributes meta, byte[] buf) {
        buf[headerOffset] = meta.styleFlags;
        buf[headerOffset + 1] = meta.extFlags;
        int off = headerOffset + 5;
        int offset = meta.offset;
        // Owner width code 0-3 means 1-4 bytes; for example, 70000 takes three bytes and code 2.
        byte tag = 3;
        if (offset > 16777215) {
            writeIntAt(off, buf, offset);
            off += 4;
        } else if (offset > 65535) {
            writeMediumAt(off, buf, offset);
            off += 3;
            tag = 2;
        } else if (offset > 255) {
            writeTerminatorShort(off, buf, offset);
            off += 2;
            tag = 1;
        } else {
            buf[off] = (byte) offset;
            off++;
            tag = 0;
        }
        short width = meta.width;
        int next;
        if (width > 255) {
            tag |= 4;
            writeTerminatorShort(off, buf, width);
            next = off + 2;
        } else {
            buf[off] = (byte) width;
            next = off + 1;
        }
        int mask = meta.mask;
        // A mask of 15 or less is not stored; decodeHeader and getLimit read a missing field as
        // 15.
        if (mask > 15) {
            mask -= 16;
            if (mask <= 255) {
                tag |= 8;
                buf[next] = (byte) mask;
                next++;
            } else if (mask <= 65535) {
                tag |= 0x10;
                writeTerminatorShort(next, buf, mask);
                next += 2;
            } else {
                tag |= 0x18;
                writeMediumAt(next, buf, mask);
                next += 3;
            }
        }
        buf[headerOffset + 4] = tag;
        // Length byte of an empty node: the header bytes past the minimum seven.
        buf[headerOffset + 3] = (byte) (next - headerOffset - 7);
        if (next < endOffset) {
            buf[next] = 0;
        }
        return next;
    }

    /** The owner id (row index) stored in the node header at an offset of a block. */
    public static int readSmallValue(int headerOffset, byte[] buf) {
        return readOwnerId(headerOffset, buf);
    }

    /**
     * Reads the owner field, whose width is tag bits 0-1 plus one.
     */
    public static int readOwnerId(int headerOffset, byte[] buf) {
        int size = buf[headerOffset + 4] & 0xFF & 3;
        int off = headerOffset + 5;
        switch (size) {
            case 0:
                return buf[off] & 0xFF;
            case 1:
                return (buf[off] & 0xFF) << 8 | buf[off + 1] & 0xFF;
            case 2:
                return (buf[off] & 0xFF) << 16 | (buf[off + 1] & 0xFF) << 8 | buf[off + 2] & 0xFF;
            case 3:
                return (buf[off] & 0xFF) << 24 | (buf[off + 1] & 0xFF) << 16 | (buf[off + 2] & 0xFF) << 8 | buf[off + 3] & 0xFF;
            default:
                return -1;
        }
    }

    /**
     * Copies header fields selected by readMask into meta: 1 the flag bytes, 2 owner id into
     * offset, 4 width, 8 mask. Fields are decoded in that order, and it returns at the first
     * threshold readMask is below, so 1 alone stops after the flags.
     */
    public static void decodeHeader(int headerOffset, int readMask, CellAttributes meta, byte[] buf) {
        int wl = 1;
        if ((readMask & 1) != 0) {
            meta.styleFlags = buf[headerOffset];
            meta.extFlags = buf[headerOffset + 1];
        }
        if (readMask < 2) return;
        byte tagByte = buf[headerOffset + 4];
        int vs = headerOffset + 5;
        int t = tagByte & 0xFF;
        int vl = (t & 3) + 1;
        if ((readMask & 2) != 0) meta.offset = readValueAt(vs, buf, vl);
        if (readMask < 4) return;
        int ws = vs + vl;
        if ((t & 4) != 0) wl = 2;
        if ((readMask & 4) != 0) meta.width = (short) readValueAt(ws, buf, wl);
        if (readMask < 8) return;
        int ml = (t & 0x18) >> 3;
        // A missing mask field reads as 15; a stored one is offset by 16.
        meta.mask = ml > 0 ? readValueAt(ws + wl, buf, ml) + 16 : 15;
    }

    /**
     * Writes the zero end tag at usedBytes unless that is already limitBytes, where the next node
     * begins.
     */
    public static void writeTerminator(int usedBytes, byte[] buf, int limitBytes) {
        if (usedBytes < limitBytes) buf[usedBytes] = 0;
    }

    /** Returns the end of the node whose header starts at {@code headerOffset}, scanning the records when the length byte overflowed. */
    public static int findEnd(int headerOffset, byte[] buf, int limitBytes) {
        // A length byte below 255 gives the end directly: 20 means headerOffset + 27.
        byte length = buf[headerOffset + 3];
        if ((length & 0xFF) != 255) {
            return headerOffset + 7 + (length & 0xFF);
        }
        int t = buf[headerOffset + 4] & 0xFF;
        int pos;
        int tag;
        int headerLength;
        // Overflowed length: walk record sizes from the first record until a zero tag or the
        // limit.
        for (pos = headerOffset + 5 + (t & 3) + ((t & 4) == 0 ? 2 : 3) + ((t & 0x18) >> 3); pos < limitBytes; pos += sizeOfTag(tag & 0xf8) + headerLength) {
            byte current = buf[pos];
            if (current == 0) {
                return pos;
            }
            tag = current & 0xFF;
            headerLength = (tag & 3) + ((tag & 4) == 0 ? 2 : 3);
        }
        return pos;
    }

    /**
     * Big-endian writes used for header fields.
     */
    public static void writeTerminatorShort(int index, byte[] buf, int value) {
        buf[index] = (byte) (value >> 8);
        buf[index + 1] = (byte) (value & 0xFF);
    }

    public static void writeMediumAt(int index, byte[] buf, int value) {
        buf[index] = (byte) (value >> 16);
        buf[index + 1] = (byte) (value >> 8 & 0xFF);
        buf[index + 2] = (byte) (value & 0xFF);
    }

    public static void writeIntAt(int index, byte[] buf, int value) {
        buf[index] = (byte) (value >> 24);
        buf[index + 1] = (byte) (value >> 16 & 0xFF);
        buf[index + 2] = (byte) (value >> 8 & 0xFF);
        buf[index + 3] = (byte) (value & 0xFF);
    }

    /**
     * Static big-endian read of 1 to 4 bytes; other sizes give -1.
     */
    public static int readValueAt(int index, byte[] buf, int size) {
        switch (size) {
            case 1: return buf[index] & 0xFF;
            case 2: return (buf[index] & 0xFF) << 8 | buf[index + 1] & 0xFF;
            case 3: return (buf[index] & 0xFF) << 16 | (buf[index + 1] & 0xFF) << 8 | buf[index + 2] & 0xFF;
            case 4: return (buf[index] & 0xFF) << 24 | (buf[index + 1] & 0xFF) << 16 | (buf[index + 2] & 0xFF) << 8 | buf[index + 3] & 0xFF;
        }
        return -1;
    }

    /** Byte count of the value stored with the given kind bits. */
    public static int sizeOfTag(int kind) {
        // Kinds with no payload, such as booleans, constants and 16, return 0.
        switch (kind) {
            case 8:
            case 40:
            case 64:
            case 128:
            case 192:
                return 1;
            case 24:
            case 56:
            case 80:
            case 144:
            case 208:
                return 2;
            case 32:
                return 8;
            case 48:
            case 112:
            case 176:
            case 240:
                return 4;
            case 96:
            case 160:
            case 224:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Bytes needed for an unsigned value; for example, 70000 needs 3. Zero and negative values get
     * 1.
     */
    public static int byteCountFor(int mask) {
        if (mask > 16777215) {
            return 4;
        }
        if (mask > 65535) {
            return 3;
        }
        if (mask > 255) {
            return 2;
        }
        return 1;
    }

    /**
     * Returns the header width field: one byte, or two when tag bit 2 is set.
     */
    @Override
    public final int getSize() {
        byte[] buf = buffer;
        int off = start;
        int t = buf[off + 4] & 0xFF;
        return readValueOfSize(off + 5 + (t & 3) + 1, (t & 4) != 0 ? 2 : 1);
    }

    /**
     * Syncs the header length byte with used and restores the terminator. Called after each change
     * to used here so findEnd and advance see the current size.
     */
    public final void updateSize() {
        // Capped at 255, which tells findEnd to scan instead.
        sizeHint = (byte) Math.min(255, used - start - HEADER_SIZE);
        buffer[start + 3] = sizeHint;
        if (used < limit) buffer[used] = 0;
    }

    /**
     * Reads header fields into attributes as decodeHeader flags select; the buffer is not changed.
     */
    @Override
    public final CellAttributes replaceItem(CellAttributes attributes, int flags) {
        byte[] buf = buffer;
        decodeHeader(start, flags, attributes, buf);
        return attributes;
    }

    /**
     * Raw header byte access relative to start.
     */
    @Override
    public final void writeByte(byte value, int index) {
        buffer[start + index] = value;
    }

    /**
     * Writes header fields from formatFunc chosen by the index bits: 1 the two flag bytes, 4 the
     * width, 8 the mask. Exactly 2 throws. A lone width or mask change goes to skip or seek.
     * Combinations rebuild the width-and-mask region in scratch and shift the records once if its
     * length changes.
     */
    @Override
    public final void pushItem(CellAttributes formatFunc, int index) {
        int length = 1;
        if (index == 1) {
            byte[] buf = buffer;
            int headerStart = start;
            buf[headerStart] = formatFunc.styleFlags;
            buf[headerStart + 1] = formatFunc.extFlags;
            return;
        }
        if (index == 2) {
            throw new ErrorCodeException("Row index should not be changed when setting properties", 7);
        }
        if (index == 4) {
            skip(formatFunc.width);
            return;
        }
        if (index == 8) {
            seek(formatFunc.mask);
            return;
        }
        // Combined flags: the flag bytes are written in place first.
        if ((index & 1) != 0) {
            byte[] buf = buffer;
            int headerStart = start;
            buf[headerStart] = formatFunc.styleFlags;
            buf[headerStart + 1] = formatFunc.extFlags;
        }
        if (index < 4) {
            return;
        }
        byte[] buf = buffer;
        int headerStart = start;
        byte tag = buf[headerStart + 4];
        int tagBits = tag & 0xFF;
        // Start of the width field, right after the owner field.
        int fieldStart = headerStart + 5 + (tagBits & 3) + 1;
        byte[] temp = scratch;
        int oldEnd;
        // collect the new width and limit fields in the scratch buffer
        if ((index & 4) != 0) {
            short width = formatFunc.width;
            if (width <= 255) {
                temp[0] = (byte) width;
                if ((tagBits & 4) != 0) {
                    tag &= 0xfb;
                    oldEnd = fieldStart + 2;
                } else {
                    oldEnd = fieldStart + 1;
                }
            } else {
                writeScratchShort(0, width);
                if ((tagBits & 4) == 0) {
                    tag |= 4;
                    oldEnd = fieldStart + 1;
                } else {
                    oldEnd = fieldStart + 2;
                }
                length = 2;
            }
        } else {
            // Width not changing: copy its current bytes.
            oldEnd = fieldStart + 1;
            temp[0] = buf[fieldStart];
            if ((tagBits & 4) != 0) {
                temp[1] = buf[oldEnd];
                oldEnd++;
                length = 2;
            }
        }
        // New mask: pick its width and set tag bits 3-4. oldEnd moves past the old mask bytes so
        // the whole old region is replaced.
        if ((index & 8) != 0) {
            int mask = formatFunc.mask;
            if (mask > 15) {
                int stored = mask - 16;
                if (stored <= 255) {
                    temp[length] = (byte) stored;
                    length++;
                    int maskBits = tag & 0xFF & 0x18;
                    if (maskBits == 0) {
                        tag = (byte) (tag | 8);
                    } else if (maskBits == 8) {
                        oldEnd++;
                    } else if (maskBits == 16) {
                        tag = (byte) ((byte) (tag & 0xe7) | 8);
                        oldEnd += 2;
                    } else if (maskBits == 24) {
                        tag = (byte) (tag & 0xef);
                        oldEnd += 3;
                    }
                } else if (stored > 65535) {
                    writeScratchMedium(length, stored);
                    length += 3;
                    int maskBits = tag & 0xFF & 0x18;
                    if (maskBits != 0) {
                        if (maskBits == 24) {
                            oldEnd += 3;
                        } else if (maskBits != 8) {
                            if (maskBits == 16) {
                                tag |= 8;
                                oldEnd += 2;
                            }
                        } else {
                            tag |= 0x10;
                            oldEnd++;
                        }
                    } else {
                        tag |= 0x18;
                    }
                } else {
                    writeScratchShort(length, stored);
                    length += 2;
                    int maskBits = tag & 0xFF & 0x18;
                    if (maskBits == 0) {
                        tag = (byte) (tag | 0x10);
                    } else if (maskBits == 8) {
                        tag = (byte) ((byte) (tag & 0xe7) | 0x10);
                        oldEnd++;
                    } else if (maskBits == 16) {
                        oldEnd += 2;
                    } else if (maskBits == 24) {
                        tag = (byte) (tag & 0xf7);
                        oldEnd += 3;
                    }
                }
            } else {
                // Mask of 15 or less: drop the stored field and clear its tag bits.
                oldEnd += (tag & 0xFF & 0x18) >> 3;
                tag = (byte) (tag & 0xe7);
            }
        } else {
            // Mask not changing: copy its current bytes.
            int maskBits = tag & 0xFF & 0x18;
            byte[] current = buffer;
            if (maskBits != 8) {
                if (maskBits == 16) {
                    temp[length++] = current[oldEnd++];
                    temp[length++] = current[oldEnd++];
                } else if (maskBits == 24) {
                    temp[length++] = current[oldEnd++];
                    temp[length++] = current[oldEnd++];
                    temp[length++] = current[oldEnd++];
                }
            } else {
                temp[length++] = current[oldEnd++];
            }
        }
        // A size change shifts everything after the header, so offsets from record 0 onward move.
        int oldLength = oldEnd - fieldStart;
        if (length != oldLength) {
            if (used < 0) ensureLoaded();
            fieldStart += shiftBytes(0, oldEnd, length - oldLength);
            incrementCount();
        }
        byte[] current = buffer;
        // The tag is written after the shift, at start, which refresh may have moved.
        current[start + 4] = tag;
        System.arraycopy(temp, 0, current, fieldStart, length);
    }

    /**
     * Reports false regardless of content.
     */
    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final void rewind() { getPosition(); }

    /**
     * Parses records if needed and returns index unchanged.
     */
    @Override
    public final int identity(int index) {
        if (used < 0) ensureLoaded();
        return index;
    }

    /**
     * Returns the header's owner id.
     */
    @Override
    public final int getCount() {
        return ownerId;
    }

    @Override
    public final byte readByte(int index) {
        return buffer[start + index];
    }

    /**
     * Hands the free bytes between used and limit to the store's compact, then rereads the
     * position through refresh. Returns whether any free bytes existed.
     */
    @Override
    public final boolean compact() {
        if (used < 0) ensureLoaded();
        SpanMapper mapper = store;
        int end = limit;
        int last = used;
        int free = end - last;
        boolean trimmed;
        if (free <= 0) {
            trimmed = false;
        } else {
            int id = nodeId;
            mapper.compact(id, start, last, end, 0);
            nodeId = id;
            refresh();
            trimmed = true;
        }
        return trimmed;
    }

    /**
     * Like rowCursor, but with caller-supplied bound keys.
     */
    public final Cursor3 iterator(boolean backward, int fromKey, int from, int toKey, int to) {
        if (used < 0) ensureLoaded();
        if (backward) {
            return new SearchCursor(this, fromKey, from, toKey, to);
        }
        return new ForwardCursor(this, fromKey, from, toKey, to);
    }

    /**
     * Sets the header width field, switching between one- and two-byte forms when needed. For
     * example, 300 written into a one-byte field sets tag bit 2 and opens one byte.
     */
    @Override
    public final void skip(int value) {
        byte[] buf = buffer;
        int headerStart = start;
        int t = buf[headerStart + 4] & 0xFF;
        int off = headerStart + 5 + (t & 3) + 1;
        if ((t & 4) != 0) {
            if (value > 255) {
                writeShort(off, value);
            } else {
                if (used < 0) ensureLoaded();
                buffer[start + 4] &= 0xfb;
                // Shrinking to one byte clears bit 2 and closes one byte after the field; pos is
                // rebased by any node move.
                int pos = shiftBytes(0, off + 2, -1) + off;
                incrementCount();
                buffer[pos] = (byte) value;
            }
        } else if (value > 255) {
            if (used < 0) ensureLoaded();
            buffer[start + 4] |= 4;
            int pos = shiftBytes(0, off + 1, 1) + off;
            incrementCount();
            writeShort(pos, value);
        } else {
            buf[off] = (byte) value;
        }
    }

    /**
     * Big-endian read of 1 to 4 bytes from buffer. Size 0 returns -1, which the index readers
     * treat as no field.
     */
    public final int readValueOfSize(int offset, int size) {
        byte[] buf = buffer;
        switch (size) {
            case 1: return buf[offset] & 0xFF;
            case 2: return (buf[offset] & 0xFF) << 8 | buf[offset + 1] & 0xFF;
            case 3: return (buf[offset] & 0xFF) << 16 | (buf[offset + 1] & 0xFF) << 8 | buf[offset + 2] & 0xFF;
            case 4: return (buf[offset] & 0xFF) << 24 | (buf[offset + 1] & 0xFF) << 16 | (buf[offset + 2] & 0xFF) << 8 | buf[offset + 3] & 0xFF;
        }
        return -1;
    }

    /**
     * Big-endian writes matching readValueOfSize.
     */
    public final void writeShort(int index, int value) {
        byte[] buf = buffer;
        buf[index] = (byte) (value >> 8);
        buf[index + 1] = (byte) (value & 0xFF);
    }

    public final void writeInt(int index, int value) {
        byte[] buf = buffer;
        buf[index] = (byte) (value >> 24);
        buf[index + 1] = (byte) (value >> 16 & 0xFF);
        buf[index + 2] = (byte) (value >> 8 & 0xFF);
        buf[index + 3] = (byte) (value & 0xFF);
    }

    /**
     * Replaces the string pool used by string-kind records.
     */
    @Override
    public final void setOwner(LayoutSource2 manager) {
        pool = manager;
    }

    /**
     * Big-endian writes into scratch for header fields and index payloads.
     */
    public final void writeScratchShort(int index, int value) {
        byte[] b = scratch;
        b[index] = (byte) (value >> 8);
        b[index + 1] = (byte) (value & 0xFF);
    }

    /**
     * Returns the header mask field plus 16, or 15 when tag bits 3-4 are clear.
     */
    @Override
    public final int getLimit() {
        byte[] buf = buffer;
        int off = start;
        int t = buf[off + 4] & 0xFF;
        int mc = (t & 0x18) >> 3;
        if (mc > 0) {
            off += 5;
            // The mask follows the owner field and the one- or two-byte width.
            return readValueOfSize(off + (t & 3) + ((t & 4) == 0 ? 2 : 3), mc) + 16;
        }
        return 15;
    }

    public final void writeScratchMedium(int index, int value) {
        byte[] b = scratch;
        b[index] = (byte) (value >> 16);
        b[index + 1] = (byte) (value >> 8 & 0xFF);
        b[index + 2] = (byte) (value & 0xFF);
    }

    /** Returns the position of the value that follows the record header at {@code offset}. */
    public final int skipEntry(int offset) {
        int t = buffer[offset] & 0xFF;
        return offset + (t & 3) + ((t & 4) == 0 ? 2 : 3);
    }

    /**
     * Sets the header mask field to property. Values up to 15 remove the field; larger ones store
     * property-16 in the bytes byteCountFor picks, shifting the records when the width changes.
     */
    @Override
    public final void seek(int property) {
        int capped = property - 16;
        int nm;
        if (capped < 0) {
            nm = 0;
        } else {
            nm = byteCountFor(capped);
        }
        byte[] buf = buffer;
        int headerStart = start;
        int t = buf[headerStart + 4] & 0xFF;
        int mc = (t & 0x18) >> 3;
        int mp = headerStart + 5 + (t & 3) + ((t & 4) == 0 ? 2 : 3);
        // Width change: resize the field, write the value, then put the width into tag bits 3-4.
        if (nm != mc) {
            if (used < 0) ensureLoaded();
            int np = shiftBytes(0, mp + mc, nm - mc) + mp;
            incrementCount();
            writeValue(np, capped, nm);
            int tagPos = start + 4;
            byte[] current = buffer;
            current[tagPos] = (byte) ((byte) (nm << 3) | (current[tagPos] &= 0xe7));
        } else {
            writeValue(mp, capped, nm);
        }
    }

    public final void writeScratchInt(int index, int value) {
        byte[] b = scratch;
        b[index] = (byte) (value >> 24);
        b[index + 1] = (byte) (value >> 16 & 0xFF);
        b[index + 2] = (byte) (value >> 8 & 0xFF);
        b[index + 3] = (byte) (value & 0xFF);
    }

    /**
     * Bumps the header counter and the cached marker together, so this instance's advance keeps
     * its cache while any instance holding the old value reparses. The byte wraps after 256 bumps.
     */
    public final void incrementCount() {
        buffer[start + 2]++; marker++;
    }

    /**
     * Adapters from the inherited interface onto readOffset, binarySearch and deleteRange.
     */
    @Override
    public final int runStart(int index) { return readOffset(index); }

    @Override
    public final int findRunBack(int key, int start, int end) { return binarySearch(key, start, end); }

    @Override
    public final int runCount(int first, int last) { return deleteRange(first, last); }
}
