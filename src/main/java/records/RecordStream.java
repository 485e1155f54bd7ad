package records;

/**
 * The records of a binary workbook part (.xlsb) one after another: each a record type of one or
 * two bytes and a length of one to four bytes, both stored seven bits a byte with the high bit
 * telling that another byte follows, then as many bytes of data as the length says.
 */
public final class RecordStream {
    private final byte[] data;
    private int position;

    public RecordStream(byte[] data) {
        this.data = data;
    }

    /** The type of the next record; -1 at the end of the part. */
    public int readRecordType() {
        if (position >= data.length) {
            return -1;
        }
        return readVarint(2);
    }

    /** The length of the record whose type was just read. */
    public int readRecordLength() {
        return readVarint(4);
    }

    /** The data of the record whose type was just read (its length, then as many bytes). */
    public byte[] readBytes() {
        int length = readRecordLength();
        byte[] bytes = new byte[length];
        System.arraycopy(data, position, bytes, 0, length);
        position += length;
        return bytes;
    }

    public void skip(int count) {
        position += count;
    }

    public void skip(long count) {
        position += (int) count;
    }

    private int readVarint(int maxBytes) {
        int value = 0;
        for (int i = 0; i < maxBytes; i++) {
            int b = data[position++] & 0xff;
            value |= (b & 0x7f) << (7 * i);
            if ((b & 0x80) == 0) {
                break;
            }
        }
        return value;
    }
}
