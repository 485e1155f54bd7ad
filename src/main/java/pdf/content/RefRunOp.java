/*
 * RefRunBase subclass built only through the four-argument constructor, so it uses opcode 88.
 * write emits the rectangle and count, then passes count and refs to writePoints at once.
 */
package pdf.content;

import app.spreadsheet.palette.OperationWriter;
import graphics.compat.Point2;
import graphics.compat.Rectangle;

public final class RefRunOp extends RefRunBase
{
	public RefRunOp(Rectangle font, int count, Point2[] refs)
	{
		super(font, count, refs, 0);
	}

	@Override
	public void write(OperationWriter output)
	{
		output.writeRect(font);
		output.writeInt(count);
		output.writePoints(count, refs);
	}

	public RefRunOp()
	{
		super(null, 0, null, 0);
	}
}
