package app.layout;

/** What the ODS loader reads a document's frames through: the package's media. */
public final class ViewRegistry {
    public final MediaLoader mediaLoader;

    public ViewRegistry(MediaLoader mediaLoader) {
        this.mediaLoader = mediaLoader;
    }
}
