package util;

import app.util.ListUtil;

/** The text a builder holds, as the text sinks read it back (ListUtil.asString). */
public final class ChartDebugHelper {
    private ChartDebugHelper() {
    }

    public static String toText(StringBuilder buffer) {
        return ListUtil.asString(buffer);
    }
}
