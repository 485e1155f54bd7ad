package app.layout;

/**
 * The arguments of a function call whose array arguments are the run of slots from first to total
 * (ChoiceBuilder's plan when the blocks follow each other): accept puts the n-th block's cell in slot
 * first + n; the other slots are read again for each walker.
 */
public final class OffsetSelector extends ChildArrayNode {
    public final int first;
    public final int total;

    public OffsetSelector(ReferenceWalker walker, BuildConfig config, TextCursor[] items, int row, int column, int first, int total) {
        super(row, column, config, walker, items);
        this.first = first;
        this.total = total;
    }

    @Override
    public boolean accept(int slot, TextCursor cursor) {
        this.children[this.first + slot] = cursor;
        return false;
    }

    @Override
    public MarkupToken withContext(ReferenceWalker walker) {
        TextCursor[] copy = this.cursors.clone();
        return new OffsetSelector(walker == null ? this.context : walker, this.config, copy, this.index, this.count, this.first, this.total);
    }

    @Override
    public void bindContext(ReferenceWalker walker) {
        super.bindContext(walker);
        for (int slot = 0; slot < this.sources.length; slot++) {
            if ((slot < this.first || slot >= this.total) && this.sources[slot] != null) {
                this.cursors[slot] = this.sources[slot].slice(walker);
            }
        }
    }
}
