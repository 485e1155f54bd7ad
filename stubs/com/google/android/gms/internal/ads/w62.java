// Stand-in for the Play services ads copy of Tink's AesEaxProtoSerialization: the type URL (a) and the
// parameters' variant of an output prefix type.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public final class w62 {
    public static final y82 a = new y82("type.googleapis.com/google.crypto.tink.AesEaxKey");

    public static String a(md2 outputPrefixType) throws GeneralSecurityException {
        return v62.b(outputPrefixType);
    }
}
