/*
 * Decodes a little-endian formula token stream held in data, walking token bytes with pos and
 * their out-of-line payload with valuePos. skipPtg steps over one token by a size chosen from its
 * opcode, and also moves valuePos for array constants and one form of opcode 24. The read methods
 * decode references, areas, strings and constant values at the cursors and advance them. Relative
 * references are resolved against the base row and column carried by a FormulaToken2, wrapping
 * past row 1048575 and column 16383. reset binds data and sets pos, valuePos and end.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.tokens.SkippedTokens;

/**
 * Reads formula tokens from pos. A second cursor, valuePos, tracks the variable-length extra data
 * (array values, strings) that some tokens own. Tokens must be consumed in order so that both
 * cursors stay aligned.
 */
public final class InstructionReader extends CodeIterator {
    /**
     * Advances past the token at pos by a size chosen from its opcode and returns true; opcodes
     * not listed fall through to the superclass. Fixed-size groups move only pos, while the array
     * group and one form of opcode 24 also move valuePos, so skipping a token without its payload
     * would misalign later readValue or readString(true) calls.
     */
    @Override
    public final boolean skipPtg() {
        int start = pos;
        switch (this.data[start]) {
            case 1:
            case 2:
            case 36:
            case 42:
            case 44:
            case 68:
            case 74:
            case 76:
            case 100:
            case 106:
            case 108:
                // Opcodes 42, 74 and 106 here, and their partners in the 13-, 9- and 15-byte
                // groups, use the same sizes that readOperatorType advances by, so the two methods
                // must change together.
                pos += 7;
                return true;
            case 37:
            case 43:
            case 45:
            case 69:
            case 75:
            case 77:
            case 101:
            case 107:
            case 109:
                pos += 13;
                return true;
            case 58:
            case 60:
            case 90:
            case 92:
            case 122:
            case 124:
                // The 9- and 15-byte groups also call onSheetRef when trackSheetRefs is set, after
                // pos has already moved past the token.
                pos += 9;
                if (trackSheetRefs) {
                    onSheetRef();
                }
                return true;
            case 59:
            case 61:
            case 91:
            case 93:
            case 123:
            case 125:
                pos += 15;
                if (trackSheetRefs) {
                    onSheetRef();
                }
                return true;
            case 24:
                // Opcode 24 is 6 bytes unless the following byte is 25, in which case the token is
                // 14 bytes and may own extra data.
                if (this.data[start + 1] != 25) {
                    pos += 6;
                    return true;
                }
                // When bits 4-5 of byte 5 equal binary 10, its extra-data blocks are skipped. The
                // first block is 5 bytes plus two per character, with the count at offset 3. If
                // that block's first byte was non-zero, 2 more bytes follow, then a block of 6
                // plus two per character. If that second block starts with 2, one more 5-plus
                // block follows. For example, a count of 3 in the first block moves valuePos by
                // 11.
                if ((this.data[start + 5] & 255 & 48) == 32) {
                    int extra = this.valuePos;
                    // hasMore is taken from the block's first byte before valuePos moves past it;
                    // every later offset is measured from the new position.
                    boolean hasMore = this.data[extra] != 0;
                    int next = this.valuePos = ((LittleEndian.readUnsignedShort(extra + 3, this.data) & 65535) << 1) + 5 + extra;
                    if (hasMore) {
                        int second = next + 2;
                        this.valuePos = second;
                        // isTwo is read from the second block's first byte before valuePos is
                        // moved to that block's end.
                        boolean isTwo = this.data[second] == 2;
                        int third = ((LittleEndian.readUnsignedShort(second + 4, this.data) & 65535) << 1) + 6 + second;
                        this.valuePos = third;
                        if (isTwo) {
                            this.valuePos = ((LittleEndian.readUnsignedShort(third + 3, this.data) & 65535) << 1) + 5 + third;
                        }
                    }
                }
                pos += 14;
                return true;
            case 32:
            case 64:
            case 96:
                // Array constant: skip its values in the additional data
                int rows = LittleEndian.readInt(this.valuePos, this.data);
                int cols = LittleEndian.readInt(this.valuePos += 4, this.data);
                this.valuePos += 4;
                values:
                for (int row = 0; row < rows; row++) {
                    for (int col = 0; col < cols; col++) {
                        int extra = this.valuePos;
                        byte type = this.data[extra];
                        // Each value starts with a type byte. Type 0 takes 9 bytes, 1 is a
                        // length-prefixed string, 2 takes 2 bytes and 4 takes 5. Any other type
                        // ends the whole scan, with valuePos left on that byte.
                        if (type == 0) {
                            extra += 9;
                        } else if (type == 1) {
                            extra++;
                            // The string case sets valuePos itself and uses continue, because the
                            // assignment at the end of the loop body would reset valuePos to extra
                            // and undo skipString's advance.
                            this.valuePos = extra;
                            skipString(true);
                            continue;
                        } else if (type == 2) {
                            extra += 2;
                        } else if (type == 4) {
                            extra += 5;
                        } else {
                            int skipped = SkippedTokens.count;
                            break values;
                        }
                        this.valuePos = extra;
                    }
                }
                // pos moves 15 bytes regardless of the value scan, so the token itself is passed
                // even when the scan stops early.
                pos += 15;
                return true;
            default:
                return super.skipPtg();
        }
    }

    @Override
    public final FormulaReference readRef() {
        // The pre-increment moves pos past the 7-byte token first, so the row is read at the old
        // pos + 1 and the column at the old pos + 5, with no relative adjustment.
        int row = LittleEndian.readInt((pos += 7) - 6, this.data);
        short col = LittleEndian.readShort(pos - 2, this.data);
        return new FormulaReference(row, col);
    }

    @Override
    public final FormulaReference readRefRelative(FormulaToken2 ptg) {
        // Same 7-byte layout as readRef, but pos stays in place until the fields are resolved.
        int row = LittleEndian.readInt(pos + 1, this.data);
        short col = LittleEndian.readShort(pos + 5, this.data);
        // Relative row: offset by the base row and wrap around
        if ((32768 & col) != 0) {
            row += ptg.row;
            if (row > 1048575) {
                row--;
                row -= 1048575;
            }
        }
        // Relative column: offset by the base column and wrap around
        if ((col & 16384) != 0) {
            // The low 14 bits hold the column; a sum over 16383 wraps by 16384, so 16380 + 10 =
            // 16390 becomes 6, and the two flag bits are kept in the stored value.
            int column = (col & 16383) + ptg.column;
            if (column > 16383) {
                column--;
                column -= 16383;
            }
            col = (short) (49152 & col | column);
        }
        pos += 7;
        return new FormulaReference(row, col);
    }

    @Override
    public final FormulaReference readRefByte() {
        // Same layout and advance as readRef.
        int row = LittleEndian.readInt((pos += 7) - 6, this.data);
        short col = LittleEndian.readShort(pos - 2, this.data);
        return new FormulaReference(row, col);
    }

    @Override
    public final FormulaReference readArea3D(FormulaToken2 ptg) {
        // Layout: a 2-byte sheet index at pos + 1, the row at +3 and the flagged column at +7, 9
        // bytes in all. Relative resolution happens only when ptg.relative is set, with the same
        // wrap as readRefRelative.
        int sheetIndex = LittleEndian.readUnsignedShort(pos + 1, this.data) & 65535;
        int row = LittleEndian.readInt(pos + 3, this.data);
        short col = LittleEndian.readShort(pos + 7, this.data);
        if (ptg.relative) {
            if ((32768 & col) != 0) {
                row += ptg.row;
                if (row > 1048575) {
                    row--;
                    row -= 1048575;
                }
            }
            if ((col & 16384) != 0) {
                int column = (col & 16383) + ptg.column;
                if (column > 16383) {
                    column--;
                    column -= 16383;
                }
                col = (short) (col & 49152 | column);
            }
        }
        pos += 9;
        // A count other than 3 yields an external reference carrying the raw sheet index; with 3
        // the index is looked up in the sheet table, so it must be valid there.
        if (ptg.getCount() != 3) {
            return new FormulaReference.ExternCellReference(sheetIndex, row, col);
        }
        RefRange sheet = ptg.getSheets().sheetTable.get(sheetIndex);
        return new FormulaReference.SheetCellReference(sheet, row, col);
    }

    @Override
    public final FormulaReference.AreaReference readAreaRaw() {
        // First and last row are 4-byte ints at +1 and +5, first and last column at +9 and +11; 13
        // bytes, with no flag bits resolved.
        int firstRow = LittleEndian.readInt(pos + 1, this.data);
        int lastRow = LittleEndian.readInt(pos + 5, this.data);
        short firstCol = LittleEndian.readShort(pos + 9, this.data);
        short lastCol = LittleEndian.readShort(pos + 11, this.data);
        pos += 13;
        return new FormulaReference.AreaReference(firstRow, firstCol, lastRow, lastCol);
    }

    @Override
    public final FormulaReference.AreaReference readAreaRelative(FormulaToken2 ptg) {
        int firstRow = LittleEndian.readInt(pos + 1, this.data);
        int lastRow = LittleEndian.readInt(pos + 5, this.data);
        short firstCol = LittleEndian.readShort(pos + 9, this.data);
        short lastCol = LittleEndian.readShort(pos + 11, this.data);
        // Each corner is resolved separately: the first row follows bit 15 of firstCol and the
        // last row bit 15 of lastCol, each column its own bit 14, all with readRefRelative's wrap.
        if ((firstCol & 32768) != 0) {
            firstRow += ptg.row;
            if (firstRow > 1048575) {
                firstRow--;
                firstRow -= 1048575;
            }
        }
        if ((firstCol & 16384) != 0) {
            int column = (firstCol & 16383) + ptg.column;
            if (column > 16383) {
                column--;
                column -= 16383;
            }
            firstCol = (short) (firstCol & 49152 | column);
        }
        if ((32768 & lastCol) != 0) {
            lastRow += ptg.row;
            if (lastRow > 1048575) {
                lastRow--;
                lastRow -= 1048575;
            }
        }
        if ((lastCol & 16384) != 0) {
            int column = (lastCol & 16383) + ptg.column;
            if (column > 16383) {
                column--;
                column -= 16383;
            }
            lastCol = (short) (lastCol & 49152 | column);
        }
        pos += 13;
        return new FormulaReference.AreaReference(firstRow, firstCol, lastRow, lastCol);
    }

    @Override
    public final FormulaReference.AreaReference readAreaWithSheet(FormulaToken2 ptg) {
        // Same as readAreaRaw shifted by a 2-byte sheet index at pos + 1, making the token 15
        // bytes; corners are resolved only when ptg.relative is set.
        int sheetIndex = LittleEndian.readUnsignedShort(pos + 1, this.data) & 65535;
        int firstRow = LittleEndian.readInt(pos + 3, this.data);
        int lastRow = LittleEndian.readInt(pos + 7, this.data);
        short firstCol = LittleEndian.readShort(pos + 11, this.data);
        short lastCol = LittleEndian.readShort(pos + 13, this.data);
        if (ptg.relative) {
            if ((firstCol & 32768) != 0) {
                firstRow += ptg.row;
                if (firstRow > 1048575) {
                    firstRow--;
                    firstRow -= 1048575;
                }
            }
            if ((firstCol & 16384) != 0) {
                int column = (firstCol & 16383) + ptg.column;
                if (column > 16383) {
                    column--;
                    column -= 16383;
                }
                firstCol = (short) (firstCol & 49152 | column);
            }
            if ((32768 & lastCol) != 0) {
                lastRow += ptg.row;
                if (lastRow > 1048575) {
                    lastRow--;
                    lastRow -= 1048575;
                }
            }
            if ((lastCol & 16384) != 0) {
                int column = (lastCol & 16383) + ptg.column;
                if (column > 16383) {
                    column--;
                    column -= 16383;
                }
                lastCol = (short) (lastCol & 49152 | column);
            }
        }
        pos += 15;
        // As in readArea3D, count 3 gives a sheet-local area from the sheet table; otherwise an
        // external area keeps the raw index.
        if (ptg.getCount() != 3) {
            return new FormulaReference.ExternAreaReference(sheetIndex, firstRow, firstCol, lastRow, lastCol);
        }
        return FormulaReference.createSheetArea(ptg.getSheets().sheetTable.get(sheetIndex), firstRow, firstCol, lastRow, lastCol);
    }

    @Override
    public final ErrorValue.RefError readOperatorType() {
        // Recognizes only some of the opcodes skipPtg handles, moving pos by the same sizes and
        // returning REF; for any other opcode it returns null and leaves pos unchanged.
        switch (this.data[pos]) {
            case 42:
            case 74:
            case 106:
                pos += 7;
                return ErrorValue.REF;
            case 43:
            case 75:
            case 107:
                pos += 13;
                return ErrorValue.REF;
            case 60:
            case 92:
            case 124:
                pos += 9;
                return ErrorValue.REF;
            case 61:
            case 93:
            case 125:
                pos += 15;
                return ErrorValue.REF;
            default:
                return null;
        }
    }

    @Override
    public final int readIndex() {
        // Returns the byte after the opcode as a signed Java byte, so stored values above 127 come
        // back negative; pos does not move.
        return this.data[pos + 1];
    }

    @Override
    public final int readRowAt(int offset) {
        // Reads a 4-byte int at the given absolute offset, independent of pos, and returns it less
        // one, so a stored 1 gives 0.
        return LittleEndian.readInt(offset, this.data) - 1;
    }

    /**
     * With a negative extraStart, a 4-byte length at start precedes the tokens, and extra data
     * begins 4 bytes past their end. For example, start 10 with length 20 gives pos 14, end 34 and
     * valuePos 38. Otherwise, tokens run from start up to extraStart, where the extra data begins.
     */
    @Override
    public final void reset(int start, byte[] data, int extraStart) {
        this.data = data;
        if (extraStart < 0) {
            this.end = LittleEndian.readInt(start, data) + start + 4;
            this.pos = start + 4;
            this.valuePos = this.end + 4;
            return;
        }
        this.pos = start;
        this.valuePos = extraStart;
        this.end = extraStart;
    }

    @Override
    public final String readString(boolean fromExtra) {
        // The 2-byte prefix counts two-byte units, and prefix plus text are consumed from
        // whichever cursor fromExtra selects; a count of 3 moves that cursor by 8.
        int start = fromExtra ? this.valuePos : this.pos;
        int byteCount = (LittleEndian.readUnsignedShort(start, this.data) & 65535) * 2;
        String text = ByteEncoder.getInstance().decode(start + 2, this.data, byteCount);
        if (fromExtra) {
            this.valuePos += byteCount + 2;
        } else {
            this.pos += byteCount + 2;
        }
        return text;
    }

    @Override
    public final void skipString(boolean fromExtra) {
        if (fromExtra) {
            int extra = this.valuePos;
            // Same arithmetic as readString without decoding: the chosen cursor moves by 2 plus
            // twice the count.
            this.valuePos = ((LittleEndian.readUnsignedShort(extra, this.data) & 65535) * 2) + 2 + extra;
            return;
        }
        int start = this.pos;
        this.pos = ((LittleEndian.readUnsignedShort(start, this.data) & 65535) * 2) + 2 + start;
    }

    @Override
    public final int size() {
        // Returns a constant 4.
        return 4;
    }

    @Override
    public final int readUnsignedShort() {
        // Reads a full 4-byte int at pos, not a short, and advances pos by 4.
        int value = LittleEndian.readInt(pos, this.data);
        pos += 4;
        return value;
    }

    @Override
    public final int readUnsignedByte() {
        // Reads 2 bytes at pos and keeps the low 14 bits, dropping the two flag bits that column
        // fields carry; pos moves by 2.
        int column = LittleEndian.readUnsignedShort(this.pos, this.data) & 65535 & 16383;
        this.pos += 2;
        return column;
    }

    @Override
    public final void skipEight() {
        // Advances pos by 15 bytes, the size of skipPtg's 15-byte token groups.
        this.pos += 15;
    }

    @Override
    public final long readLong() {
        // The int at valuePos supplies the high 32 bits and the next one the low 32; the low half
        // is masked so its sign does not spread into the high half. valuePos moves by 8.
        long high = (long) LittleEndian.readInt((this.valuePos += 8) - 8, this.data) << 32;
        return high | (LittleEndian.readInt(this.valuePos - 4, this.data) & 4294967295L);
    }

    /**
     * A type byte followed by its payload: 0 is an 8-byte double, 1 a string, and 2 one boolean
     * byte where any non-zero value is true. Type 4 is an error code in the next byte followed by
     * 3 skipped bytes. Unknown types throw, with valuePos still on the type byte.
     */
    @Override
    public final BaseValue readValue() {
        byte[] buf = this.data;
        int extra = this.valuePos;
        switch (buf[extra]) {
            case 0:
                // The double sits just after the type byte, at valuePos - 8 once valuePos has
                // moved by 9.
                this.valuePos = extra + 9;
                return new NumberValue(LittleEndian.readDouble(this.valuePos - 8, buf));
            case 1:
                // Only the type byte is passed here; readString(true) then moves valuePos past the
                // length prefix and the text.
                this.valuePos = extra + 1;
                return new Range(readString(true));
            case 2:
                this.valuePos = extra + 2;
                if (buf[this.valuePos - 1] != 0) {
                    return BooleanLiteral.trueValue;
                }
                return BooleanLiteral.falseValue;
            case 4:
                this.valuePos = extra + 5;
                // The error code is the byte right after the type byte, read as valuePos - 4.
                return ErrorValue.fromCode(buf[this.valuePos - 4]);
            default:
                throw new ErrorCodeException("Unrecognized token in additional data: " + (this.data[this.valuePos] & 255), 5);
        }
    }
}
