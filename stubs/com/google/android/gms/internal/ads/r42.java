// Stand-in for the Play services ads copy of Tink's AesCtrHmacAeadKey: parameters (C), AES key bytes
// (D), HMAC key bytes (E), output prefix (F) and id (G).
package com.google.android.gms.internal.ads;

import app.layout.KeyBytes;

public final class r42 extends j20 {
    public final x42 C;
    public final KeyBytes D;
    public final KeyBytes E;
    public final ke2 F;
    public final Integer G;

    r42(x42 parameters, KeyBytes aesKey, KeyBytes hmacKey, ke2 outputPrefix, Integer id) {
        this.C = parameters;
        this.D = aesKey;
        this.E = hmacKey;
        this.F = outputPrefix;
        this.G = id;
    }
}
