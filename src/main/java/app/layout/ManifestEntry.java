package app.layout;

/** A file entry of an ODF package manifest: media type, path, version, plain size and encryption. */
public final class ManifestEntry {
    public final String mediaType;
    public final String path;
    public final String version;
    public int size;
    public EncryptionParams encryption;

    public ManifestEntry(int size, String mediaType, String path, String version) {
        this.size = size;
        this.mediaType = mediaType;
        this.path = path;
        this.version = version;
    }

    public ManifestEntry(String mediaType, String path) {
        this(-1, mediaType, path, null);
    }
}
