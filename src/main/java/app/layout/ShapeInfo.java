package app.layout;

/** A value a shape carries through a copy unread (the placeholder shapes of type 29 keep it). */
public final class ShapeInfo {
    public Object value;

    /** An object record's extra subrecords (byte arrays, kept as read; subRecords) and its flags. */
    public final java.util.ArrayList extras = new java.util.ArrayList();
    public final java.util.ArrayList subRecords = extras;
    /** The bytes an object record of another kind keeps after its common data, written back as they are. */
    public byte[] extraData;
    public boolean uiObject;
    public boolean autoFill = true;
    public boolean autoLine = true;
}
