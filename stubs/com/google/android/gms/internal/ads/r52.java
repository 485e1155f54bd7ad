// Stand-in for the Play services ads AES-GCM-SIV key variant (how ciphertexts are prefixed): b the
// Tink prefix, c the crunchy one, d no prefix, the default.
package com.google.android.gms.internal.ads;

public final class r52 {
    public static final r52 b = new r52("TINK");
    public static final r52 c = new r52("CRUNCHY");
    public static final r52 d = new r52("NO_PREFIX");

    public final String a;

    private r52(String name) {
        this.a = name;
    }

    @Override
    public String toString() {
        return a;
    }
}
