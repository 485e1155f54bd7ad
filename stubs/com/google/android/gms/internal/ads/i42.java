// Stand-in for the Play services ads copy of Tink's Registry: a primitive for a key is made by the key
// manager registered for its type URL; the ads code registers none here, so every request fails as
// the registry fails for a type it does not know.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public final class i42 {
    public static Object a(sc2 keyData, Class<?> primitive) throws GeneralSecurityException {
        throw new GeneralSecurityException("No key manager found for key type " + keyData.typeUrl
                + ", see https://developers.google.com/tink/faq/registration_errors");
    }
}
