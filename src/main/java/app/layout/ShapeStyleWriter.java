package app.layout;

import app.billing.AttributeStore;

/**
 * Writes a shape's fill into its drawing property table (the properties of its .xls OPT record):
 * the fill type (384) and the fill colour (385). The drawing writer puts the fill's other
 * properties (opacities, back colour, picture, gradient) into properties itself.
 */
public final class ShapeStyleWriter {
    /** The shape the fill belongs to. */
    public final DrawingShape2 shape;
    /** The shape's property table. */
    public final AttributeStore properties;
    /** The workbook the fill's colours are resolved in. */
    public final Workbook palette;

    public ShapeStyleWriter(DrawingShape2 shape, AttributeStore properties, Workbook palette) {
        this.shape = shape;
        this.properties = properties;
        this.palette = palette;
    }

    /** The fill type: 0 solid, 1 pattern, 2 tiled picture, 3 stretched picture, 4 shaded (a gradient). */
    public void setFillType(int type) {
        this.properties.put4(384, 0, type);
    }

    /** The fill's (fore) colour. */
    public void setFillColor(Color2 color) {
        this.properties.putColor(385, 1, color);
    }

    /** The picture a pattern fill of the given level is drawn with (GlyphRecord.patternPicture); null for a level without one. */
    public static byte[] encodeImageName(int level) {
        return GlyphRecord.patternPicture(level);
    }
}
