package com.google.android.gms.internal.ads;

/** A callback the ads code and the engine classes that serve it implement. */
public interface ss1 {
    void b();
    void i_4(Object event);
    void l(ao aoVar);
}
