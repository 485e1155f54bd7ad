package com.google.android.gms.internal.ads;

/** A callback the ads code and the engine classes that serve it implement. */
public interface j11 {
    void a();
    wa.a_2 d(com.google.android.gms.internal.ads.e40 request);
    void i_4(Object obj);
    void j(Object obj);
    void z(Throwable th);
}
