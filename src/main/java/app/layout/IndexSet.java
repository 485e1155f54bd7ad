package app.layout;

/** A set of point indices of a series (count of them used) and its kind. */
public final class IndexSet {
    public int[] indices;
    public int count;
    public int kind;
}
