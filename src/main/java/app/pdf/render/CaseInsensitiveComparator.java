/*
 * Orders strings without regard to letter case, and the shared INSTANCE holds no state. Both
 * strings are walked char by char. ASCII letters are folded with a bit flip, and other characters
 * fall back to Character case mapping. When one string is a prefix of the other, the difference in
 * length decides the order.
 */
package app.pdf.render;

import java.util.Comparator;

public final class CaseInsensitiveComparator implements Comparator {
    public static final CaseInsensitiveComparator INSTANCE = new CaseInsensitiveComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i;
        int i2;
        // The same reference, including two nulls, is equal, and a null sorts before any string.
        if (obj == obj2) {
            return 0;
        }
        if (obj == null) {
            return -1;
        }
        if (obj2 == null) {
            return 1;
        }
        // Non-null arguments must be Strings, or the cast throws ClassCastException.
        String str = (String) obj;
        String str2 = (String) obj2;
        int length = str.length();
        int length2 = str2.length();
        int i3 = 0;
        int i4 = 0;
        while (true) {
            if (i3 >= length || i4 >= length2) {
                break;
            }
            int charAt = str.charAt(i3);
            int charAt2 = str2.charAt(i4);
            // When both chars are ASCII, a lower-case a–z becomes upper-case by flipping bit 32,
            // e.g. 'a' (97) ^ 32 gives 'A' (65).
            if ((charAt | charAt2) <= 127) {
                if (charAt >= 97 && charAt <= 122) {
                    charAt ^= 32;
                }
                if (charAt2 >= 97 && charAt2 <= 122) {
                    charAt2 ^= 32;
                }
                if (charAt != charAt2) {
                    return charAt - charAt2;
                }
            } else if (charAt != charAt2) {
                // Outside ASCII, two chars match if their upper-case forms agree or their
                // lower-cased upper forms agree. The value returned is the difference of those
                // lower-case forms.
                char upperCase = Character.toUpperCase((char) charAt);
                char upperCase2 = Character.toUpperCase((char) charAt2);
                if (upperCase != upperCase2 && (i = (int) Character.toLowerCase(upperCase)) != (i2 = (int) Character.toLowerCase(upperCase2))) {
                    return i - i2;
                }
            }
            i3++;
            i4++;
        }
        // When every compared char matches, the shorter string sorts first, e.g. "ab" against
        // "ABC" gives 2 - 3 = -1.
        return length - length2;
    }
}
