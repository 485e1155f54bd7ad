package app.layout;

public final class ViewHolder extends DrawingShape2 {
    /**
     * The owning chart is set once in the constructor and never changes.
     */
    public final Chart owner;

    public ViewHolder(DrawingList tree, Chart th) {
        super(tree, 5, tree);
        owner = th;
    }
}
