package com.google.android.gms.internal.ads;

/** A listener the ads code tells a value (V) and an on/off state (c). */
public interface uw {
    void V(Object value);
    void c(boolean on);
}
