package app.layout;

import app.chart2.AxisRenderer;
import app.bytes.LittleEndian;


/**
 * Paragraph style values: indents, spacing, level and font color.
 */
public final class StyleState2 {

    public boolean hidden = false;

	public float scale;
    public int kind = 0;

	public int level = 6;

	public Color2 font = Color2.black();

    public int leftIndent;
    public int rightIndent;
    public int firstLine;
    public int lineCount;
    public int spaceBefore;
    public int spaceAfter;

    public StyleState2() {
        Color2.white();
        this.leftIndent = 0;
        this.rightIndent = 0;
        this.firstLine = 0;
        this.spaceBefore = 0;
        this.spaceAfter = 0;
        this.lineCount = 0;
	}

    /**
     * A null or flagged font makes the style hidden whatever the hidden field holds.
     */
    public final boolean isHidden() {
        if (AxisRenderer.isNullOrFlagged(this.font)) {
            return true;
        }
        return this.hidden;
    }

    /** The pen the line draws a path with (its colour, as wide as its width); the path does not change it. */
    public final app.pdf.render.Brush createLinePaint(app.drawing.GraphicsPath path) {
        return ShapeFactory.createBrush(this);
    }

    /** isHidden under the names the shapes ask it by: no line is drawn. */
    public final boolean isEmpty() {
        return isHidden();
    }

    public final boolean isNone() {
        return isHidden();
    }
}
