package app.layout;

import app.io.ByteSink;
import app.text.ViewFinder;

/**
 * A sheet's name and value of user data as a BIGNAME record (0x0418): the name with its length in
 * characters, then the value's bytes; what does not fit in one record goes on in CONTINUEBIGNAME
 * records (0x043C).
 */
public final class LazyValueWriter {
    /** The most bytes one record holds after its header. */
    private static final int LIMIT = 8224;
    private final PrintArea area;

    public LazyValueWriter(PrintArea area) {
        this.area = area;
    }

    public void writeTo(ByteSink sink) {
        String name = this.area.name == null ? "" : this.area.name;
        byte[] value = this.area.value == null ? new byte[0] : this.area.value;
        byte[] head = new byte[2 + ViewFinder.byteLength(name)];
        ViewFinder.writeChars(0, name, head);
        int first = Math.min(value.length, LIMIT - head.length);
        sink.writeShort(0x0418);
        sink.writeShort(head.length + first);
        sink.write(head);
        sink.write(0, value, first);
        for (int offset = first; offset < value.length; offset += LIMIT) {
            int count = Math.min(LIMIT, value.length - offset);
            sink.writeShort(0x043C);
            sink.writeShort(count);
            sink.write(offset, value, count);
        }
    }
}
