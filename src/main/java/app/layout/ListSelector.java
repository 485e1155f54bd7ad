package app.layout;

/**
 * The arguments of a function call with several array arguments in the listed slots (ChoiceBuilder's
 * plan when the blocks are not in a run): accept puts the n-th block's cell in slot indices[n];
 * the other slots are read again for each walker.
 */
public final class ListSelector extends ChildArrayNode {
    public final int[] indices;

    public ListSelector(ReferenceWalker walker, BuildConfig config, TextCursor[] items, int row, int column, int[] indices) {
        super(row, column, config, walker, items);
        this.indices = indices;
    }

    @Override
    public boolean accept(int slot, TextCursor cursor) {
        this.children[this.indices[slot]] = cursor;
        return false;
    }

    @Override
    public MarkupToken withContext(ReferenceWalker walker) {
        TextCursor[] copy = this.cursors.clone();
        return new ListSelector(walker == null ? this.context : walker, this.config, copy, this.index, this.count, this.indices);
    }

    @Override
    public void bindContext(ReferenceWalker walker) {
        super.bindContext(walker);
        boolean[] taken = new boolean[this.sources.length];
        for (int slot : this.indices) {
            taken[slot] = true;
        }
        for (int slot = 0; slot < this.sources.length; slot++) {
            if (!taken[slot] && this.sources[slot] != null) {
                this.cursors[slot] = this.sources[slot].slice(walker);
            }
        }
    }
}
