package com.google.android.gms.internal.ads;

/** A step the ads code runs once its state is ready (r). */
public interface d80 {
    void r();
}
