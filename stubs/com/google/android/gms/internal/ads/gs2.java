// Stand-in for the Play services ads video player's failed protected-content session error.
package com.google.android.gms.internal.ads;

public final class gs2 extends Exception {
    public gs2(Throwable cause) {
        super(cause);
    }
}
