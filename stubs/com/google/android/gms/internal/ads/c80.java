package com.google.android.gms.internal.ads;

/** A callback the ads code and the engine classes that serve it implement. */
public interface c80 {
    void a();
    void i_4(Object obj);
    void j(Object obj);
    void z(Throwable th);
}
