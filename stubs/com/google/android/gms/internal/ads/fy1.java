// Stand-in for the Play services ads comparator over integer format values: an unset value (-1) comes
// first, the others in ascending order.
package com.google.android.gms.internal.ads;

import java.util.Comparator;

public final class fy1 implements Comparator<Integer> {
    @Override
    public int compare(Integer first, Integer second) {
        if (first == -1) {
            return second == -1 ? 0 : -1;
        }
        return second == -1 ? 1 : Integer.compare(first, second);
    }
}
