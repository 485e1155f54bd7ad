package app.layout;

/** How a workbook file is opened: its format (0 tells it from the file's first bytes and name). */
public final class DocumentLoaderOptions {
    public int format;
}
