// Stand-in for Firebase Remote Config: ConfigFetchHandler; g keeps the fetch metadata, j the
// backoff durations in minutes.
package com.google.firebase.remoteconfig.internal;

public final class b_2 {
    public static final int[] j = {2, 4, 8, 16, 32, 64, 128, 256};

    public final c_2 g;

    public b_2(c_2 metadata) {
        this.g = metadata;
    }
}
