/*
 * Operation with opcode 56 whose write hands writeRect a null rectangle and then throws
 * NullPointerException.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;

public final class NullOp2 extends Operation
{
	public NullOp2()
	{
		super(56);
	}

	@Override
	public void write(OperationWriter output)
	{
		output.writeRect(null);
		throw new NullPointerException();
	}
}
