// Stand-in for a Play services ads native custom-format ad: its custom format id.
package com.google.android.gms.internal.ads;

public final class e51 {
    public final String formatId;

    public e51(String formatId) {
        this.formatId = formatId;
    }
}
