package app.layout;

/**
 * Passwords and permissions of a PDF written with the standard security handler. The owner
 * password falls back to the user password when it is missing.
 */
public final class PdfSecurity {
    public String ownerPassword;
    public String userPassword;
    public boolean allowCopy = true;
    public boolean allowPrint = true;
    public boolean allowEdit = true;
}
