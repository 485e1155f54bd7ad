/*
 * Abstract operation that stores an opcode and one final int, second, for subclasses to write.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;

public abstract class IntPairOp extends Operation
{
	public final int second;

	public IntPairOp(int opcode, int second)
	{
		super(opcode);
		this.second = second;
	}
}
