package com.google.android.gms.internal.ads;

/** A listener the ads code tells a name with the next id (b). */
public interface fm1 {
    void b(String name, int nextId);
}
