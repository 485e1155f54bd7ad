package gf;

import java.util.Collection;

/** Kotlin's CollectionsKt: the collection functions the code calls. */
public final class h_2 {
    private h_2() {
    }

    /** joinToString; the mask says which of prefix, postfix and transform take their defaults. */
    public static String S1(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            kotlin.jvm.functions.Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(items, separator,
                (mask & 4) != 0 ? "" : prefix, (mask & 8) != 0 ? "" : postfix, -1, "...",
                (mask & 32) != 0 ? null : transform);
    }

    /** toCollection: adds every item to the destination and returns it. */
    public static <T, C extends Collection<? super T>> C U1(Iterable<? extends T> items, C destination) {
        return kotlin.collections.CollectionsKt.toCollection(items, destination);
    }
}
