// Stand-in for the Play services ads word hash used by its text fingerprints.
package com.google.android.gms.internal.ads;

public final class nj_2 {
    private nj_2() {
    }

    public static long a(String word) {
        return word.hashCode();
    }
}
