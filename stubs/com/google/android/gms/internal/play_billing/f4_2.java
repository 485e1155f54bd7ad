// Stand-in for Google Play Billing: the unchangeable list the flow params keep their products in;
// o makes one.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class f4_2 extends AbstractList<Object> {
    private final List<Object> items;

    private f4_2(Collection<?> items) {
        this.items = new ArrayList<>(items);
    }

    public static f4_2 o(Collection<?> items) {
        return new f4_2(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
