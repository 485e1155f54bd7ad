/*
 * Stores one list of typed cell records in a growing byte buffer and reads, searches, appends and
 * rewrites them in place. Each record starts with a code byte. Its low three bits give the kind (1
 * number, 2 text, 3 error, 4 boolean, others empty), bit 8 means a two-byte column follows, and
 * the high nibble carries an error index or a boolean flag. A number adds eight bytes; a text adds
 * a two-byte length, a width flag byte and its characters. CellValue4.style serves as the running
 * column across readRecordAt and findRecord calls, and resize keeps the length at bytes 0-3 in
 * step with every edit.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;

// Bytes 0-3 hold the length of the data after them, 4-7 the index given to the
// constructor, 8-9 the last written column; cell records start at offset 10.
public final class RecordStream {

    /**
     * Starts at 80 bytes; resize enlarges it when full and halves it when use drops below a third.
     */
    public byte[] buffer = new byte[80];

    /**
     * A length of 6 covers the index and last-column bytes, so getEnd is 10 and the record list
     * starts empty.
     */
    public RecordStream(int index) {
        buffer[0] = 6;
        byte[] segment = LittleEndian.intToBytes(index);
        System.arraycopy(segment, 0, buffer, 4, 4);
    }

    // Maps an error value to its index, 0 when unknown.
    public static byte decodeLevel(byte code) {
        switch (code) {
            case 7:
                return 1;
            case 15:
                return 2;
            case 23:
                return 3;
            case 29:
                return 4;
            case 36:
                return 5;
            case 42:
                return 6;
        }

        return 0;
    }

    /**
     * Offset just past the last record: the stored length plus the four bytes of the length field,
     * e.g. 6 + 4 = 10 for a new stream.
     */
    public final int getEnd() {
        int length = LittleEndian.readInt(0, buffer);
        return length + 4;
    }

    /**
     * Returns the constructor's index from bytes 4-7, not a size.
     */
    public final int getLength() {
        return LittleEndian.readInt(4, buffer);
    }

    /**
     * Decodes the record whose code byte is at start and whose payload begins at pos, fills
     * cell.type and cell.value, and returns the offset just past the record. cell.type uses its
     * own numbering: kind 1 gives 1, kind 2 gives 4, kind 3 gives 3, kind 4 gives 2, and any other
     * kind gives 0 with a null value.
     */
    public final int readRecord(int start, int pos, CellValue4 cell) {
        byte code = buffer[start];
        int type = code & 0xff & 7;

        switch (type) {
            case 1:
                cell.type = 1;
                cell.value = LittleEndian.readDouble(pos, buffer);
                pos += 8;
                return pos;

            case 2: {
                cell.type = 4;
                int length = LittleEndian.readUnsignedShort(pos, buffer) & 0xffff;
                pos += 2;
                // An empty text still has its flag byte, hence pos + 1.
                if (length == 0) {
                    cell.value = "";
                    return pos + 1;
                }
                int textStart = pos + 1;
                String text;
                // Flag 0 means one byte per character, so 3 characters take 3 bytes and the record
                // ends at textStart + 3; any other flag doubles this to 6.
                if (buffer[pos] == 0) {
                    // one byte per character: widen to two-byte units before decoding
                    byte[] wide = new byte[length << 1];
                    for (int index = 0; index < length; index++) {
                        wide[index * 2] = buffer[textStart + index];
                    }
                    text = ByteEncoder.getDecoder().decode(0, wide, length * 2);
                } else {
                    length <<= 1;
                    text = ByteEncoder.getDecoder().decode(textStart, buffer, length);
                }
                cell.value = text;
                return textStart + length;
            }

            case 3: {
                cell.type = 3;
                // The high nibble holds the index written via decodeLevel; this switch reverses
                // that mapping, and indexes 6 to 15 all give 42.
                byte level = (byte) ((code & 0xff & 0xf0) >> 4);
                int errorCode;
                switch (level) {
                    case 0:
                        errorCode = 0;
                        break;
                    case 1:
                        errorCode = 7;
                        break;
                    case 2:
                        errorCode = 15;
                        break;
                    case 3:
                        errorCode = 23;
                        break;
                    case 4:
                        errorCode = 29;
                        break;
                    case 5:
                        errorCode = 36;
                        break;
                    default:
                        errorCode = 42;
                        break;
                }
                cell.value = (byte) errorCode;
                // Error and boolean records have no payload, so pos is already the next record.
                return pos;
            }

            case 4:
                cell.type = 2;
                // Any set high bit reads as true; the writers set 0x10.
                cell.value = (code & 0xff & 0xf0) != 0;
                return pos;

            default:
                cell.type = 0;
                cell.value = null;
                return pos;
        }
    }

    public final int readRecordAt(int pos, CellValue4 cell) {
        int dataStart;
        // Bit 8 marks an explicit two-byte column. Without it the column is one past cell.style,
        // so cell.style must hold the previous record's column.
        if ((buffer[pos] & 0xff & 8) != 0) {
            cell.style = LittleEndian.readShort(pos + 1, buffer);
            dataStart = pos + 3;
        } else {
            cell.style++;
            dataStart = pos + 1;
        }
        // Returns the offset of the following record.
        return readRecord(pos, dataStart, cell);
    }

    /**
     * Scans for the record of cell.style and returns its offset. If there is none, it returns the
     * first later record and sets cell.style to that record's column. If nothing comes later, it
     * returns -1 and sets cell.style one past the last column seen. With findPrev it returns the
     * last record before the target and sets cell.style to its column, both -1 when there is
     * none. skipEmpty ignores records that are not number, text, error or boolean.
     */
    public final int findRecord(CellValue4 cell, int searchStart, short startColumn, boolean skipEmpty, boolean findPrev) {
        int column;
        // A negative start scans from offset 10 with column -1, so an implicit first record is
        // column 0; otherwise startColumn must be the column of the record at searchStart, e.g. 5
        // for an implicit record there.
        if (searchStart < 0) {
            searchStart = 10;
            column = -1;
        } else {
            column = (short) (startColumn - 1);
        }
        int end = getEnd();
        int previousColumn = -1;
        int previousOffset = -1;
        int next;
        for (int pos = searchStart; pos < end; pos = next) {
            next = pos + 1;
            if ((buffer[pos] & 0xff & 8) != 0) {
                column = LittleEndian.readShort(next, buffer);
                if (findPrev && column > cell.style) {
                    cell.style = (short) previousColumn;
                    return previousOffset;
                }
                next += 2;
            } else {
                column = (short) (column + 1);
            }
            short target = cell.style;
            // The first column beyond the target ends the scan.
            if (column > target) {
                if (findPrev) {
                    cell.style = (short) previousColumn;
                    return previousOffset;
                }
                cell.style = (short) column;
                return pos;
            }
            int kind = buffer[pos] & 0xff & 7;
            if (kind == 1 || kind == 2) {
                if (column == target) {
                    return pos;
                }
                if (findPrev) {
                    previousColumn = column;
                    previousOffset = pos;
                }
                // Skips the payload: 8 bytes for a number; for text 3 when empty, else 3 plus the
                // characters, doubled when the flag is nonzero, e.g. 4 two-byte characters take 2
                // + 1 + 8 bytes.
                if (kind == 1) {
                    next += 8;
                } else {
                    int length = LittleEndian.readUnsignedShort(next, buffer) & 0xffff;
                    if (length == 0) {
                        next += 3;
                    } else {
                        next += 2;
                        if (buffer[next] != 0) {
                            length <<= 1;
                        }
                        next = next + 1 + length;
                    }
                }
            } else {
                // Skipped records have no payload and still advance the implicit column count.
                if (kind != 3 && kind != 4 && skipEmpty) {
                    continue;
                }
                if (column == target) {
                    return pos;
                }
                if (findPrev) {
                    previousOffset = pos;
                    previousColumn = column;
                }
            }
        }
        if (findPrev) {
            cell.style = (short) previousColumn;
            return previousOffset;
        }
        // Not found: column is the last one seen, so a scan that ended at column 7 leaves
        // cell.style at 8.
        cell.style = (short) (column + 1);
        return -1;
    }

    // Replaces oldSize bytes at offset by room for newSize bytes, growing or shrinking the buffer.
    public final void resize(int offset, int oldSize, int newSize) {
        int delta = newSize - oldSize;
        if (delta == 0) {
            return;
        }

        int end = getEnd();
        int newEnd = delta + end;

        // The new length is written before any copy, because the grow and shrink branches copy
        // bytes 0 to offset from the old array and so carry it over.
        System.arraycopy(LittleEndian.intToBytes(newEnd - 4), 0, buffer, 0, 4);

        byte[] current = buffer;
        if (newEnd > current.length) {
            // Grows to twice the capacity or to newEnd if larger, e.g. 80 bytes holding 75 with 11
            // added gives 160; the gap is zero-filled here but keeps old bytes in the in-place
            // branch.
            byte[] grown = new byte[newEnd < current.length * 2 ? current.length * 2 : newEnd];
            int tail = oldSize + offset;
            System.arraycopy(current, 0, grown, 0, offset);
            if (tail < end) {
                System.arraycopy(buffer, tail, grown, offset + newSize, end - tail);
            }
            buffer = grown;
        } else if (newEnd > 80 && newEnd < current.length / 3) {
            byte[] shrunk = new byte[current.length / 2];
            int tail = oldSize + offset;
            System.arraycopy(current, 0, shrunk, 0, offset);
            if (tail < end) {
                System.arraycopy(buffer, tail, shrunk, offset + newSize, end - tail);
            }
            buffer = shrunk;
        } else {
            // In place: System.arraycopy handles the overlapping move in either direction.
            int tail = oldSize + offset;
            System.arraycopy(current, tail, current, offset + newSize, end - tail);
        }
    }

    /**
     * Appends one record at the end for column, copying its payload from source at dataOffset in
     * this buffer's payload layout. previousColumn must be the last record's column: a gap of
     * exactly one gives a one-byte implicit header, any other gap an explicit column.
     */
    public final void copyRecord(int previousColumn, int column, int type, int dataOffset, byte[] source) {
        int diff = column - previousColumn;
        int size;

        if (diff != 1) {
            size = 3;
        } else {
            size = 1;
        }

        switch (type) {
            case 1:
                size += 8;
                break;

            case 2: {
                // Text size counts 3 bytes for length and flag plus the characters, one byte each
                // when the source flag is 0.
                int length = LittleEndian.readUnsignedShort(dataOffset, source) & 0xffff;
                if (source[dataOffset + 2] == 0) {
                    size += length + 3;
                } else {
                    size = android.support.v4.media.a_2.sum(length, 3, length, size);
                }
                break;
            }
        }

        int offset = getEnd();
        // Opens room after the last record; resize may replace buffer, so segment is read after
        // it.
        resize(offset, 0, size);

        byte[] segment = buffer;
        byte code = segment[offset] = (byte) type;
        int headerSize;
        if (diff != 1) {
            segment[offset] = (byte) (code | 8);
            System.arraycopy(LittleEndian.intToBytes(column), 0, buffer, offset + 1, 2);
            // Bytes 8-9 track the last written column.
            System.arraycopy(LittleEndian.intToBytes(column), 0, buffer, 8, 2);
            headerSize = 3;
        } else {
            // An implicit record bumps the stored last column as a two-byte little-endian counter,
            // carrying from byte 8 into byte 9, e.g. 0x00FF becomes 0x0100; column 0 leaves it
            // untouched.
            if (column != 0) {
                byte low = segment[8];
                if ((low & 0xff) == 255) {
                    segment[8] = 0;
                    segment[9]++;
                } else {
                    segment[8] = (byte) (low + 1);
                }
            }
            headerSize = 1;
        }

        switch (type) {
            case 1:
                System.arraycopy(source, dataOffset, buffer, offset + headerSize, 8);
                break;

            case 2: {
                int length = LittleEndian.readUnsignedShort(dataOffset, source) & 0xffff;
                // Copies length, flag and characters: length + 3 bytes, or 2 * length + 3 for
                // two-byte text.
                int byteCount = source[dataOffset + 2] == 0 ? length + 3 : length + (length + 3);
                System.arraycopy(source, dataOffset, buffer, offset + headerSize, byteCount);
                break;
            }

            case 3:
                // The source byte is an error value, stored as its decodeLevel index in the high
                // nibble.
                buffer[offset] |= (byte) ((decodeLevel(source[dataOffset]) & 0xff) << 4);
                break;

            case 4:
                // Only a source byte of exactly 1 sets the boolean bit.
                if (source[dataOffset] == 1) {
                    buffer[offset] |= 0x10;
                }
                break;
        }
    }

    /**
     * Writes value into the record for column. It replaces an existing record, or inserts a new
     * one before the first record with a higher column or at the end. type is stored as the kind:
     * 1 with a Double, 2 with a String, 3 with a Byte error value, 4 with a Boolean; any other
     * type gets a header without payload.
     */
    public final void setValue(int column, int type, Object value) {
        int end = getEnd();
        int offset = end;
        boolean implicit = false;
        int previous = -1;
        int current = -1;
        int pos = 10;
        boolean found;
        // Find the record of the column or the place to insert it.
        while (true) {
            if (pos < end) {
                int recordColumn;
                int size;
                // Sizes follow the same payload rules as findRecord, except that the text flag
                // must be exactly 1 to double the length.
                if ((buffer[pos] & 0xff & 8) != 0) {
                    recordColumn = LittleEndian.readShort(pos + 1, buffer);
                    size = 3;
                } else {
                    current++;
                    recordColumn = current;
                    size = 1;
                }
                int kind = buffer[pos] & 0xff & 7;
                if (kind == 1) {
                    size += 8;
                } else if (kind == 2) {
                    int lengthAt = pos + size;
                    int length = LittleEndian.readUnsignedShort(lengthAt, buffer) & 0xffff;
                    if (buffer[lengthAt + 2] == 1) {
                        length *= 2;
                    }
                    size += length + 3;
                }
                if (recordColumn == column) {
                    offset = pos;
                    implicit = (buffer[pos] & 0xff & 8) == 0;
                    found = true;
                    break;
                }
                // Records passed set previous, which decides whether an inserted record can use a
                // one-byte implicit header.
                if (recordColumn <= column) {
                    pos += size;
                    previous = recordColumn;
                    current = previous;
                    continue;
                }
                offset = pos;
                implicit = recordColumn - previous == 1;
            } else {
                // Appending at the end is implicit only when column directly follows the last
                // record, e.g. previous 4 and column 5.
                implicit = column - previous == 1;
            }
            found = false;
            break;
        }

        int oldSize;
        // A replaced record keeps its header form, so its column stays as before.
        if (found) {
            int code = buffer[offset] & 0xff;
            oldSize = (code & 8) != 0 ? 3 : 1;
            int kind = code & 7;
            if (kind == 1) {
                oldSize += 8;
            } else if (kind == 2) {
                int lengthAt = offset + oldSize;
                int length = LittleEndian.readUnsignedShort(lengthAt, buffer) & 0xffff;
                if (buffer[lengthAt + 2] == 1) {
                    length *= 2;
                }
                oldSize += length + 3;
            }
        } else {
            // A new record makes column the stored last column at bytes 8-9.
            System.arraycopy(LittleEndian.intToBytes(column), 0, buffer, 8, 2);
            oldSize = 0;
        }

        int newSize = implicit ? 1 : 3;
        if (type == 1) {
            newSize += 8;
        } else if (type == 2) {
            // Text adds its length, flag and encoded bytes to the record size.
            byte[] textBytes = ViewFinder.toStringBytes((String) value);
            newSize += 3;
            if (textBytes != null) {
                newSize += textBytes.length;
            }
        }
        resize(offset, oldSize, newSize);

        // The code byte is rewritten with only the kind, clearing any old high nibble; bit 8 is
        // added back for explicit headers.
        byte code = buffer[offset] = (byte) type;
        int headerSize;
        if (!implicit) {
            buffer[offset] = (byte) (code | 8);
            System.arraycopy(LittleEndian.intToBytes(column), 0, buffer, offset + 1, 2);
            headerSize = 3;
        } else {
            headerSize = 1;
        }

        switch (type) {
            case 1:
                System.arraycopy(LittleEndian.doubleToBytes((Double) value), 0, buffer, offset + headerSize, 8);
                break;

            case 2: {
                String text = (String) value;
                int dataStart = androidx.datastore.preferences.protobuf.i_2.copyBytes(offset, headerSize,
                        LittleEndian.intToBytes(text.length()), 0, buffer, 2, headerSize, 2);
                byte[] textBytes = ViewFinder.toStringBytes(text);
                if (textBytes != null) {
                    // flag byte: 1 when the text is stored with two bytes per character
                    buffer[offset + dataStart] = (byte) (textBytes.length != text.length() ? 1 : 0);
                    System.arraycopy(textBytes, 0, buffer, offset + dataStart + 1, textBytes.length);
                }
                break;
            }

            case 3:
                // Keeps the kind and column bit and sets the high nibble to the decodeLevel index
                // of the Byte value.
                buffer[offset] = (byte) ((buffer[offset] & 0xf) | ((decodeLevel((Byte) value) & 0xff) << 4));
                break;

            case 4:
                if ((Boolean) value) {
                    buffer[offset] |= 0x10;
                } else {
                    // Clearing keeps the low nibble, that is, the kind and the explicit-column
                    // bit.
                    buffer[offset] &= 0xf;
                }
                break;
        }
    }
}
