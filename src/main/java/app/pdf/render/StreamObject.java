/*
 * Builds a Paint2 from a type code and the stored colours, caching the result in cachedStream. It
 * also records a byte offset as an Offsettable whose getType is always 1. Type 0 gives a
 * ChartPainter of dictionary, type 2 a PatternBrush of predictor and both colours, type 240 a
 * BitmapShape of source, and type 1 gives null.
 */
package app.pdf.render;

import app.graphics.BitmapShape;
import app.graphics.ChartPainter;
import app.graphics.ImageWriter;
import app.graphics.Paint2;
import app.drawing.Matrix2;
import app.drawing.PatternBrush;
import app.layout.Color2;

public final class StreamObject implements Offsettable {
    public long offset;
    public Paint2 cachedStream;
    public ImageWriter source;
    public int type = 0;
    public Color2 dictionary = Color2.white();
    public Color2 buffer = new Color2();
    public int predictor = 0;

    public final Paint2 createStream(Matrix2 imageMatrix) {
        Paint2 stream;
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                // Type 1 always yields null and leaves cachedStream untouched.
                stream = null;
                return stream;
            } else if (i != 2) {
                // Types other than 0, 1, 2 and 240 return the paint cached earlier, or null if
                // nothing has been cached.
                if (i == 240) {
                    ImageWriter imageWriter = this.source;
                    // Type 240 with no source returns null without touching the cache.
                    if (imageWriter != null) {
                        BitmapShape transparentGraphic = new BitmapShape(imageWriter);
                        this.cachedStream = transparentGraphic;
                        // The bitmap's x comes from the image matrix's x scale, and its y is reset
                        // to 0.
                        transparentGraphic.x = imageMatrix.getScaleX();
                        ((BitmapShape) this.cachedStream).y = 0;
                    } else {
                        stream = null;
                        return stream;
                    }
                }
            } else {
                this.cachedStream = new PatternBrush(this.predictor, this.dictionary, this.buffer);
            }
        } else {
            this.cachedStream = new ChartPainter(this.dictionary);
        }
        stream = this.cachedStream;
        return stream;
    }

    @Override // app.pdf.render.Offsettable
    public final void setOffset(long offset) {
        this.offset = offset;
    }

    @Override // app.pdf.render.Offsettable
    public final int getType() {
        return 1;
    }

    @Override // app.pdf.render.Offsettable
    public final long getOffset() {
        return this.offset;
    }
}
