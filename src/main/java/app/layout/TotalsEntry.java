package app.layout;

/** A table column's totals row entry: its function (type, 1 to 44), its label text and value, and whether the text is stored as wide characters. */
public final class TotalsEntry {
    public int type;
    public String text;
    public int value;
    public boolean unicode;
}
