// Stand-in for the Play services ads copy of Tink's KeyParser: reads a key back from its proto
// serialization.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public interface v72 {
    j20 e(k92 serialization) throws GeneralSecurityException;
}
