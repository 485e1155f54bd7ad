package app.layout;

/**
 * What a connector joins (DrawingShape2.effects): the shapes at its start and end (their indexes in the drawing's
 * shape list, -1 while that end is free) and the connection site on each.
 */
public final class ComponentRef {
    public int startShape = -1;
    public int endShape = -1;
    public int startSite;
    public int endSite;
}
