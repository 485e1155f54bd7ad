/*
 * Base for operations that write a rectangle, then a count, then the first count points of refs,
 * in that order.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;
import graphics.compat.Point2;
import graphics.compat.Rectangle;

public abstract class FontRunBase extends Operation
{
	public final Rectangle font;
	public final int count;
	public final Point2[] refs;

	public FontRunBase(int opcode, Rectangle font, int count, Point2[] refs)
	{
		super(opcode);
		this.font = font;
		this.count = count;
		this.refs = refs;
	}

	@Override
	public void write(OperationWriter output)
	{
		int i;

		output.writeRect(font);
		output.writeInt(count);
		// refs must hold at least count entries. With count 0 refs is never read, so the null that
		// Context2 passes is accepted.
		for (i = 0; i < count; ++i)
			output.writePoint(refs[i]);
	}
}
