package app.layout;

import app.bytes.LittleEndian;

/**
 * The state of reading one pivot cache stream of an .xls file (the cache storage's stream the
 * table's cache id names): the cache filled, the sheet of the table, the record stream, the type
 * of the record read last (opcode) and its body (data), and the counts the cache's header gives.
 */
public final class PivotCacheParser {
    public EncodedRecord cache;
    public Worksheet worksheet;
    public RecordStreamReader reader;
    public final byte[] opcodeBuffer = new byte[2];
    public int opcode;
    public byte[] data;
    public int recordLength;
    public int recordCount;
    public int fieldCount;

    /** Reads the size and body of the record whose type was just read. */
    public final void loadRecord() {
        this.recordLength = this.reader.readOpcode(this.opcodeBuffer) & 0xFFFF;
        this.data = new byte[this.recordLength];
        this.reader.readFully(this.data);
    }

    /** The date a date record (year, month, day, hour, minute, second) holds. */
    public final CalendarSystem readDate() {
        byte[] d = this.data;
        return new CalendarSystem(LittleEndian.readUnsignedShort(0, d) & 0xFFFF, LittleEndian.readUnsignedShort(2, d) & 0xFFFF,
                d[4] & 0xFF, d[5] & 0xFF, d[6] & 0xFF, d[7] & 0xFF);
    }

    /** Steps over the run of records of the type at the reader's position (the cache's item blocks). */
    public final void skipBlock() {
        int type = this.reader.readOpcode(this.opcodeBuffer) & 0xFFFF;
        int next = type;
        while (next == type && !this.reader.atEnd) {
            this.reader.skip(this.reader.readOpcode(this.opcodeBuffer) & 0xFFFF);
            if (this.reader.atEnd) {
                return;
            }
            next = this.reader.readOpcode(this.opcodeBuffer) & 0xFFFF;
        }
        if (next != type) {
            this.reader.skip(-2);
        }
    }
}
