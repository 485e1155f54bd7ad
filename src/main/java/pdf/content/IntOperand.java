/*
 * Operation with opcode 37 that writes a single int operand, which is 0 unless given to the
 * constructor.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;

public final class IntOperand extends Operation
{
	public int value;

	public IntOperand(int value)
	{
		this();
		this.value = value;
	}

	public IntOperand()
	{
		super(37);
	}

	@Override
	public void write(OperationWriter output)
	{
		output.writeInt(value);
	}
}
