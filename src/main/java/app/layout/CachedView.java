package app.layout;

/**
 * Wraps a cursor, passing the nodes it yields through a converter
 * and caching the converted current and bounds nodes
 */
public final class CachedView
    extends ForwardingCursor
{
	public final NumericOps converter;
    public TextCursor cachedBounds;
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
    public final boolean isVisible()
    {
        // Visible only while the converter is ready and the wrapped cursor is visible.
        return this.converter.isReady() && this.cursor.isVisible();
    }
    
    @Override
    public final TextCursor getCurrent()
    {
        // Once set, the converted result is returned even after moveTo or setIndex, which clear
        // only the cached bounds.
        if (this.cachedResult != null)
        {
            return this.cachedResult;
        }
        
        TextCursor current = this.cursor.getCurrent();
        if (current == null)
        {
            return null;
        }
        
        // The current node is converted with true here, while getOrCreate and peek pass false.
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
        // Moving drops only the cached bounds; the cached result stays.
        this.cachedBounds = null;
        return this.cursor.moveTo(row, col);
    }
    
    @Override
    public final boolean setIndex(int index)
    {
        this.cachedBounds = null;
        return this.cursor.setIndex(index);
    }
    
    @Override
    public final boolean isResult(TextCursor node)
    {
        // Compares by identity against the converted result, not against the wrapped cursor's raw
        // node.
        return node == this.cachedResult;
    }
    
    @Override
    public final void setTarget(ReferenceWalker context)
    {
        super.setTarget(context);
        this.converter.attach(this.bounds);
    }
    
    @Override
    public final Context2 subView(int index)
    {
        // At the end, a row sub-view is this view itself; an open cursor yields the single
        // converted cell at column 0.
        if (this.cursor.isEnd())
        {
            return this;
        }
        
        if (this.cursor.isOpen())
        {
            return new FixedTypeNode(this.getOrCreate(index, 0));
        }
        
        Context2 child = this.cursor.subView(index);
        // Child views share this converter and cached result.
        return new CachedView(child, this.converter, this.bounds, this.cachedResult);
    }
    
    @Override
    public final void flush()
    {
        this.cursor.flush();
    }
    
    @Override
    public final int getDepth2()
    {
        return this.converter.getPrecision();
    }
    
    @Override
    public final void reset()
    {
        // The converter is cleared before the wrapped cursor is reset.
        this.converter.clear();
        this.cursor.reset();
    }
    
    @Override
    public final Context2 copyWith(ReferenceWalker context)
    {
        Context2 rebound = this.cursor.withContext(context);
        NumericOps boundConverter = (NumericOps) this.converter.rebind(context);
        return new CachedView(rebound, boundConverter, context, this.cachedResult);
    }
    
    @Override
    public final Context2 subViewCol(int col)
    {
        // Mirrors subView with the two states swapped: an open cursor returns this view, and at
        // the end the cell at row 0 is used.
        if (this.cursor.isOpen())
        {
            return this;
        }
        
        if (this.cursor.isEnd())
        {
            return new FixedTypeNode(this.getOrCreate(0, col));
        }
        
        Context2 child = this.cursor.subViewCol(col);
        return new CachedView(child, this.converter, this.bounds, this.cachedResult);
    }
    
    @Override
    public final TextCursor getOrCreate(int row, int col)
    {
        TextCursor raw = this.cursor.getOrCreate(row, col);
        // Only the result cell is converted once and cached; every other cell is converted anew on
        // each call.
        if (this.cursor.isResult(raw))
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
        // A one-row range is walked along its columns and a one-column range along its rows; a
        // one-by-one range takes the row branch.
        if (this.cursor.getRowCount() == 1)
        {
            segments = new ArrayCursor2(this, this.cachedResult, this.cursor.getFirstRow(), 
                                     this.cursor.getLastRow(), this.cursor.getColCount(), false);
        }
        else if (this.cursor.getColCount() == 1)
        {
            segments = new ArrayCursor2(this, this.cachedResult, this.cursor.getFirstCol(), 
                                     this.cursor.getLastCol(), this.cursor.getRowCount(), true);
        }
        else
        {
            segments = new SparseGridCursor(this, this.cachedResult, this.cursor.getFirstCol(),
                                      this.cursor.getFirstRow(), this.cursor.getLastCol(), 
                                      this.cursor.getLastRow(), this.cursor.getRowCount(), this.cursor.getColCount());
        }
        
        // The renderer reads through a copy of this view rebound to the given context.
        return new CachedCursor(this.withContext(context), segments, context);
    }
    
    @Override
    public final TextCursor getBounds()
    {
        if (this.cachedBounds != null)
        {
            return this.cachedBounds;
        }
        
        TextCursor boundsExpr = this.cursor.getBounds();
        this.cachedBounds = this.converter.reduce(boundsExpr);
        return this.cachedBounds;
    }
    
    @Override
    public final boolean clearCache()
    {
        this.cachedBounds = null;
        return this.cursor.clearCache();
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
