/*
 * Opcode 67 operation that writes only second: 1 with the no-argument constructor, 5 with the int
 * one.
 */
package pdf.content;

import app.spreadsheet.palette.OperationWriter;

public final class TextRenderMode extends IntPairOp
{
	public TextRenderMode()
	{
		super(67, 1);
	}

	public TextRenderMode(int variant)
	{
		super(67, 5);
	}

	@Override
	public void write(OperationWriter output)
	{
		output.writeInt(second);
	}
}
