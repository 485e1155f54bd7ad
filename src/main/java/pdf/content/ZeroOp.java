/*
 * Operation with opcode 48 whose write always emits the constant int 0.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;

public final class ZeroOp extends Operation
{
	public ZeroOp()
	{
		super(48);
	}

	@Override
	public void write(OperationWriter output)
	{
		output.writeInt(0);
	}
}
