// Stand-in for the Play services ads output stream that takes its buffer from a pool and gives it
// back when closed.
package com.google.android.gms.internal.ads;

import java.io.ByteArrayOutputStream;

public final class pc_2 extends ByteArrayOutputStream {
    private final gc_2 pool;

    public pc_2(gc_2 pool, int size) {
        super(0);
        this.pool = pool;
        this.buf = pool.b(Math.max(size, 256));
    }

    @Override
    public void close() {
        pool.a(buf);
        buf = new byte[0];
    }
}
