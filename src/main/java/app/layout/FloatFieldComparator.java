/*
 * Orders FloatEntry objects by ascending value; a NaN value compares equal to anything because
 * both tests fail.
 */
package app.layout;

import java.util.Comparator;

public final class FloatFieldComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        float f = ((FloatEntry) obj).value;
        float f2 = ((FloatEntry) obj2).value;
        if (f < f2) {
            return -1;
        }
        return f > f2 ? 1 : 0;
    }
}
