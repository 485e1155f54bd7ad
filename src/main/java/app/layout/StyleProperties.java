package app.layout;

import app.drawing.GraphicsPath;
import app.drawing.PatternBrush;
import app.graphics.BitmapShape;
import app.graphics.ImageWriter;
import app.graphics.Paint2;

/**
 * The special paint of a chart fill: a gradient (fill type 3), a picture (4) or a pattern (5), with
 * the theme references its pattern colours were resolved from.
 */
public final class StyleProperties {
    public final StyleFill owner;
    public PatternBrush pattern;
    public ImageWriter picture;
    public GradientFill2 gradient;
    public ByteSource2 foregroundRef;
    public ByteSource2 backgroundRef;

    public StyleProperties(StyleFill owner) {
        this.owner = owner;
    }

    /** The picture of the fill with its measured size, as a picture marker draws it. */
    public LayoutCache layout;

    public LayoutCache getLayout() {
        if (this.layout == null || this.layout.owner != this.picture) {
            this.layout = new LayoutCache(this.picture);
        }
        return this.layout;
    }

    /** The picture marker's name for getLayout: its context is the picture. */
    public LayoutCache getOwnerContext() {
        return getLayout();
    }

    public GradientFill2 getGradient() {
        if (this.gradient == null) {
            this.gradient = new GradientFill2();
        }
        return this.gradient;
    }

    /** The owner's fill type, which says which of the paints is used. */
    public int getType() {
        return this.owner.fillType;
    }

    /** The paint for the path; with nothing set for the fill type, the owner's fill colour. */
    public Paint2 createPaint(GraphicsPath path, boolean useAlt, float opacity) {
        switch (getType()) {
            case 3:
                return getGradient().createPaint(path, opacity);
            case 4:
                if (this.picture != null) {
                    return new BitmapShape(this.picture);
                }
                break;
            case 5:
                if (this.pattern != null) {
                    return this.pattern;
                }
                break;
            default:
                break;
        }
        return new app.graphics.ChartPainter(useAlt ? this.owner.altColor : this.owner.getFillColor());
    }

    /** Drops the paints; a full release also forgets the theme references. */
    public void release(boolean full) {
        this.pattern = null;
        this.picture = null;
        this.gradient = null;
        if (full) {
            this.foregroundRef = null;
            this.backgroundRef = null;
        }
    }

    /** The same kind of special paint with the same settings. */
    public boolean sameAs(StyleProperties other) {
        if (getType() != other.getType()) {
            return false;
        }
        switch (getType()) {
            case 3:
                return getGradient().sameAs(other.getGradient());
            case 4:
                return this.picture == other.picture;
            case 5:
                return this.pattern == other.pattern || this.pattern != null && other.pattern != null
                        && this.pattern.style == other.pattern.style && this.pattern.foreground.equals(other.pattern.foreground)
                        && this.pattern.background.equals(other.pattern.background);
            default:
                return true;
        }
    }
}
