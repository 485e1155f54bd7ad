// Stand-in for the Play services ads copy of Tink's LegacyKmsEnvelopeAeadProtoSerialization: the type
// URL (a), the key format its parameters are written as (b) and the output prefix type of a variant (c).
package com.google.android.gms.internal.ads;

public final class k62 {
    public static final y82 a = new y82("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey");

    public static ld2 b(g62.Parameters parameters) {
        return new ld2(parameters.kekUri, parameters.dekTemplate);
    }

    public static md2 c(String variant) {
        return "TINK".equals(variant) ? md2.TINK : md2.RAW;
    }
}
