package util;

import app.util.ListUtil;

import java.util.List;

/** The list and text helpers of ListUtil under the names some writers call them by. */
public final class BytecodeUtils {
    public static int addEntry(Object item, List list) {
        return ListUtil.addTo(item, list);
    }

    public static String asString(Object value) {
        return ListUtil.asString(value);
    }

    public static void removeRange(List list, int index, int count) {
        ListUtil.removeRange(list, index, count);
    }

    /** The unsigned 16-bit value at offset, low byte first. */
    public static int readWordAt(int offset, byte[] bytes) {
        return app.bytes.LittleEndian.readUnsignedShort(offset, bytes) & 0xFFFF;
    }
}
