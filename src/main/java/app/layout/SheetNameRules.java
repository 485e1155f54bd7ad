package app.layout;

import app.text.StringUtil;

/** When a sheet name must be quoted in a reference. */
public final class SheetNameRules {
    private SheetNameRules() {
    }

    public static boolean needsQuotes(String sheetName) {
        return StringUtil.needsQuotes(sheetName);
    }
}
