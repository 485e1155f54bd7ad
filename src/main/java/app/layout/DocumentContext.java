package app.layout;

/**
 * Where an HTML export's files are written: a file's path relative to the export has its first
 * {@code separator} characters replaced by {@code directory} (also read as w and v).
 */
public final class DocumentContext {
    public final String directory, w;
    public final int separator, v;

    public DocumentContext(String directory, int separator) {
        this.directory = this.w = directory;
        this.separator = this.v = separator;
    }
}
