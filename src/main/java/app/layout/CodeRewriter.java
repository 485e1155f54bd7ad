/*
 * Re-encodes a byte stream of one-byte opcodes and their operands into a BitWriter. Most tokens
 * are copied, some lose operand bytes, and a value too large for the narrow form is replaced by a
 * shifted opcode with zero bytes. rewriteRange walks the tokens and recurses into length-prefixed
 * sub-ranges, patching each placeholder length once the nested call returns. Jump tokens put
 * {start, end, patch position, removed} entries in a shared list; fixupBranches, called ahead of
 * most tokens that drop bytes, counts the dropped bytes and rewrites each distance once the walk
 * passes its end. Side data read through readPos is copied or reshaped into the lazily built
 * output writer.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;

public final class CodeRewriter {
    /**
     * Set once a 2-byte operand of opcodes 30, 33, 65 or 97 (at ptr+1) or of 34, 66 or 98 (at
     * ptr+2) reaches 480; nothing in this class clears it.
     */
    public boolean largeOffset;
    /**
     * Side-data writer, built from extraLength the first time an opcode 24/25 token or a 32/64/96
     * token needs it; stays null if neither kind of token is met.
     */
    public BitWriter output;
    /**
     * Its externSheets and firstSheetIndex decide whether an opcode 24 / sub-byte 25 token has
     * side bytes to copy.
     */
    public final Workbook2 context;
    /**
     * Cursor into the same byte array as ptr but for side data, moved forward only by the 24/25
     * token and the 32/64/96 group.
     */
    public int readPos = 0;
    public int extraLength = 0;

    /**
     * output starts null so a writer is only built once side data is actually met.
     */
    public CodeRewriter(Workbook2 workbook) {
        this.output = null;
        this.context = workbook;
    }

    // Each entry is {start, end, patch position, removed bytes}: entries the position has passed get their
    // offset patched and are dropped, entries spanning the position count the bytes removed there.
    public static void fixupBranches(ArrayList branches, int position, int len, BitWriter writer) {
        // Worked case: entry {10, 30, 5, 0}; a token at 12 dropping 2 bytes makes it {10, 30, 5,
        // 2}; a later token at 31 patches position 5 with (30 - 10) - 2 = 18 and removes the
        // entry.
        if (branches.size() == 0) {
            return;
        }
        int i = 0;
        while (i < branches.size()) {
            int[] branch = (int[]) branches.get(i);
            // Entries starting after position are left alone; a token at exactly end counts as
            // passed, so its own bytes are not subtracted.
            if (position >= branch[0]) {
                if (position >= branch[1]) {
                    // An entry that lost no bytes keeps its written distance and is dropped
                    // without a patch.
                    if (branch[3] != 0) {
                        writer.patch(branch[2], LittleEndian.intToBytes((branch[1] - branch[0]) - branch[3]));
                    }
                    branches.remove(i);
                    // The decrement cancels the i++ below, so the entry shifted into slot i is
                    // still checked.
                    i--;
                } else {
                    branch[3] = branch[3] + len;
                }
            }
            i++;
        }
    }

    /**
     * Despite its name, returns true when the compact copy may be used: in the last line both
     * 4-byte values must be at most 65535 and both 2-byte values at most 255. Callers pass their
     * first 2-byte value second and their second one last. They test the two special patterns
     * checked here before calling, so for them the result always comes from the last line.
     */
    public static boolean needsLongForm(int yDiff, int xLsb, int yLsb, int xDiff) {
        if (yDiff == 0 && yLsb == 1048575) {
            return xLsb > 255 || xDiff > 255;
        }
        if (xLsb == 0 && xDiff == 16383) {
            return yDiff > 65535 || yLsb > 65535;
        }
        return yDiff <= 65535 && yLsb <= 65535 && xLsb <= 255 && xDiff <= 255;
    }

    /**
     * Returns the position after the last token read, which can pass limit when a token runs
     * beyond it; nested calls rely on this to resume the outer walk. branches is shared with
     * nested calls, so a jump span can cover tokens inside sub-ranges.
     */
    public final int rewriteRange(byte[] bytes, int ptr, int limit, BitWriter writer, ArrayList branches) {
        while (ptr < limit) {
            byte opcode = bytes[ptr];
            switch (opcode) {
                case 1:
                case 2:
                    // Seven source bytes become five on either branch. If the value at ptr+1 fits
                    // 65535 and the one at ptr+5 fits 255, the opcode and the first two bytes
                    // after it are kept, then the two bytes at ptr+5.
                    int rowOffset = LittleEndian.readInt(ptr + 1, bytes);
                    int sharedIndex = EntryTools.Tokens.readColumn(ptr + 5, bytes);
                    if (rowOffset <= 65535 && sharedIndex <= 255) {
                        writer.writeBytes(ptr, bytes, 3);
                        writer.writeBytes(ptr + 5, bytes, 2);
                    } else {
                        // Too large: opcode 42 and four zero bytes, keeping the same five-byte
                        // length.
                        writer.writeByte((byte) 42);
                        writer.writeZeros(4);
                    }
                    ptr += 7;
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                    // Operand-free opcodes are copied as single bytes.
                    writer.writeByte(bytes[ptr]);
                    ptr++;
                    break;
                case 23:
                    // The source has a 2-byte count of 2-byte units. The output keeps only the
                    // byte at ptr+1 and inserts a 1, so the length is unchanged: a count of 4
                    // reads and writes 3 + 8 = 11 bytes.
                    int stringCount = LittleEndian.readUnsignedShort(ptr + 1, bytes) & 65535;
                    writer.writeByte(bytes[ptr]);
                    writer.writeByte(bytes[ptr + 1]);
                    writer.writeByte((byte) 1);
                    writer.writeBytes(ptr + 3, bytes, stringCount * 2);
                    // The mask keeps the step within 16 bits.
                    ptr += (stringCount * 2 + 3) & 65535;
                    break;
                case 24:
                    int next2 = ptr + 1;
                    byte subOp = bytes[next2];
                    // A nonzero length is measured only when stringIndex is not 65535 and its
                    // supBookIndex differs from firstSheetIndex; otherwise just the 14-byte token
                    // is copied.
                    if (subOp == 25) {
                        int start = this.readPos;
                        int stringIndex = LittleEndian.readUnsignedShort(ptr + 2, bytes) & 65535;
                        int length = 0;
                        if (stringIndex != 65535) {
                            LittleEndian.readUnsignedShort(ptr + 4, bytes);
                            LittleEndian.readInt(ptr + 6, bytes);
                            Workbook2 workbook = this.context;
                            int fmlaPos;
                            if (workbook.externSheets.supBookIndex(stringIndex) != workbook.firstSheetIndex) {
                                // The side record at readPos is a flag byte, one more byte, then
                                // at +3 a 2-byte count of 2-byte units. For example, flag 0 and
                                // count 3 give a length of 3 + 2 + 6 = 11.
                                boolean isUnion = bytes[start] != 0;
                                byte unusedFlags = bytes[start + 1];
                                int startAddrInfo = start + 3;
                                fmlaPos = startAddrInfo + 2 + ((LittleEndian.readUnsignedShort(startAddrInfo, bytes) & 65535) << 1);
                                // A nonzero flag adds 2 bytes, a kind byte, 3 more bytes and a
                                // second counted run; kind 2 then adds 3 bytes and a third counted
                                // run.
                                if (isUnion) {
                                    fmlaPos += 2;
                                    int kind = bytes[fmlaPos] & 255;
                                    int endAddrInfo = fmlaPos + 1 + 3;
                                    fmlaPos = endAddrInfo + 2 + ((LittleEndian.readUnsignedShort(endAddrInfo, bytes) & 65535) << 1);
                                    if (kind == 2) {
                                        fmlaPos += 3;
                                        fmlaPos = fmlaPos + 2 + ((LittleEndian.readUnsignedShort(fmlaPos, bytes) & 65535) << 1);
                                    }
                                }
                            } else {
                                // Equal indexes give length 0, so nothing is copied and readPos
                                // stays put.
                                fmlaPos = start;
                            }
                            length = fmlaPos - start;
                        }
                        if (length != 0) {
                            if (this.output == null) {
                                this.output = new BitWriter(this.extraLength);
                            }
                            // The measured bytes move verbatim into output, and readPos advances
                            // past them so the next side record is read from the right place.
                            this.output.writeBytes(this.readPos, bytes, length);
                            this.readPos += length;
                        }
                        // The 14-byte token itself is copied whether or not side bytes moved.
                        writer.writeBytes(ptr, bytes, 14);
                        ptr += 14;
                    } else if (subOp == 29) {
                        writer.writeBytes(ptr, bytes, 6);
                        ptr += 6;
                    } else {
                        // Any other sub-byte: only the 24 is written and ptr moves one, so the
                        // sub-byte is decoded next as an opcode.
                        writer.writeByte((byte) 24);
                        ptr = next2;
                    }
                    break;
                case 25:
                    byte subOp1 = bytes[ptr + 1];
                    // Sub-bytes 2 and 8 carry one jump distance at ptr+2, sub-byte 4 carries a
                    // table of them, and any other sub-byte is copied as four bytes.
                    if (subOp1 != 2 && subOp1 != 8) {
                        if (subOp1 != 4) {
                            writer.writeBytes(ptr, bytes, 4);
                            ptr += 4;
                        } else {
                            int jumpBase = ptr + 4;
                            // The 2-byte value at ptr+4 plus 4 gives how many bytes are copied.
                            // Each of the tokenCount offsets at ptr+6+2i becomes a span from
                            // jumpBase, patched in the i-th of the last tokenCount 2-byte slots
                            // written. For example, with tokenCount 2, i=0 patches writer.size-4
                            // and i=1 patches writer.size-2.
                            int dataSize = (LittleEndian.readUnsignedShort(jumpBase, bytes) & 65535) + 4;
                            writer.writeBytes(ptr, bytes, dataSize);
                            int tokenCount = LittleEndian.readUnsignedShort(ptr + 2, bytes) & 65535;
                            for (int i = 0; i < tokenCount; i++) {
                                int[] patchData = {jumpBase, (LittleEndian.readUnsignedShort(i * 2 + (ptr + 6), bytes) & 65535) + jumpBase, writer.size - ((tokenCount - i) * 2), 0};
                                EntryTools.Tokens.addJump(patchData, branches);
                            }
                            ptr += dataSize;
                        }
                    } else {
                        writer.writeBytes(ptr, bytes, 4);
                        int tokenCount2 = LittleEndian.readUnsignedShort(ptr + 2, bytes) & 65535;
                        ptr += 4;
                        // The span runs tokenCount2 bytes from just after the 4-byte token; the
                        // distance just written, at writer.size-2, is what fixupBranches rewrites.
                        int[] patchData2 = {ptr, tokenCount2 + ptr, writer.size - 2, 0};
                        EntryTools.Tokens.addJump(patchData2, branches);
                    }
                    break;
                case 28:
                case 29:
                    writer.writeBytes(ptr, bytes, 2);
                    ptr += 2;
                    break;
                case 30:
                case 33:
                case 65:
                case 97:
                    int funcIndex = LittleEndian.readUnsignedShort(ptr + 1, bytes) & 65535;
                    // largeOffset only ever moves from false to true.
                    if (!this.largeOffset && funcIndex >= 480) {
                        this.largeOffset = true;
                    }
                    writer.writeBytes(ptr, bytes, 3);
                    ptr += 3;
                    break;
                case 31:
                    writer.writeBytes(ptr, bytes, 9);
                    ptr += 9;
                    break;
                case 32:
                case 64:
                case 96:
                    // The source token is 15 bytes and 8 are written, so the 7 dropped bytes are
                    // reported to open spans first.
                    fixupBranches(branches, ptr, 7, writer);
                    writer.writeBytes(ptr, bytes, 8);
                    ptr += 15;
                    if (this.output == null) {
                        this.output = new BitWriter(this.extraLength);
                    }
                    // The side data holds 4-byte rows and columns counts, then rows*columns items
                    // read row by row from readPos.
                    int rows = LittleEndian.readInt(this.readPos, bytes);
                    int columns = LittleEndian.readInt(this.readPos + 4, bytes);
                    this.readPos += 8;
                    // The output header is columns-1 as one byte, then rows-1 as two bytes; 3 rows
                    // by 2 columns gives 1, then 2.
                    this.output.writeByte((byte) (columns - 1));
                    this.output.writeBytes(0, LittleEndian.intToBytes(rows - 1), 2);
                    for (int row = 0; row < rows; row++) {
                        for (int column = 0; column < columns; column++) {
                            int itemPos = this.readPos;
                            byte itemType = bytes[itemPos];
                            int nextPos;
                            // Item types 0, 2 and 4 each become 9 output bytes: a tag, then 8
                            // bytes of value or value plus zero padding.
                            if (itemType != 0) {
                                if (itemType != 1) {
                                    if (itemType != 2) {
                                        if (itemType != 4) {
                                            continue;
                                        }
                                        this.output.writeByte((byte) 16);
                                        this.output.writeByte(bytes[this.readPos + 1]);
                                        this.output.writeZeros(7);
                                        // A type 4 item spans 5 source bytes, though only one is
                                        // kept.
                                        nextPos = this.readPos + 5;
                                    } else {
                                        this.output.writeByte((byte) 4);
                                        this.output.writeByte(bytes[this.readPos + 1]);
                                        this.output.writeZeros(7);
                                        // A type 2 item spans 2 source bytes.
                                        nextPos = this.readPos + 2;
                                    }
                                } else {
                                    itemPos++;
                                    // A string writes tag 2, its 2-byte count, a flag byte of 1,
                                    // then count*2 bytes.
                                    int charCount = LittleEndian.readUnsignedShort(itemPos, bytes) & 65535;
                                    this.output.writeByte((byte) 2);
                                    BitWriter arrayOutput = this.output;
                                    // An empty string gets a zero count and its flag byte, with no
                                    // characters.
                                    if (charCount == 0) {
                                        arrayOutput.writeZeros(3);
                                    } else {
                                        arrayOutput.writeBytes(this.readPos + 1, bytes, 2);
                                        this.output.writeByte((byte) 1);
                                        this.output.writeBytes(this.readPos + 3, bytes, charCount * 2);
                                    }
                                    nextPos = androidx.fragment.app.y0_2.productPlus(charCount, 2, 3, this.readPos);
                                }
                            } else {
                                this.output.writeByte((byte) 1);
                                this.output.writeBytes(this.readPos + 1, bytes, 8);
                                // A type 0 item copies 8 bytes and spans 9.
                                nextPos = this.readPos + 9;
                            }
                            this.readPos = nextPos;
                        }
                    }
                    break;
                case 34:
                case 66:
                case 98:
                    // This 2-byte value at ptr+2 latches largeOffset under the same rule as the
                    // 30/33/65/97 group.
                    int plen = LittleEndian.readUnsignedShort(ptr + 2, bytes) & 65535;
                    if (!this.largeOffset && plen >= 480) {
                        this.largeOffset = true;
                    }
                    writer.writeBytes(ptr, bytes, 4);
                    ptr += 4;
                    break;
                case 35:
                case 67:
                case 99:
                    writer.writeBytes(ptr, bytes, 5);
                    ptr += 5;
                    break;
                case 36:
                case 68:
                case 100:
                    // Seven bytes become five, so 2 are reported. The compact copy keeps the first
                    // two bytes after the opcode and the two bytes at ptr+5, when the value at
                    // ptr+1 fits 65535 and the one at ptr+5 fits 255.
                    fixupBranches(branches, ptr, 2, writer);
                    int yDiff2 = LittleEndian.readInt(ptr + 1, bytes);
                    int xDiff2 = EntryTools.Tokens.readColumn(ptr + 5, bytes);
                    if (yDiff2 <= 65535 && xDiff2 <= 255) {
                        writer.writeBytes(ptr, bytes, 3);
                        writer.writeBytes(ptr + 5, bytes, 2);
                    } else {
                        // Otherwise the opcode moves up by 6 (36 to 42, 68 to 74, 100 to 106),
                        // followed by four zero bytes.
                        writer.writeByte((byte) ((bytes[ptr] & 255) + 6));
                        writer.writeZeros(4);
                    }
                    ptr += 7;
                    break;
                case 37:
                case 69:
                case 101:
                    // Every branch below turns 13 bytes into 9, so 4 are reported up front.
                    fixupBranches(branches, ptr, 4, writer);
                    int newY1Diff = LittleEndian.readInt(ptr + 1, bytes);
                    int newY1Lsb = LittleEndian.readInt(ptr + 5, bytes);
                    int x1Diff = EntryTools.Tokens.readColumn(ptr + 9, bytes);
                    int x1Lsb = EntryTools.Tokens.readColumn(ptr + 11, bytes);
                    // newY1Diff 0 with newY1Lsb 1048575 is tested first, then x1Diff 0 with x1Lsb
                    // 16383; under either pattern only the other pair must fit.
                    if (newY1Diff == 0 && newY1Lsb == 1048575) {
                        if (x1Diff == 0 && x1Lsb == 16383) {
                            writer.writeBytes(ptr, bytes, 3);
                            writer.writeBytes(ptr + 5, bytes, 2);
                            writer.writeBytes(ptr + 9, bytes, 3);
                            // The mask 192 keeps only the top two bits of the last source byte.
                            writer.writeByte((byte) (bytes[ptr + 12] & 255 & 192));
                        } else if (x1Diff <= 255 && x1Lsb <= 255) {
                            writer.writeBytes(ptr, bytes, 3);
                            writer.writeBytes(ptr + 5, bytes, 2);
                            writer.writeBytes(ptr + 9, bytes, 4);
                        } else {
                            // Fallback: the opcode plus 6 (37 to 43), then eight zero bytes.
                            writer.writeByte((byte) ((bytes[ptr] & 255) + 6));
                            writer.writeZeros(8);
                        }
                    } else if (x1Diff == 0 && x1Lsb == 16383) {
                        if (newY1Diff <= 65535 && newY1Lsb <= 65535) {
                            writer.writeBytes(ptr, bytes, 3);
                            writer.writeBytes(ptr + 5, bytes, 2);
                            writer.writeBytes(ptr + 9, bytes, 3);
                            writer.writeByte((byte) (bytes[ptr + 12] & 255 & 192));
                        } else {
                            writer.writeByte((byte) ((bytes[ptr] & 255) + 6));
                            writer.writeZeros(8);
                        }
                    } else if (needsLongForm(newY1Diff, x1Diff, newY1Lsb, x1Lsb)) {
                        writer.writeBytes(ptr, bytes, 3);
                        writer.writeBytes(ptr + 5, bytes, 2);
                        writer.writeBytes(ptr + 9, bytes, 4);
                    } else {
                        writer.writeByte((byte) ((bytes[ptr] & 255) + 6));
                        writer.writeZeros(8);
                    }
                    ptr += 13;
                    break;
                case 38:
                case 39:
                case 40:
                case 70:
                case 71:
                case 72:
                case 102:
                case 103:
                case 104:
                    writer.writeBytes(ptr, bytes, 5);
                    int start2 = LittleEndian.readUnsignedShort(ptr + 5, bytes) & 65535;
                    // writer.size before the zeros marks the 2-byte placeholder. Five header bytes
                    // are copied, the source length is replaced, the start2 nested bytes are
                    // rewritten, and the placeholder then gets the rewritten length. A 20-byte
                    // sub-range holding one 7-to-5 token patches 18.
                    int patchIndex = writer.size;
                    writer.writeZeros(2);
                    int next3 = rewriteRange(bytes, ptr + 7, (ptr + 7) + start2, writer, branches);
                    writer.patch(patchIndex, LittleEndian.intToBytes((writer.size - patchIndex) - 2));
                    // ptr resumes wherever the nested walk stopped.
                    ptr = next3;
                    break;
                case 41:
                case 73:
                case 105:
                    writer.writeByte(opcode);
                    int start3 = LittleEndian.readUnsignedShort(ptr + 1, bytes) & 65535;
                    int patchIndex2 = writer.size;
                    writer.writeZeros(2);
                    // Same as the previous group, but with a 3-byte header of which only the
                    // opcode is kept.
                    int next4 = rewriteRange(bytes, ptr + 3, (ptr + 3) + start3, writer, branches);
                    writer.patch(patchIndex2, LittleEndian.intToBytes((writer.size - patchIndex2) - 2));
                    ptr = next4;
                    break;
                case 42:
                case 74:
                case 106:
                    // Seven bytes become five by dropping ptr+3 and ptr+4.
                    fixupBranches(branches, ptr, 2, writer);
                    writer.writeBytes(ptr, bytes, 3);
                    writer.writeBytes(ptr + 5, bytes, 2);
                    ptr += 7;
                    break;
                case 43:
                case 75:
                case 107:
                    // Thirteen bytes become nine by dropping ptr+3, ptr+4, ptr+7 and ptr+8.
                    fixupBranches(branches, ptr, 4, writer);
                    writer.writeBytes(ptr, bytes, 3);
                    writer.writeBytes(ptr + 5, bytes, 2);
                    writer.writeBytes(ptr + 9, bytes, 4);
                    ptr += 13;
                    break;
                case 44:
                case 76:
                case 108:
                    // Seven bytes become five; only the top two bits of ptr+6 survive.
                    fixupBranches(branches, ptr, 2, writer);
                    writer.writeBytes(ptr, bytes, 3);
                    writer.writeByte(bytes[ptr + 5]);
                    writer.writeByte((byte) (bytes[ptr + 6] & 255 & 192));
                    ptr += 7;
                    break;
                case 45:
                case 77:
                case 109:
                    // Thirteen bytes become nine. Of the bytes at ptr+9 and ptr+11, the first byte
                    // of each stays, and the following byte keeps its top two bits.
                    fixupBranches(branches, ptr, 4, writer);
                    writer.writeBytes(ptr, bytes, 3);
                    writer.writeBytes(ptr + 5, bytes, 2);
                    writer.writeByte(bytes[ptr + 9]);
                    writer.writeByte((byte) (bytes[ptr + 10] & 255 & 192));
                    writer.writeByte(bytes[ptr + 11]);
                    writer.writeByte((byte) (bytes[ptr + 12] & 255 & 192));
                    ptr += 13;
                    break;
                case 57:
                case 89:
                case 121:
                    writer.writeBytes(ptr, bytes, 7);
                    ptr += 7;
                    break;
                case 58:
                case 90:
                case 122:
                    // Nine bytes become seven. The fallback adds 2 to the opcode (58 to 60), keeps
                    // the two bytes at ptr+1 and writes four zero bytes.
                    fixupBranches(branches, ptr, 2, writer);
                    int yDiff4 = LittleEndian.readInt(ptr + 3, bytes);
                    int xDiff4 = EntryTools.Tokens.readColumn(ptr + 7, bytes);
                    if (yDiff4 <= 65535 && xDiff4 <= 255) {
                        writer.writeBytes(ptr, bytes, 5);
                        writer.writeBytes(ptr + 7, bytes, 2);
                    } else {
                        writer.writeByte((byte) ((bytes[ptr] & 255) + 2));
                        writer.writeBytes(ptr + 1, bytes, 2);
                        writer.writeZeros(4);
                    }
                    ptr += 9;
                    break;
                case 59:
                case 91:
                case 123:
                    // Fifteen bytes become eleven on every branch. The rules follow the 37 group,
                    // shifted two bytes, and the fallback opcode is plus 2 (59 to 61).
                    fixupBranches(branches, ptr, 4, writer);
                    int newY2Diff = LittleEndian.readInt(ptr + 3, bytes);
                    int newY2Lsb = LittleEndian.readInt(ptr + 7, bytes);
                    int x2Diff = EntryTools.Tokens.readColumn(ptr + 11, bytes);
                    int x2Lsb = EntryTools.Tokens.readColumn(ptr + 13, bytes);
                    if (newY2Diff == 0 && newY2Lsb == 1048575) {
                        if (x2Diff != 0 || x2Lsb != 16383) {
                            if (x2Diff <= 255 && x2Lsb <= 255) {
                                writer.writeBytes(ptr, bytes, 5);
                                writer.writeBytes(ptr + 7, bytes, 2);
                                writer.writeBytes(ptr + 11, bytes, 4);
                            } else {
                                writer.writeByte((byte) ((bytes[ptr] & 255) + 2));
                                writer.writeBytes(ptr + 1, bytes, 2);
                                writer.writeZeros(8);
                            }
                        } else {
                            writer.writeBytes(ptr, bytes, 5);
                            writer.writeBytes(ptr + 7, bytes, 2);
                            writer.writeBytes(ptr + 11, bytes, 3);
                            writer.writeByte((byte) (bytes[ptr + 14] & 255 & 192));
                        }
                    } else if (x2Diff != 0 || x2Lsb != 16383) {
                        if (!needsLongForm(newY2Diff, x2Diff, newY2Lsb, x2Lsb)) {
                            writer.writeByte((byte) ((bytes[ptr] & 255) + 2));
                            writer.writeBytes(ptr + 1, bytes, 2);
                            writer.writeZeros(8);
                        } else {
                            writer.writeBytes(ptr, bytes, 5);
                            writer.writeBytes(ptr + 7, bytes, 2);
                            writer.writeBytes(ptr + 11, bytes, 4);
                        }
                    } else if (newY2Diff > 65535 || newY2Lsb > 65535) {
                        writer.writeByte((byte) ((bytes[ptr] & 255) + 2));
                        writer.writeBytes(ptr + 1, bytes, 2);
                        writer.writeZeros(8);
                    } else {
                        writer.writeBytes(ptr, bytes, 5);
                        writer.writeBytes(ptr + 7, bytes, 2);
                        writer.writeBytes(ptr + 11, bytes, 3);
                        writer.writeByte((byte) (bytes[ptr + 14] & 255 & 192));
                    }
                    ptr += 15;
                    break;
                case 60:
                case 92:
                case 124:
                    // Nine bytes become seven by dropping ptr+5 and ptr+6.
                    fixupBranches(branches, ptr, 2, writer);
                    writer.writeBytes(ptr, bytes, 5);
                    writer.writeBytes(ptr + 7, bytes, 2);
                    ptr += 9;
                    break;
                case 61:
                case 93:
                case 125:
                    // Fifteen bytes become eleven by dropping ptr+5, ptr+6, ptr+9 and ptr+10.
                    fixupBranches(branches, ptr, 4, writer);
                    writer.writeBytes(ptr, bytes, 5);
                    writer.writeBytes(ptr + 7, bytes, 2);
                    writer.writeBytes(ptr + 11, bytes, 4);
                    ptr += 15;
                    break;
                default:
                    // Unlisted opcodes are copied as one byte, and any bytes after them are
                    // decoded as further opcodes.
                    ptr++;
                    writer.writeByte(opcode);
                    break;
            }
        }
        return ptr;
    }
}
