// Stand-in for a Play services ads pausable: pause (x) and resume (b) what it runs.
package com.google.android.gms.internal.ads;

public interface jf_2 {
    void b();

    void x();
}
