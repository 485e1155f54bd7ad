package app.layout;

import app.bytes.LittleEndian;
import ids.Guid;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/** The RC4 encryption a binary workbook is written with (EncryptionInfo), as the workbook writer's state keeps it. */
public final class KeyInfo extends EncryptionInfo {
    /** The password a workbook whose structure is protected without a file password is encrypted with. */
    static final String DEFAULT_PASSWORD = "VelvetSweatshop";

    public KeyInfo(String password, byte[] salt, byte[] verifier, byte[] verifierHash) {
        super(password, salt, verifier, verifierHash);
    }

    /**
     * The encryption under the default password, with a fresh salt that serves as the verifier too
     * (as the writer's own RC4 branch does): the key of block 0 is the MD5 of the first five bytes of
     * MD5(16 times the password hash's first five bytes and the salt) and the block number.
     */
    public static KeyInfo defaults() {
        byte[] salt = Guid.getInstance().getBytes();
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        byte[] passwordHash = md5.digest(ByteEncoder.utf16().encode(DEFAULT_PASSWORD));
        for (int i = 0; i < 16; i++) {
            md5.update(passwordHash, 0, 5);
            md5.update(salt);
        }
        byte[] intermediate = md5.digest();
        md5.update(intermediate, 0, 5);
        byte[] key = md5.digest(LittleEndian.intToBytes(0));
        CipherState cipher = new CipherState();
        cipher.init(key, 16);
        byte[] verifier = new byte[16];
        cipher.process(salt, 16, verifier);
        byte[] verifierHash = new byte[16];
        cipher.process(md5.digest(salt), 16, verifierHash);
        return new KeyInfo(DEFAULT_PASSWORD, salt, verifier, verifierHash);
    }
}
