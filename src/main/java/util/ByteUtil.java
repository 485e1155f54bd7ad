package util;

import app.util.ListUtil;

/**
 * The formula code's name for two of ListUtil's helpers: text of a value, an int written into bytes.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static String toText(Object value) {
        return ListUtil.toText(value);
    }

    public static void putInt(byte[] buffer, int offset, int value) {
        ListUtil.putInt(buffer, offset, value);
    }
}
