package com.google.android.gms.internal.ads;

/** A callback the ads code and the engine classes that serve it implement. */
public interface ex2 {
    uz1 b(int index, com.google.android.gms.internal.ads.h40 group, int[] supports);
}
