package app.layout;

/** A drawing shape's own properties: the hyperlink clicking it follows. */
public class ShapeProperties {
    public Hyperlink hyperlink;

    public Hyperlink getHyperlink() {
        return hyperlink;
    }
}
