/*
 * Builds font settings from a Font and an optional attribute table. Size is the negated font size,
 * so 12 becomes -12. Style bit 0 selects weight 700 instead of 400, and bit 1 sets italic, so
 * style 3 gives bold italic.
 */
package pdf.content;

import graphics.compat.Font;

import java.awt.font.TextAttribute;
import java.util.Hashtable;

public final class FontStyle
{
	public final String family;
	public final int size;
	public final int weight;
	public final boolean italic;
	public boolean underlined;

	public FontStyle(Font font, Hashtable attrs)
	{
		size = -font.size;
		weight = ((font.style & 1) != 0 ? 700 : 400);
		italic = (0 != (font.style & 2));

		if (font.getAttributes().containsKey(TextAttribute.UNDERLINE))
		{
			if (font.getAttributes().get(TextAttribute.UNDERLINE) == TextAttribute.UNDERLINE_ON)
				this.underlined = true;
			else
				this.underlined = false;
		}
		// The table can only turn underline on. A table without UNDERLINE_ON keeps the value taken
		// from the font's own attributes.
		if (attrs != null && attrs.containsKey(TextAttribute.UNDERLINE))
		{
			if (attrs.get(TextAttribute.UNDERLINE) == TextAttribute.UNDERLINE_ON)
				this.underlined = true;
		}
		family = font.family;
	}
}
