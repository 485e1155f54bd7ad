package app.pdf.render;

/**
 * A metafile to be played: its records and extent, its header (how many object handles its
 * records use), and whether it draws with the stock objects instead of a table of its own.
 */
public final class MetafileSource extends RecordList {
    /** The header fields the player reads. */
    public static final class Header {
        public long objectCount;
    }

    public final Header header = new Header();
    public boolean stockObjects;

    public boolean hasStockObjects() {
        return stockObjects;
    }
}
