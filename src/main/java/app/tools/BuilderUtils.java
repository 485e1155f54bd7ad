package app.tools;

import app.util.ListUtil;
import java.util.List;

/**
 * ListUtil's toText and addItem under the name the sheet and record readers call.
 */
public final class BuilderUtils {
    private BuilderUtils() {
    }

    public static String toText(Object value) {
        return ListUtil.toText(value);
    }

    public static int addItem(Object item, List list) {
        return ListUtil.addItem(item, list);
    }
}
