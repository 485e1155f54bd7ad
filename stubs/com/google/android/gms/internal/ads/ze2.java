// Stand-in for the Play services ads copy of protobuf's ByteString: w copies a range of bytes in,
// k gives the size, c copies the bytes out.
package com.google.android.gms.internal.ads;

import java.util.Arrays;

public abstract class ze2 {
    public static xe2 w(int offset, byte[] bytes, int length) {
        return new xe2(Arrays.copyOfRange(bytes, offset, offset + length));
    }

    public abstract int k();

    public abstract byte[] c();
}
