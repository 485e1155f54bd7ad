// Stand-in for the Play services ads copy of Tink's LegacyProtoKey: a key known only by its proto
// serialization (C).
package com.google.android.gms.internal.ads;

public final class c82 extends j20 {
    public final k92 C;

    public c82(k92 serialization) {
        this.C = serialization;
    }
}
