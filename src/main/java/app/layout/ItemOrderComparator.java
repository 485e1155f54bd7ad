/*
 * Sorts SortableItem values by ascending rank and breaks ties by each item's index in its own
 * list's items; equal rank and equal index compare as 0. Each tie costs up to four linear indexOf
 * scans.
 */
package app.layout;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        SortableItem lhsItem = (SortableItem) lhs;
        SortableItem rhsItem = (SortableItem) rhs;
        if (lhsItem.rank > rhsItem.rank) {
            return 1;
        }
        if (lhsItem.rank == rhsItem.rank) {
            if (lhsItem.list.items.indexOf(lhsItem) < rhsItem.list.items.indexOf(rhsItem)) {
                return -1;
            }
            if (lhsItem.list.items.indexOf(lhsItem) > rhsItem.list.items.indexOf(rhsItem)) {
                return 1;
            }
        } else {
            return -1;
        }
        return 0;
    }
}
