// Stand-in for the Play services ads copy of Tink's LegacyKmsAeadKey: its parameters (C) and id (E);
// f makes one, with an id exactly when the variant prefixes ciphertexts.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public final class c62 extends j20 {
    public final e62 C;
    public final Integer E;

    private c62(e62 parameters, Integer id) {
        this.C = parameters;
        this.E = id;
    }

    public static c62 f(e62 parameters, Integer id) throws GeneralSecurityException {
        boolean prefixed = parameters.b != d62.b;
        if (prefixed && id == null) {
            throw new GeneralSecurityException("For given Variant " + parameters.b + " the value of idRequirement must be non-null");
        }
        if (!prefixed && id != null) {
            throw new GeneralSecurityException("For given Variant NO_PREFIX the value of idRequirement must be null");
        }
        return new c62(parameters, id);
    }
}
