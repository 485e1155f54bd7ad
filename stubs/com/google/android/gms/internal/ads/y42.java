// Stand-in for the Play services ads copy of Tink's AesEaxKey builder: parameters (a), key bytes (b)
// and id (c); a() checks them and builds the key.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

import app.layout.KeyBytes;

public final class y42 {
    public d52 a;
    public KeyBytes b;
    public Integer c;

    public Key a() throws GeneralSecurityException {
        if (a == null || b == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        if (a.keySize != b.A().length) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        boolean prefixed = !"NO_PREFIX".equals(a.variant);
        if (prefixed != (c != null)) {
            throw new GeneralSecurityException(prefixed
                    ? "Cannot create key without ID requirement with parameters with ID requirement"
                    : "Cannot create key with ID requirement with parameters without ID requirement");
        }
        ke2 prefix = !prefixed ? u82.a : "TINK".equals(a.variant) ? u82.b(c) : u82.a(c);
        return new Key(a, b, prefix, c);
    }

    /** The AES-EAX key: parameters, key bytes, output prefix and id. */
    public static final class Key extends j20 {
        public final d52 parameters;
        public final KeyBytes key;
        public final ke2 outputPrefix;
        public final Integer id;

        Key(d52 parameters, KeyBytes key, ke2 outputPrefix, Integer id) {
            this.parameters = parameters;
            this.key = key;
            this.outputPrefix = outputPrefix;
            this.id = id;
        }
    }
}
