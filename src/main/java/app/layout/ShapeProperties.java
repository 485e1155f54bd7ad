package app.layout;

/**
 * A drawing shape's own properties: the hyperlink clicking it follows. A shape's properties may
 * take what they do not set from those of the list it stands in (defaults).
 */
public class ShapeProperties {
    public Hyperlink hyperlink;
    public final ShapeProperties defaults;
    /** The shape (or list) the properties belong to. */
    public final Object owner;

    public ShapeProperties() {
        this(null, null);
    }

    public ShapeProperties(ShapeProperties defaults, Object owner) {
        this.defaults = defaults;
        this.owner = owner;
    }

    public Hyperlink getHyperlink() {
        return hyperlink != null || defaults == null ? hyperlink : defaults.getHyperlink();
    }

    /** A picture's crop and colour adjustments, when it was given any. */
    public RenderParams pictureFormat;
}
