package strings;

import app.util.ListUtil;

/**
 * The text a builder holds (ListUtil.toText), under the name the cell range code calls.
 */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    public static String build(StringBuilder builder) {
        return ListUtil.toText(builder);
    }
}
