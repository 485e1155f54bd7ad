/*
 * Reads and writes one font table-directory entry: a four-byte tag followed by checksum, offset
 * and length. Entries are ordered by tag.
 */
package app.pdf.render;

import app.font.FontInput;
import app.io.OutputTarget;

public final class TableRecord implements Comparable {
    public final String tag;
    public int checksum;
    public int offset;
    public int length;

    public TableRecord(FontInput reader) {
        tag = new String(reader.readBytes(4));
        this.checksum = reader.readInt();
        this.offset = reader.readInt();
        this.length = reader.readInt();
    }

    public final void writeRecord(ValueHolder writer) {
        for (int i = 0; i < this.tag.length(); i++) {
            ((OutputTarget) writer.payload).write((byte) (tag.charAt(i)));
        }
        // writeByte writes a whole int, so each of the three fields takes four bytes.
        writer.writeByte(checksum);
        writer.writeByte(offset);
        writer.writeByte(length);
    }

    @Override
    public final int compareTo(Object other) {
        // Strings compare by char value, so upper-case tags sort before lower-case ones.
        int result = tag.compareTo(((TableRecord) other).tag);
        return result;
    }
}
