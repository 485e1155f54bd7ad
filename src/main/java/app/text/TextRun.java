package app.text;

import graphics.compat.Font;

import app.pdf.render.FontEntry;

/**
 * Holds a piece of text together with its font and typeface entry.
 */
public final class TextRun implements Cloneable
{
   public final String text;
   public final Font font;

   /**
    * All fields are final. The typeface can be null, because LayoutBuilder passes through an entry
    * it failed to find.
    */
   public TextRun(final String text, final FontEntry cs, final Font f)
   {
      this.text = text;
      this.font = f;
      this.typeface = cs;
   }
   public final FontEntry typeface;

}
