package app.layout;

/** The settings of one row as a row reads them out: its flags (0x40 a fixed height) and height. */
public final class RowInfo {
    public byte flags;
    public short height;
}
