/*
 * Composite node that moves a set of child Context2 nodes in step over a grid whose shape comes
 * from the first child. moveTo, skipTo and advance drive every child and record per-child used and
 * done flags plus lastChildIndex, which decides the result. Combined bounds are computed lazily
 * from the children on first request and cached behind initialized. Slicing yields a Conjunction,
 * and createRenderer wraps a copy in a CachedCursor backed by a SparseGridCursor.
 */
package app.layout;

public final class TiledImage extends CompositeNode {
	/**
	 * Taken from the first child's size(); moveTo and advance compare each child's getRow()
	 * against it.
	 */
	public final int columns;
	/**
	 * Taken from the first child's getCount(); it is the divisor in skipTo and the second
	 * comparison key.
	 */
	public final int rows;
	/**
	 * Set once computeBounds runs; until then each bound getter computes the four bounds on
	 * demand.
	 */
	public boolean initialized;
	public int minX;
	public int maxX;
	public int minY;
	public int maxY;

	public TiledImage(TiledImage other, ReferenceWalker recordId) {
		// Children and tracker are rebound to recordId, while the grid shape and cachedFirst carry
		// over.
		super(
			other.transformChildren(recordId),
			(FormatState) other.tracker.withContext(recordId),
			recordId
		);
		this.cachedFirst = other.cachedFirst;
		this.columns = other.columns;
		this.rows = other.rows;
		// Bounds are copied only if the source already computed them; otherwise the copy computes
		// its own on first use.
		if (other.initialized) {
			this.initialized = true;
			this.minX = other.minX;
			this.maxX = other.maxX;
			this.minY = other.minY;
			this.maxY = other.maxY;
		} else {
			this.initialized = false;
		}
	}

	public TiledImage(Context2[] children, FormatState tracker, ReferenceWalker workBounds) {
		super(children, tracker, workBounds);
		this.columns = children[0].size();
		this.rows = children[0].getCount();
		this.initialized = false;
	}

	@Override
	public boolean isVisible() {
		return initialized;
	}

	@Override
	public int getFirstIndex() {
		if (!initialized) {
			computeBounds();
		}
		return minY;
	}

	@Override
	public int getLastIndex() {
		if (!initialized) {
			computeBounds();
		}
		return maxY;
	}

	@Override
	public boolean hasNext() {
		return false;
	}

	// Positions every child at the given cell and updates the per-child flags;
	// returns whether a child remains at or after the first pending index.
	@Override
	public boolean moveTo(int targetY, int targetX) {
		int hint = lastChildIndex;
		Context2[] nodes = children;
		// Fast path: if the child at lastChildIndex already sits on the target cell, nothing is
		// moved.
		if (hint < nodes.length) {
			Context2 child = nodes[hint];
			if (targetY == child.getRow() && targetX == child.getWidth()) {
				return true;
			}
		}

		cachedResult = null;
		lastChildIndex = 0;

		for (int i = 0; i < nodes.length; i++) {
			Context2 child = nodes[i];
			boolean found = child.moveTo(targetY, targetX);
			boolean[] active = childUsed;
			boolean[] flags = childDone;

			if (found) {
				active[i] = true;
				// Orders the child's (getRow(), getWidth()) against (columns, rows): positive is
				// after, zero equal, negative before.
				int rowCmp = child.getRow() - columns;
				int colCmp = rowCmp == 0 ? (child.getWidth() - rows) : rowCmp;

				if (colCmp > 0) {
					flags[i] = false;
				} else {
					flags[i] = true;
					// A child before that point clears the done flags from lastChildIndex up to i
					// and makes i the new lastChildIndex.
					if (colCmp < 0 && lastChildIndex < i) {
						do {
							flags[lastChildIndex] = false;
						} while (++lastChildIndex != i);
					}
				}
			} else {
				active[i] = false;
				flags[i] = false;
				// Keeps lastChildIndex off children that could not reach the cell.
				if (lastChildIndex == i) {
					lastChildIndex = i + 1;
				}
			}
		}

		return lastChildIndex < nodes.length;
	}

	@Override
	public int size() {
		return columns;
	}

	@Override
	public boolean skipTo(int index) {
		int r = rows;
		// Splits the index row-major: with rows 4, index 10 becomes moveTo(2, 2).
		return moveTo(index / r, index % r);
	}

	@Override
	public Context2 sliceTo(int col) {
		Context2[] nodes = children;
		Context2[] frames = new Context2[nodes.length];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = nodes[i].sliceTo(col);
		}
		// The slices go into a Conjunction, not a TiledImage, sharing tracker, workBounds and
		// cachedFirst.
		return new Conjunction(frames, tracker, workBounds, cachedFirst);
	}

	@Override
	public int getStep() {
		if (!initialized) {
			computeBounds();
		}
		return minX;
	}

	@Override
	public Context2 copyWith(ReferenceWalker recordId) {
		return new TiledImage(this, recordId);
	}

	// Minimums skip negative child values; maximums take the largest child value.
	public void computeBounds() {
		initialized = true;
		Context2[] nodes = children;
		Context2 first = nodes[0];
		minX = first.getStep();
		minY = first.getFirstIndex();
		maxX = first.getLimit();
		maxY = first.getLastIndex();

		for (int i = 1; i < nodes.length; i++) {
			Context2 child = nodes[i];

			int childMinX;
			// A negative minimum takes the next child's value outright; otherwise only a smaller
			// non-negative value wins. Steps -1, 5, 3 give -1, then 5, then 3.
			if (minX < 0) {
				minX = child.getStep();
			} else {
				childMinX = child.getStep();
				if (childMinX > -1 && childMinX < minX) {
					minX = childMinX;
				}
			}

			int childMinY;
			if (minY < 0) {
				minY = child.getFirstIndex();
			} else {
				childMinY = child.getFirstIndex();
				if (childMinY > -1 && childMinY < minY) {
					minY = childMinY;
				}
			}

			// Maxima use plain Math.max, so negative child values never lower them.
			maxX = Math.max(maxX, child.getLimit());
			maxY = Math.max(maxY, child.getLastIndex());
		}
	}

	@Override
	public int getLimit() {
		if (!initialized) {
			computeBounds();
		}
		return maxX;
	}

	@Override
	public Context2 sliceFrom(int edge) {
		Context2[] nodes = children;
		Context2[] crops = new Context2[nodes.length];
		for (int i = 0; i < crops.length; i++) {
			crops[i] = nodes[i].sliceFrom(edge);
		}
		return new Conjunction(crops, tracker, workBounds, cachedFirst);
	}

	@Override
	public boolean isCached() {
		return false;
	}

	@Override
	public int getCount() {
		return rows;
	}

	@Override
	public int getDepth() {
		return columns * rows;
	}

	@Override
	public Context2 createRenderer(ReferenceWalker recordId) {
		if (!initialized) {
			computeBounds();
		}
		// Bounds are computed first so the grid cursor receives them; the CachedCursor pairs it
		// with a fresh copy bound to recordId.
		SparseGridCursor grid = new SparseGridCursor(
			this,
			cachedFirst,
			minX,
			minY,
			maxX,
			maxY,
			columns,
			rows
		);
		return new CachedCursor(new TiledImage(this, recordId), grid, recordId);
	}

	// Advances the children that were on the current cell and recomputes the per-child flags.
	@Override
	public boolean advance() {
		int idx = lastIndex;
		boolean[] active = childUsed;
		Context2[] nodes = children;

		// With lastIndex set, it is cleared and all children realign to that child's current cell,
		// or the call fails if that child is inactive.
		if (idx > -1) {
			Context2 child = nodes[idx];
			boolean hit = active[idx];
			lastIndex = -1;
			return hit ? moveTo(child.getRow(), child.getWidth()) : false;
		}

		cachedResult = null;
		lastChildIndex = 0;

		for (int i = 0; i < nodes.length; i++) {
			Context2 child = nodes[i];
			boolean[] flags = childDone;
			boolean completed = flags[i];
			int colCount = columns;
			int rowCount = rows;

			// Only children flagged done are stepped forward; the others are just re-flagged.
			if (completed) {
				if (child.advance()) {
					int rowCmp = child.getRow() - colCount;
					int colCmp = rowCmp == 0 ? (child.getWidth() - rowCount) : rowCmp;

					if (colCmp > 0) {
						flags[i] = false;
					} else if (colCmp < 0 && lastChildIndex < i) {
						do {
							flags[lastChildIndex] = false;
						} while (++lastChildIndex != i);
					}
				} else {
					active[i] = false;
					flags[i] = false;
					if (lastChildIndex == i) {
						lastChildIndex = i + 1;
					}
				}
			} else if (!active[i]) {
				if (lastChildIndex == i) {
					lastChildIndex = i + 1;
				}
			} else {
				int rowCmp = child.getRow() - colCount;
				int colCmp = rowCmp == 0 ? (child.getWidth() - rowCount) : rowCmp;

				// An active child that did not move is flagged when it equals (columns, rows), or
				// precedes it with lastChildIndex before i.
				if (colCmp == 0) {
					flags[i] = true;
				} else if (colCmp < 0 && lastChildIndex < i) {
					flags[i] = true;
					do {
						flags[lastChildIndex] = false;
					} while (++lastChildIndex != i);
				}
			}
		}

		return lastChildIndex < nodes.length;
	}
}
