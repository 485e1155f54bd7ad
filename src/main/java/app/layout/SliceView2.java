/*
 * Presents a one-dimensional slice over a wrapped cursor's cells. Its orientation comes from
 * whether that cursor reports open at construction. A vertical slice answers as one column of span
 * rows, and a horizontal one as one row of span columns. Reads past the provider's depth return a
 * not-available error value.
 */
package app.layout;

/**
 * Slices of the data-source.
 */
public abstract class SliceView2
	extends DelegatingCursor
{
	public final int span;
	public final boolean vertical;
	public final int extent;
	public boolean exhausted;

	public int currentIndex;
	public int lastIndex;

	public SliceView2(int span, Context2 provider)
	{
		super(provider);

		this.span = span;
		// The orientation is read once, into a final field, and is never re-read afterwards.
		this.vertical = cursor.isOpen();
		this.extent = provider.getDepth();
	}


	@Override
	public final boolean isOpen() {
		return vertical;
	}

	@Override
	public final int getDepth() {
		return span;
	}

	@Override
	public final Context2 sliceTo(int col)
	{
		// A vertical slice is already a single column and returns itself. A horizontal one splits
		// into a fixed node holding that one cell, and sliceFrom mirrors this for rows.
		if (vertical)
			return this;

		return new FixedTypeNode(cellAt(0, col));
	}

	@Override
	public final int getCount()
	{
		return vertical ? 1 : span;
	}

	@Override
	public final Context2 sliceFrom(int idx)
	{
		if (!vertical)
			return this;

		return new FixedTypeNode(cellAt(idx, 0));
	}

	@Override
	public final int size()
	{
		return vertical ? span : 1;
	}

	@Override
	public final int getColumn()
	{
		return currentIndex;
	}

	@Override
	public final boolean isEnd()
	{
		return !vertical;
	}

	@Override
	public final int getWidth()
	{
		return vertical ? 0 : currentIndex;
	}

	@Override
	public final int getRow()
	{
		return vertical ? currentIndex : 0;
	}

	@Override
	public final boolean isCached()
	{
		return false;
	}

	@Override
	public final boolean moveTo(int row, int col)
	{
		return skipTo(vertical ? row : col);
	}

	@Override
	public final void reset()
	{
		cursor.reset();

		lastIndex = currentIndex = -1;
		exhausted = true;
	}

	@Override
	public final TextCursor cellAt(int row, int col)
	{
		if (vertical)
		{
			if (row < extent)
				return cursor.cellAt(row, 0);
		}
		else
		if (col < extent)
			return cursor.cellAt(0, col);

		return ErrorValue.NOT_AVAILABLE;
	}
}
