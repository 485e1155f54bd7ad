/*
 * Operation with opcode 114 whose write passes a null rectangle to the writer, then throws
 * NullPointerException.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;

public final class NullOp extends Operation
{
	public NullOp()
	{
		super(114);
	}

	@Override
	public void write(OperationWriter output)
	{
		output.writeRect(null);
		throw new NullPointerException();
	}
}
