package app.layout;

import app.io.ByteSink;

public final class ShapeGroup
    extends BaseLink
{
	// 0: record followed by nested child records, 1: record holding a single mode byte
	public final int kind;
	public Object children;
	
	public ShapeGroup()
	{
		this.kind = 0;
		super.recordType = 2174;
	}
	
	public ShapeGroup(CursorState cursor)
	{
		this.kind = 1;
		super.recordType = 251;
		this.children = cursor;
		// The record data is 4 bytes; only the first holds the mode, and the rest stay zero.
		super.data = new byte[(super.length = 4)];
		super.data[0] = cursor.mode;
	}
	
	@Override
	public final void writeTo(ByteSink sink)
	{
		switch (this.kind)
		{
			case 0:
				 super.writeTo(sink);
			    // Kind 0 writes its own record, then each child in array order; children must then
			    // be a BaseLink array.
			    if (this.children != null)
			    {
			    	BaseLink[] items = (BaseLink[]) this.children;
			        for (BaseLink item : items)
			        {
			            item.writeTo(sink);
			        }
			    } break;
			    
			default:
				 super.writeTo(sink); break;
		}    
	}

	/** writeTo, as the AutoFilter record writes its child records. */
	public final void accept(ByteSink sink)
	{
		writeTo(sink);
	}
}
