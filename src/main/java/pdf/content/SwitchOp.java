/*
 * Operation that takes opcode 40 when mode is 1 and 57 otherwise, then writes operand as an int.
 * Both switch branches write the same thing.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;

public final class SwitchOp extends Operation
{
	public int operand;

	public SwitchOp()
	{
		this(0, 0);
	}

	public SwitchOp(int mode, int operand)
	{
		super(mode != 1 ? 57 : 40);
		this.mode = mode;
		this.operand = operand;
	}

	@Override
	public void write(OperationWriter output)
	{
		switch (mode)
		{
			case 0:
				output.writeInt(operand);
				break;
			default:
				output.writeInt(operand);
				break;
		}
	}

	/**
	 * Example: new SwitchOp(7) gives mode 1 and opcode 40, then sets operand to 7, so write emits
	 * 7.
	 */
	public SwitchOp(int value)
	{
		this(1, 0);
		operand = value;
	}

	public int mode;
}
