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
}
