// Stand-in for the Play services ads copy of Tink's AesCtrHmacAeadProtoSerialization: the type URL (a)
// and the mappings between the protocol-buffer hash numbers and output prefix types and the
// parameters' hash types and variants.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public final class v62 {
    public static final y82 a = new y82("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey");
    private static final String[] HASHES = {null, "SHA1", "SHA384", "SHA256", "SHA512", "SHA224"};

    public static String a(int hash) throws GeneralSecurityException {
        if (hash <= 0 || hash >= HASHES.length) {
            throw new GeneralSecurityException("Unable to parse HashType: " + hash);
        }
        return HASHES[hash];
    }

    public static String b(md2 outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case TINK:
                return "TINK";
            case CRUNCHY:
            case LEGACY:
                return "CRUNCHY";
            case RAW:
                return "NO_PREFIX";
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.ordinal());
        }
    }

    public static pc2 c(x42 parameters) throws GeneralSecurityException {
        for (int hash = 1; hash < HASHES.length; hash++) {
            if (HASHES[hash].equals(parameters.f)) {
                return new pc2(hash, parameters.d);
            }
        }
        throw new GeneralSecurityException("Unable to serialize HashType " + parameters.f);
    }

    public static md2 d(String variant) throws GeneralSecurityException {
        if ("TINK".equals(variant)) {
            return md2.TINK;
        }
        if ("CRUNCHY".equals(variant)) {
            return md2.CRUNCHY;
        }
        if ("NO_PREFIX".equals(variant)) {
            return md2.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
}
