// Stand-in for the Play services ads copy of Tink's PrimitiveConstructor: the primitive of a key (b_5).
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public interface c92 {
    Object b_5(j20 key) throws GeneralSecurityException;
}
