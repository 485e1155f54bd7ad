package app.pdf.render;

import app.drawing.IntCounters;
import app.graphics.ChartPainter;
import app.graphics.Paint2;
import app.graphics.Pen;
import app.layout.Color2;

/** A stroke: its pen and the custom caps drawn at the line's start and end. */
public final class Brush {
    public Pen pen;
    public IntCounters customStartCap;
    public IntCounters customEndCap;

    public Brush() {
    }

    /** A one-unit line of the colour. */
    public Brush(Color2 color) {
        this(color, 1.0F);
    }

    public Brush(Color2 color, float width) {
        this(new ChartPainter(color), width);
    }

    public Brush(Paint2 paint, float width) {
        this.pen = new Pen(paint, width);
    }

    public void setDashStyle(int style) {
        pen.dashStyle = style;
    }

    /** Dash and gap lengths in line widths; the dash style becomes 5 (custom). */
    public void setDashPattern(float[] pattern) {
        pen.dashPattern = pattern;
        pen.dashStyle = 5;
    }

    public void setDashArray(float[] pattern) {
        setDashPattern(pattern);
    }

    /** Draws the cap at the line's start; the pen's start cap becomes 255 (custom). */
    public void setCustomStartCap(IntCounters cap) {
        customStartCap = cap;
        pen.startCap = 255;
    }

    public void setCustomEndCap(IntCounters cap) {
        customEndCap = cap;
        pen.endCap = 255;
    }

    /** The head end of a drawing line is its start. */
    public void addHead(IntCounters cap) {
        setCustomStartCap(cap);
    }

    public void addTail(IntCounters cap) {
        setCustomEndCap(cap);
    }

    /** Disposes the pen's paint once the line is drawn. */
    /** The colour of a pen of one colour; an empty colour for any other paint. */
    public Color2 getColor() {
        return pen.paint instanceof ChartPainter ? ((ChartPainter) pen.paint).color : new Color2();
    }

    public void dispose() {
        if (pen != null && pen.paint != null) {
            pen.paint.dispose();
        }
    }

    public void finish() {
        dispose();
    }

    public void close() {
        dispose();
    }

    public void release() {
        dispose();
    }
}
