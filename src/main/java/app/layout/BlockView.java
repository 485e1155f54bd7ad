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
    public final int getPosition2()
    {
        // Linear position uses the fixed column count, e.g. row 2, column 3 with unitSize 5 gives
        // 13.
        return (this.row * this.unitSize) + this.column;
    }
    
    @Override
    public final int getRowCount()
    {
        return this.minor;
    }
    
    @Override
    public final boolean setIndex(int index)
    {
        int columns = this.cursor.getColCount();
        // Splits by the wrapped cursor's column count, not unitSize: index 7 over 3 columns moves
        // to row 2, column 1.
        return this.moveTo(index / columns, index % columns);
    }
    
    @Override
    public final Context2 subView(int index)
    {
        Context2 child = this.cursor.subView(index);
        return b_2.r(this.unitSize, child);
    }
    
    @Override
    public final Context2 subViewCol(int index)
    {
        // Columns from major on have no wrapped data and yield a one-column tile of NOT_AVAILABLE.
        if (index < this.major)
        {
            return this.cursor.subViewCol(index);
        }
        
        return new SingleTileLayout(ErrorValue.NOT_AVAILABLE, this.cursor.getDepth2(), this.cursor.getRowCount(), 1);
    }
    
    @Override
    public final int getColCount()
    {
        return this.unitSize;
    }
    
    @Override
    public final TextCursor getOrCreate(int row, int col)
    {
        if (col < this.major)
        {
            return this.cursor.getOrCreate(row, col);
        }
        else
        {
            return ErrorValue.NOT_AVAILABLE;
        }
    }
}
