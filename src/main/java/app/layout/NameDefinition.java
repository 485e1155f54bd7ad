package app.layout;

/**
 * A defined name of the workbook: its text, scope and formula are kept in the header (text, the
 * scope as sheet index plus one or 0 for the whole workbook, and the formula bytes).
 */
public final class NameDefinition {
    public final Workbook2 workbook;
    public final StreamHeader header = new StreamHeader(false);

    public NameDefinition(Workbook2 workbook, String name) {
        this.workbook = workbook;
        this.header.text = name;
    }

    public String getName() {
        return this.header.text;
    }

    /** 0 for a name of the whole workbook, else the index of its sheet plus one. */
    public int getScope() {
        return this.header.offset;
    }
}
