package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteSink;
import app.text.ViewFinder;

/**
 * A pivot cache field's record (0xC7): its flags, its counts of shared items (items), group items
 * (bounds) and items written (cells), then its name.
 */
public final class LookupWriter {
    public final Column column;

    public LookupWriter(Column column) {
        this.column = column;
    }

    public void write(ByteSink sink) {
        String name = this.column.name == null ? "" : this.column.name;
        byte[] data = new byte[4 + 14 + 2 + ViewFinder.encodedLength(name)];
        System.arraycopy(LittleEndian.shortToBytes(0xC7), 0, data, 0, 2);
        System.arraycopy(LittleEndian.shortToBytes(data.length - 4), 0, data, 2, 2);
        System.arraycopy(LittleEndian.shortToBytes(this.column.flags), 0, data, 4, 2);
        System.arraycopy(LittleEndian.shortToBytes(size(this.column.items)), 0, data, 10, 2);
        System.arraycopy(LittleEndian.shortToBytes(size(this.column.bounds)), 0, data, 12, 2);
        System.arraycopy(LittleEndian.shortToBytes(size(this.column.cells)), 0, data, 16, 2);
        System.arraycopy(LittleEndian.shortToBytes(name.length()), 0, data, 18, 2);
        ViewFinder.writeString(20, name, data);
        sink.writeBytes(data);
    }

    private static int size(java.util.ArrayList list) {
        return list == null ? 0 : list.size();
    }
}
