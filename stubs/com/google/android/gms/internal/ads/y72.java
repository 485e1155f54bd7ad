// Stand-in for the Play services ads copy of Tink's KeySerializer: writes a key as its proto
// serialization.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public interface y72 {
    k92 b(j20 key) throws GeneralSecurityException;
}
