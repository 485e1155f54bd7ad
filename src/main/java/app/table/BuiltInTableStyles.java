package app.table;

import app.util.ListUtil;

import java.util.Locale;
import java.util.Map;

/** Number formats' locale ids turned back into locales. */
public final class BuiltInTableStyles {
    private BuiltInTableStyles() {
    }

    /**
     * The locale of a Windows locale id: the language tag listed under the id, else under its
     * language's neutral id (the low ten bits); the root locale for an id not listed.
     */
    public static Locale localeFor(short lcid) {
        int id = lcid & 0xFFFF;
        String neutral = null;
        for (Map.Entry<String, Integer> entry : ListUtil.localeIds().entrySet()) {
            if (entry.getValue() == id) {
                return Locale.forLanguageTag(entry.getKey());
            }
            if (neutral == null && entry.getValue() == (id & 0x3FF)) {
                neutral = entry.getKey();
            }
        }
        return neutral == null ? Locale.ROOT : Locale.forLanguageTag(neutral);
    }
}
