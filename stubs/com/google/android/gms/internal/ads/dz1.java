// Stand-in for the Play services ads view of a random-access list with each item mapped through
// a function when read.
package com.google.android.gms.internal.ads;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

public final class dz1 extends AbstractList implements RandomAccess {
    private final List list;
    private final fw1 function;

    public dz1(List list, fw1 function) {
        this.list = list;
        this.function = function;
    }

    @Override
    public Object get(int index) {
        return function.apply(list.get(index));
    }

    @Override
    public int size() {
        return list.size();
    }
}
