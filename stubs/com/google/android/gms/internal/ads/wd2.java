// Stand-in for the Play services ads copy of Tink's AES-GCM-SIV primitive: the key bytes and the
// prefix its ciphertexts start with.
package com.google.android.gms.internal.ads;

public final class wd2 implements e42 {
    public final byte[] key;
    public final ke2 outputPrefix;

    public wd2(byte[] key, ke2 outputPrefix) {
        this.key = key.clone();
        this.outputPrefix = outputPrefix;
    }
}
