package app.layout;

/** The protection of a cell format as the styles part writes it; none for the default (locked, not hidden). */
public final class ProtectionRecord {
    public boolean locked;
    public boolean hidden;

    public static ProtectionRecord fromStyle(CellFormat2 format) {
        if (format.locked && !format.hidden) {
            return null;
        }
        ProtectionRecord protection = new ProtectionRecord();
        protection.locked = format.locked;
        protection.hidden = format.hidden;
        return protection;
    }
}
