package app.layout;

import java.util.ArrayList;

/**
 * The workbook's drawing-group state: the last drawing id handed out (count), the shape-id
 * clusters (list: cluster i holds the ids (i + 1) * 1024 to (i + 1) * 1024 + 1023 for one
 * drawing) and the range: first the highest shape id in use, second the shapes saved, third the
 * drawings saved.
 */
public class IdCounterState implements SlotAllocator {
    /** A shape-id cluster: the drawing it belongs to (id) and how many of its ids are used (kind). */
    public static final class Cluster {
        public int id;
        public int kind;
    }

    public int count;
    public final ArrayList list = new ArrayList();
    public final IntTriple range = new IntTriple();

    /** The first shape id of the cluster added last. */
    public final int nextValue() {
        return list.size() * 1024;
    }

    @Override
    public final int findSlot(int drawingId, int n) {
        for (int i = 0; i < list.size(); i++) {
            Cluster cluster = (Cluster) list.get(i);
            if (cluster.id == drawingId && cluster.kind + n <= 1024) {
                return take(i, cluster, n);
            }
        }
        // The drawing's clusters are full (or it has none): it gets a new one.
        Cluster cluster = new Cluster();
        cluster.id = drawingId;
        list.add(cluster);
        return take(list.size() - 1, cluster, n);
    }

    private int take(int index, Cluster cluster, int n) {
        int id = (index + 1) * 1024 + cluster.kind;
        cluster.kind += n;
        range.second += n;
        if (id + n - 1 > range.first) {
            range.first = id + n - 1;
        }
        return id;
    }
}
