package app.layout;

/**
 * A column entry of a binary record: its flags, level, count, offset, type and subtype, and its
 * name.
 */
public final class SheetColumn {
    public String name;
    public int flags;
    public int level;
    public int count;
    public int offset;
    public int type;
    public int subtype;

    /** The level as the 10 bits the record keeps it in. */
    public static int levelCode(int level) {
        return level & 0x3ff;
    }
}
