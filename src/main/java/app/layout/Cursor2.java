/*
 * Cursor over a wrapped Context2 that reports its own row and column fields rather than the
 * delegate's. reset also resets the delegate and restarts at row 0, column -1, marked active and
 * started.
 */
package app.layout;

public abstract class Cursor2 extends DelegatingCursor {
	public int column;
	public boolean active;
	public boolean started;
	public int row;

	public Cursor2(Context2 delegate) {
		super(delegate);
	}

	@Override
	public final int getRow() {
		return row;
	}

	@Override
	public final boolean hasNext() {
		return false;
	}

	@Override
	public void reset() {
		cursor.reset();
		row = 0;
		column = -1;
		active = true;
		started = true;
	}

	@Override
	public final int getWidth() {
		return column;
	}

	@Override
	public final boolean isColReversed() {
		return false;
	}

	@Override
	public final boolean isComposite() {
		return false;
	}
}
