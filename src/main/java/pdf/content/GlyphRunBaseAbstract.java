/*
 * Abstract FontUsageBase subclass that only forwards its opcode.
 */
package pdf.content;

public abstract class GlyphRunBaseAbstract extends FontUsageBase
{
	public GlyphRunBaseAbstract(int opcode)
	{
		super(opcode);
	}
}
