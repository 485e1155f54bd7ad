/*
 * Operation with opcode 41 whose write sends a null point to the writer before throwing
 * NullPointerException.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;

public final class SkipOp2 extends Operation
{
	public SkipOp2()
	{
		super(41);
	}

	@Override
	public void write(OperationWriter output)
	{
		output.writePoint(null);
		throw new NullPointerException();
	}
}
