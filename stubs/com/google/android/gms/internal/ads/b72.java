// Stand-in for the Play services ads copy of Tink's AesGcmSivProtoSerialization: the type URL (a) and
// the parameters' variant of an output prefix type.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public final class b72 {
    public static final y82 a = new y82("type.googleapis.com/google.crypto.tink.AesGcmSivKey");

    public static r52 a(md2 outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case TINK:
                return r52.b;
            case CRUNCHY:
            case LEGACY:
                return r52.c;
            case RAW:
                return r52.d;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.ordinal());
        }
    }
}
