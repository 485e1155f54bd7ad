// Stand-in for a Play services ads listener of an image web view: loaded (c) or failed with an error (b).
package com.google.android.gms.internal.ads;

public interface z70 {
    void c();

    void b(p81 error);
}
