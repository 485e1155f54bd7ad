/*
 * Holds a shape's type, name and link, plus six numeric placement and transform fields that each
 * start at -1 until assigned, and a shared key map for width and height.
 */
package app.layout;

import app.lookup.EnumMaps;

public final class ShapeGeometry3 {

    public String                   type;
    public String                   name;
    public double                   offsetX       = -1;
    public double                   offsetY      = -1;
    public double                   boxWidth   = -1;
    public double                   boxHeight  = -1;
    public double                   rotationAngle       = -1;
    public double                   scaleFactor       = -1;
    public String                   href;

    /** Dimension keys. */
    public static final EnumMaps DIMENSION_KEYS =
        new EnumMaps("width", "height");
}
