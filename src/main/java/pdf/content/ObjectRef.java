/*
 * Operation with opcode 36 that writes a transform followed by an int of flags. The transform
 * constructor sets flags to 2, while the empty one leaves target null and flags 0.
 */
package pdf.content;

import app.geometry.Transform2D;
import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;

public final class ObjectRef extends Operation
{
	public Transform2D target;
	public int flags;

	public ObjectRef(Transform2D target)
	{
		super(36);
		this.target = target;
		flags = 2;
	}

	public ObjectRef()
	{
		super(36);
	}

	@Override
	public void write(OperationWriter output)
	{
		output.writeTransform(target);
		output.writeInt(flags);
	}
}
