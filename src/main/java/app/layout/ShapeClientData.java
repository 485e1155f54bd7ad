package app.layout;

/**
 * A shape's DrawingML client data as the drawing writers read it: the anchor element it is written
 * in (absoluteAnchor, oneCellAnchor or twoCellAnchor, from its anchor type) and whether it is
 * printed with the sheet.
 */
public final class ShapeClientData {
    public final String anchorTag;
    public final boolean visible;

    public ShapeClientData(DrawingShape2 shape) {
        int mode = shape.getAnchorType();
        this.anchorTag = mode == 0 ? "absoluteAnchor" : (mode == 1 ? "oneCellAnchor" : "twoCellAnchor");
        this.visible = shape.isPrintable();
    }
}
