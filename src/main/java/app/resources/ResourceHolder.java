package app.resources;

/** Where the engine's bundled resources stand among the app's Java resources (their root). */
public final class ResourceHolder {
    public static final String basePath = "/";

    private ResourceHolder() {
    }
}
