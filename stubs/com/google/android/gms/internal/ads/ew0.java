// Stand-in for a Play services ads ad whose refresh timers (g) are paused while it is hidden.
package com.google.android.gms.internal.ads;

public final class ew0 {
    public final tn0 g;

    public ew0(tn0 timers) {
        this.g = timers;
    }
}
