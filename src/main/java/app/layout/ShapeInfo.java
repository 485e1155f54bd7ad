package app.layout;

/** A value a shape carries through a copy unread (the placeholder shapes of type 29 keep it). */
public final class ShapeInfo {
    public Object value;

    /** An object record's extra subrecords (byte arrays, kept as read) and its flags. */
    public java.util.ArrayList extras;
    public boolean uiObject;
    public boolean autoFill = true;
    public boolean autoLine = true;
}
