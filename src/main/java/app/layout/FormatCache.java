package app.layout;

/**
 * A text's stored format (PieceTable.getFormat): its source, the paragraph format markup kept as
 * read, applied to the text's format state once (loaded) on first use.
 */
public final class FormatCache {
    public Object source;
    public boolean loaded;
}
