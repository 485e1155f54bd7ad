/*
 * Operation with opcode -1 that writes each entry of bytes in order. The no-argument constructor
 * leaves bytes empty, so write emits nothing.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;

public final class ByteArrayOp extends Operation
{
	public final int[] bytes;

	public ByteArrayOp()
	{
		super(-1);
		this.bytes = new int[0];
	}

	@Override
	public int length()
	{
		return -1;
	}

	@Override
	public void write(OperationWriter output)
	{
		int i;

		for (i = 0; i < bytes.length; ++i)
			output.write(bytes[i]);
	}
}
