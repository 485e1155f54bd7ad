package app.layout;

/**
 * A reference a revision-log action keeps (TagValue) under the names the .xls revision writer
 * (RecordWriter3) reads it by: its size (index), token type, its two flag bits (numeric,
 * flagged), the cell or range it refers to, and after it either the number and the two sheet
 * numbers, or the number, the extension byte and the text.
 */
public final class RevisionEntry {
    public final int index;
    public final byte type;
    public final boolean numeric;
    public final boolean flagged;
    public final CellRange2 range;
    public final int code;
    public final int firstNumber;
    public final int secondNumber;
    public final byte extended;
    public final String text;

    public RevisionEntry(TagValue tag) {
        this.index = tag.size;
        this.type = tag.kind;
        this.numeric = tag.flagA;
        this.flagged = tag.flagB;
        this.range = tag.ref;
        this.code = tag.index;
        this.firstNumber = tag.start;
        this.secondNumber = tag.end;
        this.extended = tag.tag;
        this.text = tag.label;
    }
}
