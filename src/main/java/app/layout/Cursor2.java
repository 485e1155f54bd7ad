package app.layout;

public abstract class Cursor2 extends DelegatingCursor {
	public int lastIndex;
	public boolean active;
	public boolean started;
	public int position;

	public Cursor2(Context2 delegate) {
		super(delegate);
	}

	@Override
	public final int getRow() {
		return position;
	}

	@Override
	public final boolean isFixed() {
		return false;
	}

	/**
	 * Start state: row 0, column -1 (no column yet), with both flags raised.
	 */
	@Override
	public void reset() {
		inner.reset();
		position = 0;
		lastIndex = -1;
		active = true;
		started = true;
	}

	@Override
	public final int getColumn() {
		return lastIndex;
	}

	@Override
	public final boolean isEnded() {
		return false;
	}

	@Override
	public final boolean isRepeating() {
		return false;
	}
}
