// Stand-in for the Play services ads copy of Tink's AesCtrHmacAeadKey builder: parameters (a), AES key
// bytes (b), HMAC key bytes (c) and id (d); a() checks them against each other and builds the key.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

import app.layout.KeyBytes;

public final class q42 {
    public x42 a;
    public KeyBytes b;
    public KeyBytes c;
    public Integer d;

    public r42 a() throws GeneralSecurityException {
        if (a == null) {
            throw new GeneralSecurityException("Cannot build without parameters");
        }
        if (b == null || c == null) {
            throw new GeneralSecurityException("Cannot build without key material");
        }
        if (a.a != b.A().length) {
            throw new GeneralSecurityException("AES key size mismatch");
        }
        if (a.b != c.A().length) {
            throw new GeneralSecurityException("HMAC key size mismatch");
        }
        boolean prefixed = !"NO_PREFIX".equals(a.e);
        if (prefixed && d == null) {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        }
        if (!prefixed && d != null) {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        }
        ke2 prefix = !prefixed ? u82.a : "TINK".equals(a.e) ? u82.b(d) : u82.a(d);
        return new r42(a, b, c, prefix, d);
    }
}
