package wf;

/** Kotlin's StringsKt: the string functions the code calls. */
public final class h_2 {
    private h_2() {
    }

    /** replace, case-sensitive */
    public static String D4(String text, String oldValue, String newValue) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, false);
    }

    /** startsWith, case-sensitive */
    public static boolean E4(String text, String prefix) {
        return kotlin.text.StringsKt.startsWith(text, prefix, false);
    }
}
