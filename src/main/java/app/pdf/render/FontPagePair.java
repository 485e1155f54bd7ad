/*
 * Mutable holder pairing a Matrix2 with an ImageStream, and both fields start out null.
 */
package app.pdf.render;

import app.drawing.Matrix2;

public final class FontPagePair {
    public Matrix2 font;
    public ImageStream page;

    public FontPagePair() {
    }
}
