package app.layout;

import app.billing.AttributeStore;

/**
 * Writes a line into a shape's drawing property table (the properties of its .xls OPT record:
 * 448 colour, 449 opacity, 459 width, 461 compound type, 462 dash, 464-469 arrow heads, 511 the
 * line flags): kind 0 the shape's own outline.
 */
public final class StyleEmitter {
    public final int kind;
    /** The shape whose line is written. */
    public final Object target;

    public StyleEmitter(int kind, DrawingShape2 target) {
        this.kind = kind;
        this.target = target;
    }

    /** The property table the line's properties go into: the shape's. */
    public AttributeStore getProperties() {
        return ((DrawingShape2) this.target).shapeData.getExifIfd();
    }
}
