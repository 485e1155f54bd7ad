package app.layout;

/**
 * Passes the cells of a function call's one array argument through the call (ChoiceBuilder's plan
 * when one argument is a block): each cell stands in the argument's slot, the other arguments
 * stay as they were read. Once released, each call it gives is a fresh one.
 */
public final class SingleSelector extends CursorBase {
    public final BuildConfig config;
    public final TextCursor[] items;
    public final int slot;

    public SingleSelector(ReferenceWalker walker, BuildConfig config, TextCursor[] items, int row, int column, int slot) {
        super(walker, row, column);
        this.config = config;
        this.items = items;
        this.slot = slot;
    }

    /** The call with the cell in the argument's slot. */
    public BuildConfig callWith(TextCursor cell) {
        TextCursor[] args = this.items.clone();
        args[this.slot] = cell;
        return new BuildConfig(this.config.kind, this.config.function, args);
    }

    @Override
    public TextCursor reduce(TextCursor cell) {
        return callWith(cell);
    }

    /** The call's result for the cell; with skipOpen, a cell still depending on the walker gives null. */
    @Override
    public TextCursor reduceWith(TextCursor cell, boolean skipOpen) {
        if (skipOpen && cell.matchesOption(this.walker, true)) {
            return null;
        }
        if (this.reversed && cell.matchesOption(this.walker, true)) {
            return callWith(cell);
        }
        TextCursor result = callWith(cell).advance(this.walker);
        return result.countHits() == 3 && ((NumberValue) result).isZero() ? NumberValue.ZERO : result;
    }

    @Override
    public MarkupToken withContext(ReferenceWalker walker) {
        return new SingleSelector(walker == null ? this.walker : walker, this.config, this.items, this.start, this.end, this.slot);
    }
}
