// Stand-in for the Play services ads copy of Tink's AesEaxParameters: key size, IV size, tag size (all
// in bytes) and variant.
package com.google.android.gms.internal.ads;

public final class d52 extends f42 {
    public final int keySize;
    public final int ivSize;
    public final int tagSize;
    public final String variant;

    d52(int keySize, int ivSize, int tagSize, String variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
