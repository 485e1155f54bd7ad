package app.pdf.render;

import app.drawing.Matrix2;
import app.graphics.Paint2;

/**
 * A path to paint: its subpaths are the children; it is filled with fill (even-odd when fillRule
 * is 0, else non-zero) and stroked with stroke, either of which may be null.
 */
public final class SheetModel extends PdfContainer {
    public Paint2 fill;
    public StrokeStyle stroke;
    public int fillRule = 1;
    public Matrix2 transform;

    @Override
    public final void accept(ElementVisitor visitor) {
        visitor.visitSpacer(this);
        super.accept(visitor);
        visitor.visitSegment(this);
    }
}
