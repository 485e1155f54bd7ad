// Stand-in for a Play services ads switch that is read once at start-up; off, as with no
// configuration loaded.
package com.google.android.gms.internal.ads;

public final class aq1 {
    private aq1() {
    }

    public static final Boolean a = Boolean.FALSE;
}
