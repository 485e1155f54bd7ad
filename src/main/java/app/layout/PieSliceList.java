package app.layout;

import java.util.ArrayList;

/**
 * Lookups through get are type-checked; elements that are not entries read as null.
 */
public final class PieSliceList extends ArrayList {

    /** Element at {@code index}, or null when it is not a {@link PieSlice}. */
    public final PieSlice getEntry(int index) {
        Class<PieSlice> cls = PieSlice.class;
        Object object = super.get(index);
        return (PieSlice) (!cls.isInstance(object) ? null : object);
    }

    @Override
    public final Object get(int index) {
        return getEntry(index);
    }

    public final PieSlice getSlice(int index) {
        return getEntry(index);
    }
}
