/*
 * Abstract operation base that only passes on the opcode. Its font, codes and widths fields are
 * final and always null.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import graphics.compat.Point2;
import graphics.compat.Rectangle;

public abstract class FontUsageBase extends Operation
{
	public FontUsageBase(int opcode)
	{
		super(opcode);
	}

	public final Rectangle font = null;
	public final int[] codes = null;
	public final Point2[][] widths = null;
}
