// Stand-in for the Play services ads video player's input over a byte array: d is the read
// position and f the peek position. G() reads bytes into a buffer at an offset, i() skips;
// both fail past the end.
package com.google.android.gms.internal.ads;

public class t0_2 {
    private final byte[] data;
    public long d;
    public int f;

    public t0_2(byte[] data) {
        this.data = data;
    }

    public boolean G(int offset, int length, boolean allowEndOfInput, byte[] target) {
        if (d + length > data.length) {
            if (allowEndOfInput && d == data.length) {
                return false;
            }
            throw new IndexOutOfBoundsException("past the end of the input");
        }
        System.arraycopy(data, (int) d, target, offset, length);
        d += length;
        return true;
    }

    public void i(int length) {
        if (d + length > data.length) {
            throw new IndexOutOfBoundsException("past the end of the input");
        }
        d += length;
    }
}
