/*
 * Context2 variant that writes the rectangle and count, then passes count and refs to writePoints
 * in one call.
 */
package pdf.content;

import app.spreadsheet.palette.OperationWriter;

public final class GlyphRunOp extends Context2
{
	@Override
	public void write(OperationWriter output)
	{
		output.writeRect(font);
		output.writeInt(count);
		output.writePoints(count, refs);
	}

	public GlyphRunOp(int kind)
	{
		super(kind);
	}

	/**
	 * Both constructors reach Context2's one-argument form, so either way the opcode is 85.
	 */
	public GlyphRunOp()
	{
		super(0);
	}
}
