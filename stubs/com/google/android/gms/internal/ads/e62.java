// Stand-in for the Play services ads copy of Tink's LegacyKmsAeadParameters: the key URI (a) and the
// variant (b).
package com.google.android.gms.internal.ads;

public final class e62 extends f42 {
    public final String a;
    public final d62 b;

    public e62(String keyUri, d62 variant) {
        this.a = keyUri;
        this.b = variant;
    }
}
