package fh;

/**
 * Apache POI's relationship of a package part (or of the package, source "/"): its id, type (c)
 * and target.
 */
public final class f_2 {
    public final String id;
    public final String source;
    public final String c;
    public final String target;
    public final boolean external;

    public f_2(String id, String source, String type, String target, boolean external) {
        this.id = id;
        this.source = source;
        this.c = type;
        this.target = target;
        this.external = external;
    }

    /** The name of the part the relationship points at, resolved against its source part's name. */
    public String targetName() {
        return java.net.URI.create(source).resolve(target.replace(" ", "%20")).getPath();
    }
}
