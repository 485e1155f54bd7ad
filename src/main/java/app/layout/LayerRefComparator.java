package app.layout;

import java.util.Comparator;

/** Orders a sheet's notes by the row (index) they stand in, then by column (level). */
public final class LayerRefComparator implements Comparator<LayerRef> {
    @Override
    public int compare(LayerRef a, LayerRef b) {
        if (a.index != b.index) {
            return Integer.compare(a.index, b.index);
        }
        return Integer.compare(a.level, b.level);
    }
}
