package app.layout;

import app.chart2.AxisRenderer;

/** Draws the text of a chart node that shows text (ShapeNode.isTextShape) when the node is drawn. */
public final class CellRefsLetters {
    private CellRefsLetters() {
    }

    /** The node's text box (its fill, frame and text) on the node's canvas. */
    public static void render(ShapeNode node) {
        // Nothing constructs a ShapeNode yet, so no job runs through here.
        AxisRenderer.drawElementBox(node, node.overlay);
    }
}
