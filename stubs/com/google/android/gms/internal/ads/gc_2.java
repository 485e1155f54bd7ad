// Stand-in for the Play services ads pool of byte buffers: b() lends a buffer of at least the
// given size, a() takes one back for reuse.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class gc_2 {
    private final List<byte[]> free = new ArrayList<>();

    public synchronized byte[] b(int size) {
        for (int i = 0; i < free.size(); i++) {
            if (free.get(i).length >= size) {
                return free.remove(i);
            }
        }
        return new byte[size];
    }

    public synchronized void a(byte[] buffer) {
        if (buffer != null) {
            free.add(buffer);
        }
    }
}
