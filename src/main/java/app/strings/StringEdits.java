package app.strings;

import app.text.StringUtil;

/** StringUtil's literal replace under the name the pivot layout calls. */
public final class StringEdits {
    public static String replace(String text, String target, String replacement) {
        return StringUtil.replace(text, target, replacement);
    }
}
