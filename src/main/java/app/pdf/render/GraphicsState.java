package app.pdf.render;

import app.drawing.Matrix2;
import app.layout.Color2;

/**
 * The graphics state a content stream is in, as far as the writer has set it: colours and their
 * colour spaces, line style, the transforms and the clip. Starts at PDF's initial state.
 */
public final class GraphicsState {
    public ColorSpace fillColorSpace = ColorSpace.GRAY;
    public ColorSpace strokeColorSpace = ColorSpace.GRAY;
    public Color2 fillColor = Color2.black();
    public Color2 strokeColor = Color2.black();
    public float lineWidth = 1.0f;
    public int lineCap;
    public int lineJoin;
    public float miterLimit = 10.0f;
    /** The transform the content starts with. */
    public Matrix2 baseTransform = new Matrix2();
    /** The transforms concatenated since, or null when none was. */
    public Matrix2 currentTransform;
    /** The clip path set on this state, or null. */
    public SheetModel clip;

    public GraphicsState copy() {
        GraphicsState copy = new GraphicsState();
        copy.fillColorSpace = fillColorSpace;
        copy.strokeColorSpace = strokeColorSpace;
        copy.fillColor = fillColor;
        copy.strokeColor = strokeColor;
        copy.lineWidth = lineWidth;
        copy.lineCap = lineCap;
        copy.lineJoin = lineJoin;
        copy.miterLimit = miterLimit;
        copy.baseTransform = baseTransform.copy();
        copy.currentTransform = currentTransform == null ? null : currentTransform.copy();
        copy.clip = clip;
        return copy;
    }
}
