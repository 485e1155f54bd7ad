// Stand-in for the Play services ads AES-GCM-SIV key parameters: the key size in bytes and the variant.
package com.google.android.gms.internal.ads;

public final class s52 extends f42 {
    public final int a;
    public final r52 b;

    public s52(int keySizeBytes, r52 variant) {
        this.a = keySizeBytes;
        this.b = variant;
    }
}
