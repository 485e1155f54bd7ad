/*
 * Forwards a composite region's reads to the subclass's result: getFirstCell calls getResult(),
 * and getBoundary passes its end flag to getResult(boolean). setContext binds a walker by copying
 * its position into the shared source walker. flush is empty, so release does nothing.
 */
package app.layout;

public abstract class AbstractState implements RangeSpec {

	public boolean enabled = true;
    public TextCursor state;
    public int index = -1;
	public final ReferenceWalker source;
    public double value = 0.0d;

	public AbstractState(ReferenceWalker baselineColorSource) {
		this.source = baselineColorSource;
    }

	@Override
	public final void bindContext(ReferenceWalker rc) {
		// Nothing is copied when rc is the source itself. Otherwise source takes rc's row and
		// column, and rc is left as it is.
		if (rc != this.source) {
            this.source.row = rc.row;
            this.source.column = rc.column;
        }
	}

	@Override
	public final void flush() {
	}
		
	@Override
	public final int getDepth() {
		return 6;
	}
	
	public final TextCursor getState() {
        return state;
    }

	public final boolean isEnabled() {
		return true;
	}
	
	@Override
	public final boolean isReady() {
		return true;
	}

	/** The result of the walk, as the composite region reads it (getFirstCell, getBoundary). */
	public abstract TextCursor getResult();

	public abstract TextCursor getResult(boolean complete);

	@Override
	public final TextCursor getFirstCell() {
		return getResult();
	}

	@Override
	public final TextCursor getBoundary(boolean isEnd) {
		return getResult(isEnd);
	}

	@Override
	public final void setContext(ReferenceWalker context) {
		bindContext(context);
	}

	@Override
	public final void release() {
		flush();
	}
}
