/*
 * Font-run operation with no font, no references and a count of 0, using opcode 2 with no argument
 * and opcode 85 with one.
 */
package pdf.content;

public class Context2 extends FontRunBase
{
	public Context2()
	{
		super(2, null, 0, null);
	}

	public Context2(int opcode)
	{
		super(85, null, 0, null);
	}
}
