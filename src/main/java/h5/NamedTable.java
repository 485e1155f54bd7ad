package h5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/** Values under unique names, kept and iterated in the order they were put. */
public final class NamedTable implements Iterable {
    public int count;
    private final ArrayList entries = new ArrayList();
    private final HashMap indexes = new HashMap();

    /** The position of the name, or -1. */
    public final int indexOf(String name) {
        Integer index = (Integer) indexes.get(name);
        return index == null ? -1 : index;
    }

    /** Sets the value of the name, adding it at the end when it is new. */
    public final void put(String name, Object value) {
        int index = indexOf(name);
        if (index >= 0) {
            ((NamedEntry) entries.get(index)).value = value;
            return;
        }
        indexes.put(name, count);
        entries.add(new NamedEntry(name, value));
        count++;
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator();
    }

    public final class EntryIterator implements Iterator {
        private int position;

        @Override
        public final boolean hasNext() {
            return position < count;
        }

        @Override
        public final Object next() {
            return entries.get(position++);
        }
    }
}
