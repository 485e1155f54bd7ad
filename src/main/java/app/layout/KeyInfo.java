package app.layout;

/** The RC4 encryption a binary workbook is written with (EncryptionInfo), as the workbook writer's state keeps it. */
public final class KeyInfo extends EncryptionInfo {
    public KeyInfo(String password, byte[] salt, byte[] verifier, byte[] verifierHash) {
        super(password, salt, verifier, verifierHash);
    }
}
