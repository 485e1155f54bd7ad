// Stand-in for the Play services ads video player's subtitle parser factory: whether it reads a
// format (m), how it hands on cues (j) and the parser for a format (n).
package com.google.android.gms.internal.ads;

public interface d7_2 {
    e7_2 n(f1_2 format);

    boolean m(f1_2 format);

    int j(f1_2 format);
}
