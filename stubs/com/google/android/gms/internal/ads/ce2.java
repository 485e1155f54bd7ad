// Stand-in for the Play services ads copy of Tink's engine factory: the engine (a message digest, a
// cipher) of an algorithm from a provider, or from the first that has it (c).
package com.google.android.gms.internal.ads;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public interface ce2 {
    Object c(String algorithm, Provider provider) throws NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException;
}
