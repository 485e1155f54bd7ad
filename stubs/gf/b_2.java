package gf;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Kotlin's ArrayAsCollection: an array seen as a collection, as listOf and arrayListOf take their
 * arguments.
 */
public final class b_2<T> extends AbstractCollection<T> {
    public final T[] v;
    public final boolean w;

    public b_2(T[] values, boolean isVarargs) {
        this.v = values;
        this.w = isVarargs;
    }

    @Override
    public Iterator<T> iterator() {
        return Arrays.asList(v).iterator();
    }

    @Override
    public int size() {
        return v.length;
    }

    /** A varargs Object[] is handed over as it is; any other array is copied to an Object[]. */
    @Override
    public Object[] toArray() {
        if (w && v.getClass() == Object[].class) {
            return v;
        }
        return Arrays.copyOf(v, v.length, Object[].class);
    }
}
