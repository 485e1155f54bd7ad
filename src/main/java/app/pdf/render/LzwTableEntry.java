package app.pdf.render;

/** A slot of the LZW string table: the code of prefix + suffix, or -1 when free. */
public final class LzwTableEntry {
    public int code = -1;
    public int prefix;
    public byte suffix;
}
