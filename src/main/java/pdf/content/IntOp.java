/*
 * Operation with opcode 18 that writes one int. value is 0 when the no-argument constructor is
 * used.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;

public final class IntOp extends Operation
{
	public int value;

	@Override
	public void write(OperationWriter output)
	{
		output.writeInt(value);
	}

	public IntOp(int value)
	{
		this();
		this.value = value;
	}

	public IntOp()
	{
		super(18);
	}
}
