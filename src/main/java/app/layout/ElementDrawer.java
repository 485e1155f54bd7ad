package app.layout;

/** ShapeBase2 under the name most of the legacy shapes extend it by. */
public class ElementDrawer extends ShapeBase2 {
    public ElementDrawer(AbstractCanvas canvas, float x, float y, FormWidget element) {
        super(canvas, x, y, element);
    }
}
