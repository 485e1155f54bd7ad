// Stand-in for the Play services ads bit reader over the byte array a: g() sets the bit position,
// c() reads the next bits as an unsigned number (most significant first), i() skips bits.
package com.google.android.gms.internal.ads;

public final class h31 {
    public final byte[] a;
    private int position;

    public h31(int length, byte[] data) {
        this.a = data;
    }

    public void g(int bitPosition) {
        position = bitPosition;
    }

    public int c(int bits) {
        int value = 0;
        for (int i = 0; i < bits; i++, position++) {
            value = value << 1 | (a[position >> 3] >> (7 - (position & 7))) & 1;
        }
        return value;
    }

    public void i(int bits) {
        position += bits;
    }
}
