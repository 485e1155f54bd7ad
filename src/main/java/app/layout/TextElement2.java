package app.layout;

/**
 * A title of a chart or axis: its text, spans, indent and run buffer, laid out in a panel of the
 * chart. Releasing it releases the panel.
 */
public final class TextElement2 implements SheetSettings2 {
    public final ComponentLayout core;
    public String text = "";
    public int state;
    public int indent;
    public int colSpan = 1;
    public int rowSpan = 1;
    public final RecordList3 buffer = new RecordList3(2);
    public boolean rendering;
    public boolean transposed;
    public boolean autoX;
    public boolean disposed;

    /** The panel is of the given kind with its line of the given kind (8 and 10 the chart's title). */
    public TextElement2(ConstraintContainer chart, Object owner, int type, int lineType) {
        this.core = new ComponentLayout(chart, owner, type, lineType);
    }

    /** Runs once; {@code all} releases the panel. */
    public void release(boolean all) {
        if (!disposed) {
            if (all) {
                core.release(true);
            }
            disposed = true;
        }
    }

    @Override
    public void setIndent(int indent) {
        this.indent = indent;
    }

    @Override
    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    @Override
    public WorksheetHandle getHandle() {
        return core;
    }

    @Override
    public void setColSpan(int colSpan) {
        this.colSpan = colSpan;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public RecordList3 getBuffer() {
        return buffer;
    }

    @Override
    public void setRendering(boolean rendering) {
        this.rendering = rendering;
    }

    @Override
    public void setTransposed(boolean transposed) {
        this.transposed = transposed;
    }

    @Override
    public void setAutoX(boolean autoX) {
        this.autoX = autoX;
    }

    @Override
    public void close() {
        release(true);
    }

    public void dispose(boolean all) {
        release(all);
    }
}
