package app.pdf.render;

import app.layout.PdfSecurity;
import app.layout.SlotInfo;
import java.util.HashMap;

/**
 * Options of a PDF document: its information entries, open action, compliance mode and
 * security.
 */
public final class PdfSettings {
    public static final HashMap registry = new HashMap();
    public String author;
    public String title;
    public String subject;
    public String keywords;
    public SlotInfo openAction;
    public int version;
    /** 0 writes plain PDF; 1 writes PDF/A-1b, which allows no transparency. */
    public int mode;
    /** Passwords and permissions; null writes an unencrypted document. */
    public PdfSecurity security;
    /** The handler built from security when the document is written. */
    public StandardSecurityHandler standardSecurity;

    /** PDF/A-1b allows no transparency, so every alpha is written as 1. */
    public final boolean isOpaque() {
        return mode == 1;
    }

    /** A compliance mode is on. */
    public final boolean isEnabled() {
        return mode != 0;
    }

    public final boolean isValidating() {
        return mode != 0;
    }

    public final boolean flattenTransparency() {
        return isOpaque();
    }
}
