// Stand-in for the Play services ads copy of Tink's OutputPrefixType: how a key's ciphertexts are
// prefixed, in the order of its protocol-buffer numbers.
package com.google.android.gms.internal.ads;

public enum md2 {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY
}
