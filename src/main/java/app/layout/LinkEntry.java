package app.layout;

/** A page break: after the row or column at position, running from start to end across the sheet. */
public final class LinkEntry {
    public final int position;
    public int start;
    public int end;

    public LinkEntry(int position) {
        this.position = position;
    }
}
