// Stand-in for the Play services ads copy of Tink's Bytes as the proto serializations keep their
// type URL: the URL's ASCII bytes.
package com.google.android.gms.internal.ads;

import java.nio.charset.StandardCharsets;

public final class y82 {
    public final byte[] a;

    public y82(String typeUrl) {
        this.a = typeUrl.getBytes(StandardCharsets.US_ASCII);
    }
}
