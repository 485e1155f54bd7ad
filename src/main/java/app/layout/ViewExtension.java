package app.layout;

/** A pivot table's view extension record (.xls): its first 14 bytes as read, the name it gives, its flags. */
public final class ViewExtension {
    public byte[] header;
    public String name;
    public int flags;
}
