package app.layout;

import android.support.v4.media.b_2;

/**
 * Views a wrapped cursor with a fixed column count;
 * cells past the wrapped columns yield an error value
 */
public abstract class BlockView
    extends ViewWrapper
{
	public int spanStart;
    public int spanEnd;
    
    public BlockView(int columns, Context2 cursor)
    {
        super(cursor, columns, false); 
    }
    
    @Override
    public final int getColumn()
    {
        // Linear position uses the fixed column count, e.g. row 2, column 3 with unitSize 5 gives
        // 13.
        return (this.row * this.unitSize) + this.column;
    }
    
    @Override
    public final int size()
    {
        return this.minor;
    }
    
    @Override
    public final boolean skipTo(int index)
    {
        int columns = this.unitSize;
        // Splits by the fixed column count, as getColumn does: index 7 over 3 columns moves
        // to row 2, column 1.
        return this.moveTo(index / columns, index % columns);
    }
    
    @Override
    public final Context2 sliceFrom(int index)
    {
        Context2 child = this.cursor.sliceFrom(index);
        return b_2.sliceViewFor(this.unitSize, child);
    }
    
    @Override
    public final Context2 sliceTo(int index)
    {
        // Columns from major on have no wrapped data and yield a one-column tile of NOT_AVAILABLE.
        if (index < this.major)
        {
            return this.cursor.sliceTo(index);
        }
        
        return new SingleTileLayout(ErrorValue.NOT_AVAILABLE, this.cursor.countHits(), this.cursor.size(), 1);
    }
    
    @Override
    public final int getCount()
    {
        return this.unitSize;
    }
    
    @Override
    public final TextCursor cellAt(int row, int col)
    {
        if (col < this.major)
        {
            return this.cursor.cellAt(row, col);
        }
        else
        {
            return ErrorValue.NOT_AVAILABLE;
        }
    }
}
