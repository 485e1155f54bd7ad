package app.layout;

/**
 * Combines the cells of a function call's two array arguments (b_2.pairCursors' plan when two arguments are
 * blocks): overlapsCell puts a cell of the first block in the first slot, containsCell one of the
 * second in the second; getBoundary gives the call's result for the pair.
 */
public final class PairSelector extends BaseNodeRef {
    public final BuildConfig config;
    public final TextCursor[] args;
    public final int first;
    public final int next;

    public PairSelector(ReferenceWalker walker, BuildConfig config, TextCursor[] items, int row, int column, int first, int next) {
        super(walker, row, column);
        this.config = config;
        this.args = items.clone();
        this.first = first;
        this.next = next;
    }

    private BuildConfig call() {
        return new BuildConfig(this.config.kind, this.config.function, this.args.clone());
    }

    @Override
    public boolean overlapsCell(TextCursor cell) {
        this.args[this.first] = cell;
        return false;
    }

    @Override
    public boolean containsCell(TextCursor cell) {
        this.args[this.next] = cell;
        return false;
    }

    /** The result for the pair set last; with skipOpen, a pair still depending on the walker gives null. */
    @Override
    public TextCursor getBoundary(boolean skipOpen) {
        BuildConfig call = call();
        if (skipOpen) {
            if (call.matchesOption(this.worksheet, true)) {
                return null;
            }
        } else if (this.copyOnRead && call.matchesOption(this.worksheet, true)) {
            return call;
        }
        TextCursor result = call.advance(this.worksheet);
        return result.countHits() == 3 && ((NumberValue) result).isZero() ? NumberValue.ZERO : result;
    }

    @Override
    public TextCursor getFirstCell() {
        return call();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public TextCursor getCurrentCell() {
        return null;
    }

    @Override
    public MarkupToken withContext(ReferenceWalker walker) {
        return new PairSelector(walker == null ? this.worksheet : walker, this.config, this.args, this.row, this.column, this.first, this.next);
    }
}
