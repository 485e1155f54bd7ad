package app.layout;

/** A connector's link to the shapes it joins: their positions in the drawing list, -1 for none. */
public final class ChartLink {
    public int fromIndex = -1;
    public int toIndex = -1;
}
