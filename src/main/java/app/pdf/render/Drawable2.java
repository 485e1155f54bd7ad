package app.pdf.render;

import app.drawing.Matrix2;

/** A content element drawn under its own transform and clip, each of which may be null. */
public interface Drawable2 {
    Matrix2 getMatrix();

    SheetModel getModel();

    boolean isComposite();
}
