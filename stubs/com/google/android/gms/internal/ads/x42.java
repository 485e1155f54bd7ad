// Stand-in for the Play services ads copy of Tink's AesCtrHmacAeadParameters: AES key size (a), HMAC
// key size (b), IV size (c), tag size (d), variant (e: "TINK", "CRUNCHY", "NO_PREFIX") and HMAC hash (f).
package com.google.android.gms.internal.ads;

public final class x42 extends f42 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;
    public final String e;
    public final String f;

    public x42(int aesKeySize, int hmacKeySize, int ivSize, int tagSize, String variant, String hashType) {
        this.a = aesKeySize;
        this.b = hmacKeySize;
        this.c = ivSize;
        this.d = tagSize;
        this.e = variant;
        this.f = hashType;
    }
}
