package com.google.android.gms.internal.ads;

/** A listener the ads code tells a web view (n, v) and an on/off state (m). */
public interface no0 {
    void m(boolean on);
    void n(xm view);
    void v(xm view);
}
