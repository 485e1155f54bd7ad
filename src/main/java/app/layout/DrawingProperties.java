package app.layout;

/**
 * Drawing attribute token with a lazily created text frame
 */
public final class DrawingProperties
    extends SizeDefaults
{
    public boolean locked;
    
    public boolean visible;
    
    public int rotation;
    
    public int offsetX;
    
    public int offsetY;
    
    public TextFrame textFrame;
    
    public CellRange2 fillStyle;
    
    public CellRange2 lineStyle;

    // the header of the revision record (insert or delete of cells) this token is read from
    public int id;
    public boolean state;
    public boolean undo;
    public int sheetId;
    public CellRange2 firstRef;
    public CellRange2 secondRef;
    public short options;
    
    @Override
    public final int defaultSize()
    {
        return 8;
    }
    
    public final TextFrame getTextFrame()
    {
        // Created on first request with this token as owner; later calls return the same frame.
        if (this.textFrame == null)
        {
            this.textFrame = new TextFrame(1, this);
        }

        return this.textFrame;
    }
}
