package com.google.android.gms.internal.ads;

/** A listener the ads code tells a value (V), an on/off state (c) and an event's extra (k0). */
public interface uw {
    void V(Object value);
    void c(boolean on);
    void k0(Object extra);
}
