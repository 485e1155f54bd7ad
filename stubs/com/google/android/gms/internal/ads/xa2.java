// Stand-in for the Play services ads copy of Tink's legacy full AEAD, which wraps the primitive the
// registry gives for a legacy key and the output prefix its ciphertexts start with; the registry
// stand-in (i42) gives none, so it is made only after a registry that knew the key type.
package com.google.android.gms.internal.ads;

public final class xa2 implements e42 {
    public final e42 primitive;
    public final byte[] outputPrefix;

    public xa2(e42 primitive, byte[] outputPrefix) {
        this.primitive = primitive;
        this.outputPrefix = outputPrefix;
    }
}
