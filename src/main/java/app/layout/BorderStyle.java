package app.layout;

/**
 * A drawn shape's outline, as the style reader fills it (OpenGmsgHandler) and the shapes stroke
 * it (ShapeBounds.createLineStyle): whether there is a line at all, its width, colour or
 * gradient, its dash (rotation, codes 0 to 7), cap (strokeStyle), join (wrapMode) and compound
 * (alignment) codes, and its arrow heads.
 */
public final class BorderStyle {
    public int index;
    /** No line is drawn; a new style has none until the reader sets one. */
    public boolean empty = true;
    public int fillType;
    public int rotation;
    public int strokeStyle;
    public int wrapMode;
    public int alignment;
    public float width;
    public Color2 color = new Color2();
    public GradientFill2 gradient;
    /** Draw the line in white (recolored shapes). */
    public boolean recolor;
    public int transparency;
    public int startArrow;
    public int startArrowWidth;
    public int startArrowLength;
    public int endArrow;
    public int endArrowWidth;
    public int endArrowLength;

    public boolean isEmpty() {
        return empty;
    }

    public boolean isNone() {
        return empty;
    }

    public boolean isHidden() {
        return empty;
    }

    public boolean isVisible() {
        return !empty;
    }

    public float getWidth() {
        return width;
    }

    /** The width, as the line ends are inset by it. */
    public float getScale() {
        return width;
    }

    /** The arrow head at the line's start. */
    public int getHeadArrow() {
        return startArrow;
    }

    /** The arrow head at the line's end. */
    public int getTailArrow() {
        return endArrow;
    }
}
