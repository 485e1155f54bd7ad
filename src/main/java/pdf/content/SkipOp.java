/*
 * Operation with opcode 13 whose write passes a null point to writePoint and then throws
 * NullPointerException.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;

public final class SkipOp extends Operation
{
	public SkipOp()
	{
		super(13);
	}

	@Override
	public void write(OperationWriter output)
	{
		output.writePoint(null);
		throw new NullPointerException();
	}
}
