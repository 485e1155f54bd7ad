// Stand-in for the Play services ads fixed-list builder: c adds an item, h gives the list.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

public final class oy1 {
    private final ArrayList<Object> items = new ArrayList<>();

    public oy1 c(Object item) {
        items.add(item);
        return this;
    }

    public uz1 h() {
        return new uz1(items.toArray());
    }
}
