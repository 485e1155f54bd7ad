// Stand-in for the Play services ads copy of Tink's ParametersParser: reads parameters back from the
// key template they were written as.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public interface w82 {
    f42 f(l92 serialization) throws GeneralSecurityException;
}
