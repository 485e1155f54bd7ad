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

	/**
	 * extent is the provider's cell total at construction. Positions at or past it read as
	 * NOT_AVAILABLE.
	 */
	public SliceView2(int span, Context2 provider)
	{
		super(provider);

		this.span = span;
		this.vertical = inner.isVertical();
		this.extent = provider.getCellTotal();
	}


	@Override
	public final boolean isVertical() {
		return vertical;
	}

	@Override
	public final int getCellTotal() {
		return span;
	}

	@Override
	public final Context2 getColumnSlice(int col)
	{
		if (vertical)
			return this;

		return new FixedTypeNode(getValueAt(0, col));
	}

	@Override
	public final int getColumnCount()
	{
		return vertical ? 1 : span;
	}

	@Override
	public final Context2 getRowSlice(int idx)
	{
		if (!vertical)
			return this;

		return new FixedTypeNode(getValueAt(idx, 0));
	}

	@Override
	public final int getRowCount()
	{
		return vertical ? span : 1;
	}

	@Override
	public final int getCurrentIndex()
	{
		return currentIndex;
	}

	@Override
	public final boolean isHorizontal()
	{
		return !vertical;
	}

	@Override
	public final int getEndOffset()
	{
		return vertical ? 0 : currentIndex;
	}

	@Override
	public final int getStartOffset()
	{
		return vertical ? currentIndex : 0;
	}

	@Override
	public final boolean isSorted()
	{
		return false;
	}

	@Override
	public final boolean seekTo(int row, int col)
	{
		// Only the coordinate along the slice direction is used.
		return seekIndex(vertical ? row : col);
	}

	@Override
	public final void reset()
	{
		inner.reset();

		// Index -1 with exhausted set means the cursor must advance before any read.
		lastIndex = currentIndex = -1;
		exhausted = true;
	}

	@Override
	public final TextCursor getValueAt(int row, int col)
	{
		if (vertical)
		{
			if (row < extent)
				return inner.getValueAt(row, 0);
		}
		else
		if (col < extent)
			return inner.getValueAt(0, col);

		return ErrorValue.NOT_AVAILABLE;
	}
}
