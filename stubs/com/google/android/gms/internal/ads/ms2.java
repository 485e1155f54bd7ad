// Stand-in for a Play services ads video player's protected-content session, here one that has
// failed with the error it was made with.
package com.google.android.gms.internal.ads;

public final class ms2 {
    public final Exception error;

    public ms2(Exception error) {
        this.error = error;
    }
}
