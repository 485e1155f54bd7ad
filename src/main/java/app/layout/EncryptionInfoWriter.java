package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteArrayBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Standard encryption of an Office Open XML package (ECMA-376 part 2, 2.3.4.5): AES in ECB mode with
 * a key derived from the password by 50,000 rounds of SHA-1. buildInfo gives the EncryptionInfo
 * stream (header and password verifier), encryptPackage the EncryptedPackage stream.
 */
public final class EncryptionInfoWriter {
    private static final String PROVIDER = "Microsoft Enhanced RSA and AES Cryptographic Provider";
    private static final int SPIN_COUNT = 50000;

    public final int keyBits;
    public final byte[] salt;
    public final byte[] key;

    /** keyBits is the AES key size: 128, 192 or 256; any other size gives 128. */
    public EncryptionInfoWriter(String password, int keyBits) {
        this.keyBits = keyBits == 192 || keyBits == 256 ? keyBits : 128;
        this.salt = random(16);
        this.key = deriveKey(password, this.salt, this.keyBits / 8);
    }

    /** The key of ECMA-376 2.3.4.7: the spun password hash, widened through the 0x36 and 0x5C pads. */
    static byte[] deriveKey(String password, byte[] salt, int keyLength) {
        MessageDigest sha1 = sha1();
        sha1.update(salt);
        byte[] hash = sha1.digest(ByteEncoder.utf16().encode(password));
        for (int i = 0; i < SPIN_COUNT; i++) {
            sha1.update(LittleEndian.intToBytes(i), 0, 4);
            hash = sha1.digest(hash);
        }
        sha1.update(hash);
        hash = sha1.digest(new byte[4]);
        byte[] derived = new byte[40];
        System.arraycopy(sha1.digest(pad(hash, 0x36)), 0, derived, 0, 20);
        System.arraycopy(sha1.digest(pad(hash, 0x5C)), 0, derived, 20, 20);
        byte[] result = new byte[keyLength];
        System.arraycopy(derived, 0, result, 0, keyLength);
        return result;
    }

    private static byte[] pad(byte[] hash, int fill) {
        byte[] block = new byte[64];
        for (int i = 0; i < 64; i++) {
            block[i] = (byte) (fill ^ (i < hash.length ? hash[i] : 0));
        }
        return block;
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    private static MessageDigest sha1() {
        try {
            return MessageDigest.getInstance("SHA-1");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] aes(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(this.key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Version 3.2, the CryptoAPI and AES flags, the encryption header and the verifier. */
    public final ByteArrayBuffer buildInfo() {
        byte[] provider = ByteEncoder.utf16().encode(PROVIDER + "\0");
        int headerSize = 32 + provider.length;
        ByteArrayBuffer out = new ByteArrayBuffer();
        writeShort(out, 3);
        writeShort(out, 2);
        writeInt(out, 0x24);
        writeInt(out, headerSize);
        writeInt(out, 0x24);
        writeInt(out, 0);
        writeInt(out, keyBits == 256 ? 0x6610 : keyBits == 192 ? 0x660F : 0x660E);
        writeInt(out, 0x8004);
        writeInt(out, keyBits);
        writeInt(out, 0x18);
        writeInt(out, 0);
        writeInt(out, 0);
        out.write(provider, 0, provider.length);
        byte[] verifier = random(16);
        byte[] verifierHash = new byte[32];
        System.arraycopy(sha1().digest(verifier), 0, verifierHash, 0, 20);
        writeInt(out, salt.length);
        out.write(salt, 0, salt.length);
        byte[] encrypted = aes(verifier);
        out.write(encrypted, 0, encrypted.length);
        writeInt(out, 20);
        encrypted = aes(verifierHash);
        out.write(encrypted, 0, encrypted.length);
        out.writeAt(0, 0L);
        return out;
    }

    /** The plain package's length as 8 bytes, then the package encrypted in whole 16-byte blocks. */
    public final ByteArrayBuffer encryptPackage(ByteArrayBuffer plain) {
        byte[] data = plain.toByteArray();
        int length = (int) plain.getLength();
        byte[] padded = new byte[(length + 15) / 16 * 16];
        System.arraycopy(data, 0, padded, 0, length);
        ByteArrayBuffer out = new ByteArrayBuffer(padded.length + 8);
        byte[] size = LittleEndian.longToBytes(length);
        out.write(size, 0, 8);
        byte[] encrypted = aes(padded);
        out.write(encrypted, 0, encrypted.length);
        out.writeAt(0, 0L);
        return out;
    }

    private static void writeShort(ByteArrayBuffer out, int value) {
        out.write(LittleEndian.intToBytes(value), 0, 2);
    }

    private static void writeInt(ByteArrayBuffer out, int value) {
        out.write(LittleEndian.intToBytes(value), 0, 4);
    }
}
