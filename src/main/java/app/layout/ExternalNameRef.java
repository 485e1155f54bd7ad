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
}
