package app.layout;

/** A drawing shape's effects as the shapes draw them: its outer shadow, and the overlay its fill is painted with. */
public class ShapeEffects {
    public ShadowEffect shadow;
    public IndexedNode overlay;

    public ShadowEffect getShadow() {
        return shadow;
    }

    public IndexedNode getOverlay() {
        return overlay;
    }

    /** The 3-D scene the shape is drawn in; its parts stay null for a flat shape. */
    public final StyleFilter scene = new StyleFilter();

    public StyleFilter getFilter() {
        return scene;
    }
}
