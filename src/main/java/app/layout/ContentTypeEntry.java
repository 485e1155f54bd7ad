package app.layout;

/**
 * One entry of a package's content types: a Default (by file extension) or an Override (by part
 * name), with its content type.
 */
public final class ContentTypeEntry {
    public boolean isDefault;
    public String partName;
    public String extension;
    public String contentType;
}
