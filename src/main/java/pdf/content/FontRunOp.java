/*
 * Base for operations that write one rectangle and two points. All three fields are final and set
 * to null, so write always passes nulls to the writer, whatever opcode the subclass picks.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;
import graphics.compat.Point2;
import graphics.compat.Rectangle;

public abstract class FontRunOp extends Operation
{
	public final Rectangle font = null;
	public final Point2 first = null;
	public final Point2 second = null;

	public FontRunOp(int opcode)
	{
		super(opcode);
	}

	@Override
	public final void write(OperationWriter output)
	{
		output.writeRect(font);
		output.writePoint(first);
		output.writePoint(second);
	}
}
