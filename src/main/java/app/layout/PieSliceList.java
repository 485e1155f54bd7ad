package app.layout;

import java.util.ArrayList;

/**
 * Lookups through get are type-checked; elements that are not entries read as null.
 */
public final class PieSliceList extends ArrayList {

    /** Element at {@code index}, or null when it is not a {@link PropertySection}. */
    public final PropertySection getEntry(int index) {
        Class<PropertySection> cls = PropertySection.class;
        Object object = super.get(index);
        return (PropertySection) (!cls.isInstance(object) ? null : object);
    }

    @Override
    public final Object get(int index) {
        return getEntry(index);
    }

    public final PropertySection getSlice(int index) {
        return getEntry(index);
    }
}
