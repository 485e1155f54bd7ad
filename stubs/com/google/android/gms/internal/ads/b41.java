// Stand-in for the media player's parsable byte array inside Play services ads: the data a,
// the read position b and the limit c, with big-endian reads that move the position.
package com.google.android.gms.internal.ads;

import java.util.Arrays;

public final class b41 {
    public byte[] a;
    public int b;
    public int c;

    public b41() {
        this.a = new byte[0];
    }

    /** A zeroed array of {@code limit} bytes, all readable. */
    public b41(int limit) {
        this.a = new byte[limit];
        this.c = limit;
    }

    /** Grows the data to at least {@code capacity} bytes, keeping what it holds. */
    public void e(int capacity) {
        if (capacity > this.a.length) {
            this.a = Arrays.copyOf(this.a, capacity);
        }
    }

    /** Reads {@code length} bytes into {@code target} from {@code offset} on. */
    public void f(int offset, byte[] target, int length) {
        System.arraycopy(this.a, this.b, target, offset, length);
        this.b += length;
    }

    /** Takes {@code data} as the array, readable from 0 up to {@code limit}. */
    public void h(int limit, byte[] data) {
        this.a = data;
        this.c = limit;
        this.b = 0;
    }

    /** Sets the limit. */
    public void i(int limit) {
        if (limit < 0 || limit > this.a.length) {
            throw new IllegalArgumentException("limit " + limit);
        }
        this.c = limit;
    }

    /** Sets the read position. */
    public void j(int position) {
        if (position < 0 || position > this.c) {
            throw new IllegalArgumentException("position " + position);
        }
        this.b = position;
    }

    /** Skips {@code count} bytes. */
    public void k(int count) {
        j(this.b + count);
    }

    /** Reads a 4-byte big-endian int. */
    public int q() {
        int value = (this.a[this.b] & 0xFF) << 24 | (this.a[this.b + 1] & 0xFF) << 16
                | (this.a[this.b + 2] & 0xFF) << 8 | (this.a[this.b + 3] & 0xFF);
        this.b += 4;
        return value;
    }

    /** Reads an unsigned byte. */
    public int v() {
        return this.a[this.b++] & 0xFF;
    }

    /** Reads an unsigned 3-byte big-endian value. */
    public int w() {
        int value = (this.a[this.b] & 0xFF) << 16 | (this.a[this.b + 1] & 0xFF) << 8 | (this.a[this.b + 2] & 0xFF);
        this.b += 3;
        return value;
    }

    /** Reads an unsigned 2-byte big-endian value. */
    public int y() {
        int value = (this.a[this.b] & 0xFF) << 8 | (this.a[this.b + 1] & 0xFF);
        this.b += 2;
        return value;
    }

    /** Empties the array to {@code limit} zeroed readable bytes from position 0, growing it when too small. */
    public void g(int limit) {
        if (this.a.length < limit) {
            this.a = new byte[limit];
        } else {
            Arrays.fill(this.a, 0, limit, (byte) 0);
        }
        this.b = 0;
        this.c = limit;
    }
}
