package app.paths;

import app.pdf.render.BorderState;

/**
 * One part of a metafile gradient fill (a triangle or a rectangle), built from the vertex indices
 * its record holds; execute draws it from the fill's vertices.
 */
public abstract class PathCursorBase {
    public abstract void execute(BorderState[] points);
}
