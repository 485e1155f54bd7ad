package app.layout;

/**
 * An OLE object (or ActiveX control) as a sheet's binary record lists it: how it shows, when it
 * updates, its shape id, its program id, and either the link formula (a linked object) or the
 * target of its embedded part. The part reader keeps it under "\u0000s" + shape id until the shape
 * it belongs to is read.
 */
public final class Font {
    /** The record is an ActiveX control's, not an OLE object's. */
    public final boolean control;
    /** Shown as an icon (aspect other than content). */
    public boolean enabled;
    /** Updated always, not on call. */
    public boolean bold;
    /** The shape id, as text. */
    public String name;
    /** A linked object: blob holds the link formula. */
    public boolean hasBlob;
    /** Loaded when the workbook opens. */
    public boolean italic;
    /** The program id. */
    public String family;
    public byte[] blob;
    /** The embedded part's target (its relationship's resolved location). */
    public String fallbackUrl;

    public Font(boolean control) {
        this.control = control;
    }
}
