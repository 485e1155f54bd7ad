package app.layout;

import androidx.fragment.app.k0_2;

/**
 * The line settings of a drawn shape as its markup gives them: the stroke (x the dash style name,
 * v the list of custom dash lengths), the line colour (source.v, an ARGB value) and whether the
 * shape sets that colour (dashed), the line join ("round", ...) and the line width scale.
 */
public final class ShapeProps {
    public k0_2 stroke;
    public k0_2 source;
    public boolean dashed;
    public String join;
    public double scale = 1;
}
