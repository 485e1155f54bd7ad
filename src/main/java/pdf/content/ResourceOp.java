/*
 * FontRunOp subclass fixed to opcode 47, so it writes the three null fields it inherits.
 */
package pdf.content;

public final class ResourceOp extends FontRunOp
{
	public ResourceOp()
	{
		super(47);
	}
}
