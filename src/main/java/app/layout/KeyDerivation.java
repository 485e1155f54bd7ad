package app.layout;

import app.bytes.LittleEndian;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * The RC4 CryptoAPI key of a binary workbook (FILEPASS): the salted SHA-1 of the password, then of
 * that hash and the block number, cut to the key size and keying the cipher. The workbook writer
 * reads the header's fields from it: the provider's name (password), the key size (seedA) and the
 * provider type (seedB); salt, key and hash it fills with the verifier and its encrypted forms.
 */
public final class KeyDerivation {
    private final String secret;
    /** The cryptographic provider's name, as the header writes it. */
    public final String password;
    public byte[] salt;
    public byte[] key;
    public byte[] hash;
    /** The key size in bits (40 gives a 128-bit key with zeros after its five bytes). */
    public final long seedA;
    /** The provider type. */
    public final long seedB;
    public final CipherState cipher = new CipherState();
    public final MessageDigest digest;

    public KeyDerivation(String password, byte[] salt, String provider, long providerType, int keyBits) {
        this.secret = password;
        this.salt = salt;
        this.password = provider;
        this.seedB = providerType;
        this.seedA = keyBits;
        try {
            this.digest = MessageDigest.getInstance("SHA-1");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keys the cipher for the given block of the stream; the digest is left empty for the caller. */
    public void derive(long block) {
        this.digest.reset();
        this.digest.update(this.salt);
        byte[] base = this.digest.digest(ByteEncoder.utf16().encode(this.secret));
        this.digest.update(base);
        byte[] hashed = this.digest.digest(LittleEndian.intToBytes((int) block));
        int length = (int) (this.seedA / 8);
        byte[] rc4Key = new byte[Math.max(length, 16)];
        System.arraycopy(hashed, 0, rc4Key, 0, Math.min(length, hashed.length));
        this.cipher.init(rc4Key, length == 5 ? 16 : length);
    }
}
