/*
 * Operation with opcode 98 that writes one int flag. The one-argument constructor chains to the
 * empty one first to set the opcode.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;

public final class FlagOp extends Operation
{
	public int flag;

	public FlagOp(int flag)
	{
		this();
		this.flag = flag;
	}

	public FlagOp()
	{
		super(98);
	}

	@Override
	public void write(OperationWriter output)
	{
		output.writeInt(flag);
	}
}
