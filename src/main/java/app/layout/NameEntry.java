package app.layout;

/**
 * Plain record of a name with its index, length and hidden flag.
 */
public final class NameEntry {
    public int index;
    public String name;
    public int length;
    public boolean hidden;
    /** what the name stands for (StringListIndex.upsertEntry sets it) */
    public String target;
    /** The fixed fields a record of this name carries before its text (StringRecord.serialize), and its option flags. */
    public byte[] header = new byte[14];
    public int flags;
}
