package com.google.android.gms.internal.ads;

/** A task the ads code runs against its peer in the other process (a). */
public interface pn1 {
    void a();
}
