package app.layout;

/**
 * The workbook's file-sharing settings (Workbook2.lockedState), which the .xls workbook writer writes as the
 * FILESHARING record: open read-only is recommended, the hash of the password that reserves writing, and the user
 * the workbook is reserved by.
 */
public final class LockState {
    public boolean readOnlyRecommended;
    public int passwordHash;
    public String userName;
}
