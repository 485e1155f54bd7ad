package com.google.android.gms.internal.ads;

/** A callback the ads code and the engine classes that serve it implement. */
public interface u22 {
    void j(Object obj);
    void z(Throwable error);
}
