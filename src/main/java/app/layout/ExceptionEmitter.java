package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteSink;

/** Writes a pivot rule's record (0xF0): its field, axis and type, the count of its filters and its flags. */
public final class ExceptionEmitter {
    public final PivotRule rule;

    public ExceptionEmitter(PivotRule rule) {
        this.rule = rule;
    }

    public void write(ByteSink sink) {
        byte[] data = new byte[16];
        System.arraycopy(LittleEndian.shortToBytes(0xF0), 0, data, 0, 2);
        data[2] = 12;
        if (this.rule != null) {
            data[5] = (byte) this.rule.field;
            System.arraycopy(LittleEndian.shortToBytes(this.rule.axis | this.rule.type << 4), 0, data, 6, 2);
            System.arraycopy(LittleEndian.shortToBytes(this.rule.labels == null ? 0 : this.rule.labels.size()), 0, data, 12, 2);
            System.arraycopy(LittleEndian.shortToBytes(this.rule.flags), 0, data, 14, 2);
        }
        sink.writeBytes(data);
    }
}
