package app.layout;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.config.RuntimeFlags;

/**
 * Cipher wrapper for AES FIPS or regular version.
 */
public final class AesCipher {
    // Cipher transformation and provider name chosen when the class is loaded.
    public static final String transformation;
    public static final String providerName;

    static {
        // NoPadding is kept for the FIPS provider and when no provider loads; AES/CBC/NoPadding
        // requires input that is a multiple of the 16-byte block.
        String t = "AES/CBC/NoPadding";
        String p = null;
        try {
            // Try setup FIPS lib.
            Security.addProvider((Provider) Class.forName("org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider").newInstance());
            p = "BCFIPS";
            int level = RuntimeFlags.level;
        } catch ( Throwable e1) {
            try {
                // Try setup regular lib.
                Security.addProvider((Provider) Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider").newInstance());
                p = "BC";
                int level = RuntimeFlags.level;
                // Only the bundled "BC" provider is paired with ZeroBytePadding.
                t = "AES/CBC/ZeroBytePadding";
            } catch (Throwable e2) {
                // If neither provider loads, providerName stays null and crypt uses the platform's
                // default provider lookup.
                int level = RuntimeFlags.level;
            }
        }

        transformation = t;
        providerName = p;
    }

    /**
     * Returns the encrypted or decrypted message for the given input.
     *
     * @param mode specifies the opmode (Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE)
     * @param iv specifies the IV
     * @param key the AES key
     * @param data the input data
     * @return byte[] the output
     */
    public static byte[] crypt(int mode, byte[] iv, byte[] key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher;
        if (providerName == null) {
            cipher = Cipher.getInstance(transformation);
        } else {
            cipher = Cipher.getInstance(transformation, providerName);
        }
        // The standard AES rules apply: the key must be 16, 24 or 32 bytes and the IV 16 bytes, or
        // init throws.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
