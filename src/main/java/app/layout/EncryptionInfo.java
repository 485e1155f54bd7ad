package app.layout;

/**
 * The RC4 encryption of a binary workbook as its FILEPASS record keeps it: the random salt, the
 * verifier and the verifier's hash (16 bytes each; verifier and hash encrypted with the key the
 * password and salt give), and the password they were made from.
 */
public class EncryptionInfo {
    public final String password;
    public final byte[] salt;
    public final byte[] verifier;
    public final byte[] verifierHash;

    public EncryptionInfo(String password, byte[] salt, byte[] verifier, byte[] verifierHash) {
        this.password = password;
        this.salt = salt;
        this.verifier = verifier;
        this.verifierHash = verifierHash;
    }
}
