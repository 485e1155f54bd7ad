/*
 * Operation with opcode 27 that holds one point and writes it with writePoint. The no-argument
 * constructor leaves font null, and write passes it on as it is.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;
import graphics.compat.Point2;

public final class FontRef extends Operation
{
	public Point2 font;

	public FontRef(Point2 font)
	{
		this();
		this.font = font;
	}

	public FontRef()
	{
		super(27);
	}

	@Override
	public void write(OperationWriter output)
	{
		output.writePoint(font);
	}
}
