package com.google.android.gms.internal.ads;

/** A callback the ads code and the engine classes that serve it implement. */
public interface ba_2 {
    void b(b41 buffer);
    void c(j91 source, com.google.android.gms.internal.ads.c1_2 output, ma_2 generator);
    void i_4(Object obj);
}
