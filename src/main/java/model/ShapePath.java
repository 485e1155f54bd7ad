package model;

import app.layout.RowBlock;
import java.util.ArrayList;

/**
 * One path of a legacy shape's custom geometry: the width (length) and height (position) of the
 * space its points are given in (0 for a space in EMU), and its segments (RowBlock: the command in
 * start, 0 line, 1 Bezier curve, 2 close and move, 3 end, 5 arc; its points in items).
 */
public final class ShapePath {
    public int length;
    public int position;
    public final ArrayList<RowBlock> items = new ArrayList<>();
}
