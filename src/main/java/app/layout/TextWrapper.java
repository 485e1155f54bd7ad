/*
 * Builds its Input from the shape node, anchor and shape type, zeroes the Input's state and hit
 * tester file type, and starts with empty text, zero indent, 1-by-1 spans and a RecordList3 built
 * with 2. The settings setters only store values, setIndent also clearing pendingRefresh, and
 * setRendering, setTransposed and setAutoX do nothing. lineCount derives a count from the scaled
 * font's scale.
 */
package app.layout;

/**
 * Wraps an Input and keeps the text, spans, indent and buffer that the settings interface
 * reads and writes. Closing releases the wrapped shape; finalization does not.
 */
public final class TextWrapper implements SheetSettings2, OverlayView {

    public final Input core;
    public String text;
    public int state;
    public int indent;
    public int colSpan;
    public int rowSpan;
    public final RecordList3 buffer;
    public boolean pendingRefresh;
    public boolean disposed;

    public TextWrapper(ShapeNode shapeNode, Object anchor, int shapeType) {
        this.pendingRefresh = true;
        this.state = 0;
        this.disposed = false;
        this.core = new Input(shapeNode, anchor, shapeType);
        this.indent = 0;
        this.text = "";
        this.core.state.state = 0;
        this.rowSpan = 1;
        this.colSpan = 1;
        this.core.hitTester.fileType = 0;
        this.buffer = new RecordList3(2);
    }

    public final int lineCount() {
        Input textBoxShape = this.core;
        // Without a scaled font the count is 0.
        if (textBoxShape.getScaledFont() != null) {
            double d = textBoxShape.host.canvas.delegate.getScale(textBoxShape.getScaledFont());
            int n2 = ChartConstants.unit;
            // Rounds the scale up, takes a fifth of it and rounds half up, with a floor of 2:
            // scale 12.3 gives 13 * 0.2 + 0.5 = 3.1, so 3, while scale 4 gives 1.3, raised to 2.
            int n3 = (int) ((int) Math.ceil(d) * 0.2f + 0.5);
            if (n3 < 2) {
                n3 = 2;
            }
            return n3;
        }
        return 0;
    }

    public final void dispose(boolean bl) {
        // The disposed flag lets only the first call act: the core is released only if that call
        // comes from close, so a close after finalization releases nothing.
        if (!this.disposed) {
            if (bl && this.core != null) {
                this.core.release(true);
            }
            this.disposed = true;
        }
    }

    public final Input getCore() {
        return this.core;
    }

    @Override
    public final void setIndent(int n) {
        this.indent = n;
        // Only setIndent clears pendingRefresh, which starts true.
        this.pendingRefresh = false;
    }

    @Override
    public final void setRowSpan(int n) {
        this.rowSpan = n;
    }

    @Override
    public final void finalize() {
        this.dispose(false);
    }

    @Override
    public final WorksheetHandle getHandle() {
        return this.core;
    }

    @Override
    public final void setColSpan(int n) {
        this.colSpan = n;
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final void setText(String string) {
        this.text = string;
    }

    @Override
    public final void setState(int n) {
        this.state = n;
    }

    @Override
    public final RecordList3 getBuffer() {
        return this.buffer;
    }

    @Override
    public final void setRendering(boolean bl) {
    }

    @Override
    public final void setTransposed(boolean bl) {
    }

    @Override
    public final void setAutoX(boolean bl) {
    }

    public final boolean hasText() {
        if (this.text == null) {
            return false;
        }
        return this.text.length() > 0;
    }

    @Override
    public final void close() {
        this.dispose(true);
    }
}
