// Stand-in for the Play services ads copy of protobuf's literal ByteString: bytes held in an array.
package com.google.android.gms.internal.ads;

public final class xe2 extends ze2 {
    private final byte[] bytes;

    xe2(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int k() {
        return bytes.length;
    }

    @Override
    public byte[] c() {
        return bytes.clone();
    }
}
