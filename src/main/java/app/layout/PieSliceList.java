package app.layout;

import java.util.ArrayList;

/**
 * Lookups through get are type-checked; elements that are not entries read as null.
 */
public final class PieSliceList extends ArrayList {

    /** Element at {@code index}, or null when it is not a {@link SliceEntry}. */
    public final SliceEntry getEntry(int index) {
        Class<SliceEntry> cls = SliceEntry.class;
        Object object = super.get(index);
        return (SliceEntry) (!cls.isInstance(object) ? null : object);
    }

    @Override
    public final Object get(int index) {
        return getEntry(index);
    }
}
