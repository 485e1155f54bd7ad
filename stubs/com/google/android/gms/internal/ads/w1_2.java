// Stand-in for a track output of the Play services ads video extractor: e takes the track's
// format, f a sample's bytes (passed over here: nothing is played), c the sample's time and size.
package com.google.android.gms.internal.ads;

public class w1_2 {
    public f1_2 format;
    public int samples;

    public void e(f1_2 format) {
        this.format = format;
    }

    public void f(int length, b41 data) {
        data.k(length);
    }

    public void c(long timeUs, int flags, int size, int offset, Object cryptoData) {
        this.samples++;
    }
}
