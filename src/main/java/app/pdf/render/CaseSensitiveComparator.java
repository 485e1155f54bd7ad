/*
 * Orders strings with String.compareTo, so case counts and upper-case ASCII sorts before
 * lower-case, and a null argument throws.
 */
package app.pdf.render;

import java.util.Comparator;

public final class CaseSensitiveComparator implements Comparator {
    public static final CaseSensitiveComparator INSTANCE = new CaseSensitiveComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((String) obj).compareTo((String) obj2);
    }
}
