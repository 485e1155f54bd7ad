// Stand-in for the Play services ads copy of Tink's Bytes: an immutable byte sequence (a key's output
// prefix, a secret's bytes); b gives a copy of them.
package com.google.android.gms.internal.ads;

public final class ke2 {
    private final byte[] bytes;

    public ke2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] b() {
        return bytes.clone();
    }
}
