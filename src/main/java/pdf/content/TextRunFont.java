/*
 * Concrete TextRunBase that only forwards origin, text, font rectangle and widths to its parent.
 */
package pdf.content;

import graphics.compat.Point2;
import graphics.compat.Rectangle;

public final class TextRunFont extends TextRunBase
{
	public TextRunFont(Point2 origin, String text, Rectangle fontRef, int[] widths)
	{
		super(origin, text, fontRef, widths);
	}
}
