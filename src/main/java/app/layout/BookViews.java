package app.layout;

/**
 * The workbook's protection and window state: windows locked, structure protected (checked), the
 * password (its verifier is written with the protection) and the window hidden or minimized.
 */
public final class BookViews {
    public boolean locked;
    public boolean checked;
    public boolean hidden;
    public boolean minimized;
    public String password;

    /** The password's verifier, 0 without a password. */
    public int checkDigest() {
        return this.password == null || this.password.isEmpty() ? 0 : KeyScrambler.checksum(this.password.toCharArray());
    }

    /** The password's verifier (checkDigest), as the workbook protection record writes it. */
    public int getValue() {
        return checkDigest();
    }
}
