// Stand-in for the Play services ads fixed list; w is the iterator an empty one starts from.
package com.google.android.gms.internal.ads;

import java.util.AbstractList;

public abstract class ry1 extends AbstractList<Object> {
    public static final py1 w = new py1();
}
