// Stand-in for the Play services ads fixed list over an array: y items. z is the empty list.
package com.google.android.gms.internal.ads;

public final class uz1 extends ry1 {
    public static final uz1 z = new uz1(new Object[0]);
    public final int y;
    private final Object[] items;

    public uz1(Object... items) {
        this.items = items;
        this.y = items.length;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return y;
    }
}
