package app.layout;

/**
 * One name of an external link (a book, add-in or DDE/OLE source): its text, scope and formula
 * are kept in the header, as a defined name keeps them.
 */
public final class ExternalNameRef {
    public final ExternalLink owner;
    public final StreamHeader header = new StreamHeader(false);
    public int kind;
    public int refIndex;

    public ExternalNameRef(ExternalLink owner) {
        this.owner = owner;
    }

    /** Sets the name's text; a built-in name keeps bit 0x20 of the options, as a defined name does. */
    public final void setName(String name, boolean builtIn) {
        this.header.text = name;
        this.header.length = builtIn ? this.header.length | 0x20 : this.header.length & ~0x20;
    }

    /** A name of one sheet of the linked book (its header keeps the sheet + 1 as offset). */
    public boolean isRelative() {
        return this.header.offset > 0;
    }

    /**
     * The value tree of an external name's formula (its bytes as the link keeps them), read for
     * the walker; book is the link's index in the workbook's list.
     */
    public static TextCursor decode(byte[] formula, ReferenceWalker walker, int book) {
        return new Evaluator(walker, formula).evaluate();
    }

    /**
     * Takes the formula the reader was pointed at (the source name's tokens) as this name's
     * formula; the parse context is not needed for that.
     */
    public final void parse(FormulaReader engine, Object context) {
        int end = engine.end < 0 ? engine.data.length : Math.min(engine.end + 1, engine.data.length);
        this.header.data = java.util.Arrays.copyOfRange(engine.data, engine.pos, end);
    }
}
