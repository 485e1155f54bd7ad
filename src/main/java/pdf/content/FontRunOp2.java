/*
 * FontRunOp subclass fixed to opcode 45 that adds nothing else.
 */
package pdf.content;

public final class FontRunOp2 extends FontRunOp
{
	public FontRunOp2()
	{
		super(45);
	}
}
