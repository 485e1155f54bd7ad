// Stand-in for a Play services scope of named values the measurement scripts run in: e() sets a
// name's value. The same class serves as the copy of Tink's AesEaxParameters builder: key size (g),
// IV size (d), a 16-byte tag (k) and variant (field d); n() checks them and builds the parameters.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class q20 {
    public final Map<String, Object> values = new HashMap<>();

    public void e(String name, Object value) {
        values.put(name, value);
    }
    private Integer keySize;
    private Integer ivSize;
    private Integer tagSize;
    public String d = "NO_PREFIX";

    public void g(int keySize) throws java.security.InvalidAlgorithmParameterException {
        if (keySize != 16 && keySize != 24 && keySize != 32) {
            throw new java.security.InvalidAlgorithmParameterException("Invalid key size " + keySize
                    + "; only 16-byte, 24-byte and 32-byte AES keys are supported");
        }
        this.keySize = keySize;
    }

    public void d(int ivSize) throws java.security.InvalidAlgorithmParameterException {
        if (ivSize != 12 && ivSize != 16) {
            throw new java.security.InvalidAlgorithmParameterException("Invalid IV size in bytes " + ivSize
                    + "; acceptable values have 12 or 16 bytes");
        }
        this.ivSize = ivSize;
    }

    public void k() {
        this.tagSize = 16;
    }

    public d52 n() throws java.security.GeneralSecurityException {
        if (keySize == null || ivSize == null || tagSize == null) {
            throw new java.security.GeneralSecurityException("Key size, IV size and tag size must be set");
        }
        return new d52(keySize, ivSize, tagSize, d);
    }
}
