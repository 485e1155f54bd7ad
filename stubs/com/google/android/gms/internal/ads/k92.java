// Stand-in for the Play services ads copy of Tink's ProtoKeySerialization: a key as its type URL (a),
// its serialized key message (c), its key material type (d, counted from 1: 2 symmetric, 5 remote),
// its output prefix type (e) and its id (f: none for raw keys).
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public final class k92 {
    public final String a;
    public final ze2 c;
    public final int d;
    public final md2 e;
    public final Integer f;

    private k92(String typeUrl, ze2 value, int keyMaterialType, md2 outputPrefixType, Integer id) {
        this.a = typeUrl;
        this.c = value;
        this.d = keyMaterialType;
        this.e = outputPrefixType;
        this.f = id;
    }

    public static k92 a(String typeUrl, ze2 value, int keyMaterialType, md2 outputPrefixType, Integer id)
            throws GeneralSecurityException {
        if (outputPrefixType == md2.RAW) {
            if (id != null) {
                throw new GeneralSecurityException("Keys with output prefix type raw should not have an id requirement.");
            }
        } else if (id == null) {
            throw new GeneralSecurityException("Keys with output prefix type different from raw should have an id requirement.");
        }
        return new k92(typeUrl, value, keyMaterialType, outputPrefixType, id);
    }
}
