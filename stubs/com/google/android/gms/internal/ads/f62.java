// Stand-in for the Play services ads copy of Tink's LegacyKmsAeadProtoSerialization: the type URL (a)
// and the mapping between output prefix types and the parameters' variants.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public final class f62 {
    public static final y82 a = new y82("type.googleapis.com/google.crypto.tink.KmsAeadKey");

    public static d62 a(md2 outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case TINK:
                return d62.a;
            case RAW:
                return d62.b;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.ordinal());
        }
    }

    public static md2 b(d62 variant) {
        return variant == d62.a ? md2.TINK : md2.RAW;
    }
}
