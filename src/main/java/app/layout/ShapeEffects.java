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
}
