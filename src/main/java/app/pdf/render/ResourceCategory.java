package app.pdf.render;

/** A kind of page resource: its key in a resource dictionary and the prefix of its names. */
public final class ResourceCategory {
    public final String key;
    public final String prefix;

    public ResourceCategory(String key, String prefix) {
        this.key = key;
        this.prefix = prefix;
    }
}
