package com.google.android.gms.internal.ads;

/** An ad's web view as its scripts see it: run a script (O), send a message (g), pause (d) and
 * resume (f). */
public interface gp0 {
    void O(String script);
    void g(String name, String message);
    void d();
    void f();
}
