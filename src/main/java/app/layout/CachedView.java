/*
 * Wraps another cursor and passes each node it hands out through a NumericOps converter. It keeps
 * two caches: cachedResult for the converted node at the cursor's own position and cachedBounds
 * for the converted current expression. Moves clear only cachedBounds, while cachedResult is kept
 * and handed on to slices, copies and renderers built from this view. A slice is this view itself,
 * a fixed single-cell node, or a new CachedView over the sliced cursor that shares the converter.
 */
package app.layout;

/**
 * Wraps a cursor, passing the nodes it yields through a converter
 * and caching the converted current and bounds nodes
 */
public final class CachedView
    extends ForwardingCursor
{
	public final NumericOps converter;
    /**
     * Cleared by moveTo, skipTo and advance, so getCurrent reduces the expression again at the new
     * position.
     */
    public TextCursor cachedBounds;
    /**
     * Filled lazily by pending, peek or cellAt and not cleared by moves; sameAs compares nodes
     * against it by identity.
     */
    public TextCursor cachedResult;
    
    public CachedView(Context2 source, NumericOps converter, ReferenceWalker context)
    {
        super(context, source);
        this.converter = converter;
    }
    
    public CachedView(Context2 source, NumericOps converter, ReferenceWalker context, TextCursor result)
    {
        super(context, source);
        this.converter = converter;
        this.cachedResult = result;
    }
    
    @Override
    public final boolean isValid()
    {
        // Both must hold, so a disabled converter makes the view invalid even while the cursor is
        // valid.
        return this.converter.isEnabled() && this.cursor.isValid();
    }
    
    @Override
    public final TextCursor pending()
    {
        if (this.cachedResult != null)
        {
            return this.cachedResult;
        }
        
        TextCursor current = this.cursor.pending();
        if (current == null)
        {
            // When the cursor has nothing pending, nothing is cached and a later call asks the
            // cursor again.
            return null;
        }
        
        // pending reduces with true, while peek and cellAt reduce with false; whichever runs first
        // fills the shared cache.
        this.cachedResult = this.converter.reduceWith(current, true);
        if (this.cachedResult != null)
        {
            this.cachedResult.setStrict(false);
        }
        
        return this.cachedResult;
    }
    
    @Override
    public final boolean moveTo(int row, int col)
    {
        this.cachedBounds = null;
        return this.cursor.moveTo(row, col);
    }
    
    @Override
    public final boolean skipTo(int index)
    {
        this.cachedBounds = null;
        return this.cursor.skipTo(index);
    }
    
    @Override
    public final boolean sameAs(TextCursor node)
    {
        return node == this.cachedResult;
    }
    
    @Override
    public final void setTarget(ReferenceWalker context)
    {
        super.setTarget(context);
        // Runs after super.setTarget, so the converter gets the bounds field as the superclass
        // call leaves it.
        this.converter.setContext(this.bounds);
    }
    
    @Override
    public final Context2 sliceFrom(int index)
    {
        // At the cursor's end the view returns itself; an open cursor gives a fixed node holding
        // the converted cell at row index, column 0.
        if (this.cursor.isEnd())
        {
            return this;
        }
        
        if (this.cursor.isOpen())
        {
            return new FixedTypeNode(this.cellAt(index, 0));
        }
        
        Context2 child = this.cursor.sliceFrom(index);
        return new CachedView(child, this.converter, this.bounds, this.cachedResult);
    }
    
    @Override
    public final void rewind()
    {
        this.cursor.rewind();
    }
    
    @Override
    public final int getKind()
    {
        return this.converter.getDepth();
    }
    
    @Override
    public final void reset()
    {
        this.converter.release();
        this.cursor.reset();
    }
    
    @Override
    public final Context2 copyWith(ReferenceWalker context)
    {
        Context2 rebound = this.cursor.withContext(context);
        NumericOps boundConverter = (NumericOps) this.converter.withContext(context);
        return new CachedView(rebound, boundConverter, context, this.cachedResult);
    }
    
    @Override
    public final Context2 sliceTo(int col)
    {
        // Mirrors sliceFrom with the checks swapped: an open cursor returns this view, and a
        // cursor at its end gives the converted cell at row 0, column col.
        if (this.cursor.isOpen())
        {
            return this;
        }
        
        if (this.cursor.isEnd())
        {
            return new FixedTypeNode(this.cellAt(0, col));
        }
        
        Context2 child = this.cursor.sliceTo(col);
        return new CachedView(child, this.converter, this.bounds, this.cachedResult);
    }
    
    @Override
    public final TextCursor cellAt(int row, int col)
    {
        TextCursor raw = this.cursor.cellAt(row, col);
        // Only the cursor's own node goes through the cache; every other cell is reduced anew on
        // each call.
        if (this.cursor.sameAs(raw))
        {
            if (this.cachedResult == null)
            {
                this.cachedResult = this.converter.reduceWith(raw, false);
                this.cachedResult.setStrict(false);
            }
            return this.cachedResult;
        }
        else
        {
            return this.converter.reduce(raw);
        }
    }
    
    @Override
    public final Context2 createRenderer(ReferenceWalker context)
    {
        SegmentList segments;
        // Size 1 is checked before count 1, so a cursor with both takes this branch; count 1 alone
        // uses step, limit and size with flag true, and anything else becomes a SparseGridCursor.
        if (this.cursor.size() == 1)
        {
            segments = new ArrayCursor2(this, this.cachedResult, this.cursor.getFirstIndex(), 
                                     this.cursor.getLastIndex(), this.cursor.getCount(), false);
        }
        else if (this.cursor.getCount() == 1)
        {
            segments = new ArrayCursor2(this, this.cachedResult, this.cursor.getStep(), 
                                     this.cursor.getLimit(), this.cursor.size(), true);
        }
        else
        {
            segments = new SparseGridCursor(this, this.cachedResult, this.cursor.getStep(),
                                      this.cursor.getFirstIndex(), this.cursor.getLimit(), 
                                      this.cursor.getLastIndex(), this.cursor.size(), this.cursor.getCount());
        }
        
        return new CachedCursor(this.withContext(context), segments, context);
    }
    
    @Override
    public final TextCursor getCurrent()
    {
        if (this.cachedBounds != null)
        {
            return this.cachedBounds;
        }
        
        TextCursor boundsExpr = this.cursor.getCurrent();
        this.cachedBounds = this.converter.reduce(boundsExpr);
        return this.cachedBounds;
    }
    
    @Override
    public final boolean advance()
    {
        this.cachedBounds = null;
        return this.cursor.advance();
    }
    
    @Override
    public final TextCursor peek()
    {
        if (this.cachedResult == null)
        {
            TextCursor raw = this.cursor.peek();
            this.cachedResult = this.converter.reduceWith(raw, false);
            this.cachedResult.setStrict(false);
        }
        return this.cachedResult;
    }
}
