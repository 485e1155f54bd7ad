package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteSink;

/**
 * The pivot cache's additional-information records (0x864): a class (3: the cache) and a type
 * (0: its id, 0x34: the version it was last refreshed by, 0xFF: the end of the class), after the
 * old future-record header (its record type and flags, four bytes), as SheetReader reads them.
 */
public final class TextUtilChecks {
    private TextUtilChecks() {
    }

    /** A record the reader kept as it was. */
    public static void writeNode(ByteSink sink, byte[] block) {
        sink.writeBytes(block);
    }

    /**
     * One record of class sxc and type sxd: the cache's id (type 0) or its version (type 0x34)
     * follow the header; data, when given, is written as it is instead.
     */
    public static void writeSpan(ByteSink sink, int sxc, int sxd, byte[] data, EncodedRecord record, Object extra) {
        byte[] payload = data;
        if (payload == null) {
            if (sxd == 0) {
                payload = LittleEndian.intToBytes(record.rowNo);
            } else if (sxd == 0x34) {
                payload = new byte[] {3, 3, 0, 0, 0, 0, 0, 0};
            } else {
                payload = new byte[0];
            }
        }
        byte[] bytes = new byte[4 + 4 + 4 + payload.length];
        System.arraycopy(LittleEndian.shortToBytes(0x864), 0, bytes, 0, 2);
        System.arraycopy(LittleEndian.shortToBytes(bytes.length - 4), 0, bytes, 2, 2);
        System.arraycopy(LittleEndian.shortToBytes(0x864), 0, bytes, 4, 2);
        bytes[8] = (byte) sxc;
        bytes[9] = (byte) sxd;
        System.arraycopy(payload, 0, bytes, 12, payload.length);
        sink.writeBytes(bytes);
    }
}
