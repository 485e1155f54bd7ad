package app.layout;

import java.util.Comparator;

/** Orders the runs of a rich text (ClassEnv) by where they start; kind 0 is the only order. */
public final class SegmentComparator implements Comparator<Object> {
    public final int kind;

    public SegmentComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(((ClassEnv) a).start, ((ClassEnv) b).start);
    }
}
