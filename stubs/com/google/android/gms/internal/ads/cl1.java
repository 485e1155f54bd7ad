package com.google.android.gms.internal.ads;

/** A listener the ads code tells the session settings it got (c), and two events that carry nothing (d, f). */
public interface cl1 {
    void c(app.session.SessionConfig config);

    void d();

    void f();
}
