/*
 * ArrayList whose get yields the item only when it is a Size, and null otherwise.
 */
package app.layout;

import java.util.ArrayList;

public final class ElementList extends ArrayList
{
	public final Size getTyped(int index)
	{
		Object item = super.get(index);
		return item instanceof Size ? (Size)item : null;
	}
	
	@Override
	public final Object get(int index)
	{
		return this.getTyped(index);
	}
}
