/*
 * Font-run operation whose zero- and three-argument constructors use opcode 5. The four-argument
 * form uses opcode 88, whatever int it receives.
 */
package pdf.content;

import graphics.compat.Point2;
import graphics.compat.Rectangle;

public class RefRunBase extends FontRunBase
{
	public RefRunBase()
	{
		super(5, null, 0, null);
	}

	public RefRunBase(Rectangle fontRef, int count, Point2[] refs)
	{
		super(5, fontRef, count, refs);
	}

	public RefRunBase(Rectangle fontRef, int count, Point2[] refs, int opcode)
	{
		super(88, fontRef, count, refs);
	}
}
