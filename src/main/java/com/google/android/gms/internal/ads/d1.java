package com.google.android.gms.internal.ads;

/** A callback the ads code and the engine classes that serve it implement. */
public interface d1 {
    void c(String message, Throwable error);
    void i_4(Object event);
    void j(Object event);
}
