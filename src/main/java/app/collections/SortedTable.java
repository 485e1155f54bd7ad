package app.collections;

import java.util.AbstractCollection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;

/** A map kept in the order of its comparator; values() gives the values in key order. */
public class SortedTable<K, V> extends TreeMap<K, V> {
    public SortedTable(Comparator<? super K> comparator) {
        super(comparator);
    }

    @Override
    public Values values() {
        return new Values();
    }

    /** The values in key order. */
    public final class Values extends AbstractCollection<V> {
        @Override
        public Iterator<V> iterator() {
            return new ValueIterator();
        }

        @Override
        public int size() {
            return SortedTable.this.size();
        }

        public final class ValueIterator implements Iterator<V> {
            private final Iterator<V> values = SortedTable.super.values().iterator();

            @Override
            public boolean hasNext() {
                return this.values.hasNext();
            }

            @Override
            public V next() {
                return this.values.next();
            }
        }
    }
}
