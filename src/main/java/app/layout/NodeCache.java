package app.layout;

import app.drawing.IntCounters;
import app.pdf.render.Brush;

/** A brush with its custom caps taken out (copyAndResolve): the plain copy, and the two caps to draw apart. */
public final class NodeCache {
    public Brush brush;
    public IntCounters startCap;
    public IntCounters endCap;
}
