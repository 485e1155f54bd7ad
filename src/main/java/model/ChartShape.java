package model;

import java.util.ArrayList;

/**
 * A legacy shape's custom geometry: its paths (cache), each drawn scaled from its own coordinate
 * space into the shape's box.
 */
public final class ChartShape {
    public final ArrayList<ShapePath> cache = new ArrayList<>();
}
