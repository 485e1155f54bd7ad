// Stand-in for the Play services ads input stream over a byte array.
package com.google.android.gms.internal.ads;

import java.io.ByteArrayInputStream;

public final class ix1 extends ByteArrayInputStream {
    public ix1(byte[] bytes) {
        super(bytes);
    }
}
