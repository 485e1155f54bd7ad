package app.layout;

/**
 * What a chart text record (ObjectRecord) is linked to and shows: the series (itemIndex) and its
 * point (refKey; 65535 the whole series), and, when the record carries them (hasFlags), the label
 * contents it shows (flagBits: series name 0x1, category 0x2, value 0x4, percent 0x8, bubble size
 * 0x10) and the separator between them.
 */
public final class LabelLink {
    public int itemIndex;
    public int refKey;
    public boolean hasFlags;
    public byte flagBits;
    public String separator;
}
