/*
 * Lists shape items. read takes a ushort type, an int value and a ushort that sets flagged only
 * when it equals 4, and get casts each item to ShapeItem.
 */
package app.layout;

import java.util.ArrayList;

public final class ShapeList extends ArrayList
{
	public static ShapeItem read(ByteStream source)
	{
		ShapeItem item = new ShapeItem();
		item.type = source.readUShort();
		item.value = source.readInt();
		item.flagged = (source.readUShort() == 4);
		return item;
	}
	
	public final ShapeItem getAt(int index)
	{
		return (ShapeItem)super.get(index);
	}
	
	@Override
	public final Object get(int index)
	{
		return this.getAt(index);
	}
}
