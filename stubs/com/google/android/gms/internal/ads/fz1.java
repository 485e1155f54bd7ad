// Stand-in for the Play services ads view of a sequential list with each item mapped through a
// function when read.
package com.google.android.gms.internal.ads;

import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class fz1 extends AbstractSequentialList {
    private final List list;
    private final fw1 function;

    public fz1(List list, fw1 function) {
        this.list = list;
        this.function = function;
    }

    @Override
    public ListIterator listIterator(int index) {
        ListIterator inner = list.listIterator(index);
        return new ListIterator() {
            public boolean hasNext() { return inner.hasNext(); }
            public Object next() { return function.apply(inner.next()); }
            public boolean hasPrevious() { return inner.hasPrevious(); }
            public Object previous() { return function.apply(inner.previous()); }
            public int nextIndex() { return inner.nextIndex(); }
            public int previousIndex() { return inner.previousIndex(); }
            public void remove() { inner.remove(); }
            public void set(Object o) { throw new UnsupportedOperationException(); }
            public void add(Object o) { throw new UnsupportedOperationException(); }
        };
    }

    @Override
    public int size() {
        return list.size();
    }
}
