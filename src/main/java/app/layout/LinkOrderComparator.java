package app.layout;

import java.util.Comparator;

/**
 * Orders page breaks (LinkEntry) by position, then by the first cell they run from: the order the
 * .xls page break records list them in. kind names the break list (2: vertical breaks).
 */
public final class LinkOrderComparator implements Comparator {
    public final int kind;

    public LinkOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        LinkEntry left = (LinkEntry) first;
        LinkEntry right = (LinkEntry) second;
        if (left.position != right.position) {
            return left.position > right.position ? 1 : -1;
        }
        return Integer.compare(left.start, right.start);
    }
}
