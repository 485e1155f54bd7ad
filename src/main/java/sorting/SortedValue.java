package sorting;

import java.util.Comparator;
import java.util.TreeMap;

/** Values under keys kept in the order of the comparator given at construction. */
public class SortedValue extends TreeMap {
    public SortedValue(Comparator comparator) {
        super(comparator);
    }
}
