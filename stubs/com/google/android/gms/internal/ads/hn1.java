// Stand-in for the Play services ads queue of reusable items: c holds the free items, d the one in
// use, e is 1 while the queue serves; b() takes the first free item into use when none is.
package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;

public final class hn1 {
    public final ArrayDeque<gn1> c = new ArrayDeque<>();
    public Object d;
    public int e = 1;

    public synchronized void b() {
        if (d == null && !c.isEmpty()) {
            d = c.pollFirst();
        }
    }
}
