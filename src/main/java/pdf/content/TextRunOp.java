/*
 * Abstract text-run operation. Its write emits the font rectangle, glyph count and two scales,
 * then the run's origin, metrics and text as UTF-16LE padded to 4 bytes, then one int width per
 * char. Subclasses supply the run through runSpec, which must return a TextRunFont because write
 * casts it.
 */
package pdf.content;

import app.spreadsheet.palette.Operation;
import app.spreadsheet.palette.OperationWriter;
import com.google.android.gms.internal.ads.ll;
import graphics.compat.Rectangle;

import java.io.UnsupportedEncodingException;

public abstract class TextRunOp extends Operation
{
	public final Rectangle font;
	public final int glyphCount;
	public final float scaleX;
	public final float scaleY;

	public abstract TextRunBase runSpec();

	public TextRunOp(int opcode, Rectangle font, int glyphCount)
	{
		super(opcode);
		this.font = font;
		this.glyphCount = glyphCount;
		this.scaleX = 1F;
		this.scaleY = 1F;
	}

	@Override
	public final void write(OperationWriter output) throws UnsupportedEncodingException
	{
		TextRunBase run;
		int padBytes;
		int i;

		output.writeRect(font);
		output.writeInt(glyphCount);
		output.writeFloat(scaleX);
		output.writeFloat(scaleY);
		run = (TextRunFont) runSpec();
		output.writePoint(run.origin);
		// text.length() counts UTF-16 code units, and the same count sets the byte length of the
		// text and the number of widths written.
		output.writeInt(run.text.length());
		output.writeInt(76);
		output.writeInt(run.fontIndex);
		output.writeRect(run.bounds);
		// pad the UTF-16 text to a 4-byte boundary
		padBytes = (2 * run.text.length()) % 4;
		// Example: 3 chars give 6 bytes, 6 % 4 = 2, so 2 pad bytes are added. 4 chars give 8 bytes
		// and no padding.
		if (padBytes > 0)
			padBytes = 4 - padBytes;
		output.writeInt(ll.countedTextRecordSize(run.text, 2, 76, padBytes));
		output.writeBytes(run.text.getBytes("UTF-16LE"));
		for (i = 0; i < padBytes; ++i)
			output.writeByte(0);
		// widths must have at least as many entries as text has chars.
		for (i = 0; i < run.text.length(); ++i)
			output.writeInt(run.widths[i]);
	}
}
