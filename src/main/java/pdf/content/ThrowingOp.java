/*
 * Operation with opcode 63 for kind 1 and 25 otherwise. write passes a null object (kind 0) or a
 * null rectangle (any other kind) to the writer, then throws NullPointerException.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;

public final class ThrowingOp extends Operation
{
	public final int kind;

	public ThrowingOp()
	{
		this(0);
	}

	public ThrowingOp(int kind)
	{
		super(kind != 1 ? 25 : 63);
		this.kind = kind;
	}

	@Override
	public void write(OperationWriter output)
	{
		switch (kind)
		{
			case 0:
				output.writeObject(null);
				throw new NullPointerException();
			default:
				output.writeRect(null);
				throw new NullPointerException();
		}
	}
}
