package app.layout;

import com.google.android.gms.internal.ads.x42;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

/**
 * The ads code's copy of Tink's AesCtrHmacAeadParameters builder: the AES and HMAC key sizes, the IV
 * and tag sizes (bytes), the HMAC hash and the variant; build checks the tag against the hash.
 */
public final class CipherParamsBuilder {
    private Integer aesKeySize;
    private Integer hmacKeySize;
    private Integer ivSize;
    private Integer tagSize;
    public String hashType;
    public String variant = "NO_PREFIX";

    public void setAesKeySize(int size) throws InvalidAlgorithmParameterException {
        if (size != 16 && size != 24 && size != 32) {
            throw new InvalidAlgorithmParameterException("Invalid key size " + size
                    + "; only 16-byte, 24-byte and 32-byte AES keys are supported");
        }
        aesKeySize = size;
    }

    public void setHmacKeySize(int size) throws InvalidAlgorithmParameterException {
        if (size < 16) {
            throw new InvalidAlgorithmParameterException("Invalid key size in bytes " + size + "; HMAC key must be at least 16 bytes");
        }
        hmacKeySize = size;
    }

    public void setIvSize(int size) throws GeneralSecurityException {
        if (size < 12 || size > 16) {
            throw new GeneralSecurityException("Invalid IV size in bytes " + size + "; IV size must be between 12 and 16 bytes");
        }
        ivSize = size;
    }

    public void setTagSize(int size) throws GeneralSecurityException {
        if (size < 10) {
            throw new GeneralSecurityException("Invalid tag size in bytes " + size + "; must be at least 10 bytes");
        }
        tagSize = size;
    }

    public x42 build() throws GeneralSecurityException {
        if (aesKeySize == null || hmacKeySize == null || ivSize == null || tagSize == null || hashType == null) {
            throw new GeneralSecurityException("AES key size, HMAC key size, IV size, tag size and hash type must be set");
        }
        int maxTag = "SHA1".equals(hashType) ? 20 : "SHA224".equals(hashType) ? 28 : "SHA256".equals(hashType) ? 32
                : "SHA384".equals(hashType) ? 48 : 64;
        if (tagSize > maxTag) {
            throw new GeneralSecurityException("Invalid tag size in bytes " + tagSize + "; can be at most " + maxTag
                    + " bytes for " + hashType);
        }
        return new x42(aesKeySize, hmacKeySize, ivSize, tagSize, variant, hashType);
    }
}
