/*
 * Measures characters and strings in a font family, size and style through FontTypes, reusing a
 * resolved FontEntry where it can. A new measurer takes the previous one's font when family and
 * style match. Without a font, each call looks one up, and a lazy measurer stores the result for
 * later calls.
 */
package app.layout;

import app.pdf.render.FontEntry;
import app.text.StringUtil;
import app.text.FontTypes;
import app.text.ViewFinder;

public final class TextMeasurer2 {
   public final String family;
   public final double size;
   /** The family again, under the name the text fitter reads. */
   public final String fontName;
   public final int style;
   public final boolean lazy;
   public FontEntry font;

   public TextMeasurer2(String family, double size, int style, boolean lazy, TextMeasurer2 previous) {
      this.family = family;
      this.fontName = family;
      this.size = size;
      this.style = style;
      this.lazy = lazy;
      if (previous != null && StringUtil.matches(family, previous.family) && style == previous.style) {
         this.font = previous.font;
      }

   }

   public TextMeasurer2(String family, double size, int style, FontEntry font) {
      this.family = family;
      this.fontName = family;
      this.size = size;
      this.style = style;
      this.lazy = false;
      this.font = font;
   }

   /**
    * Uses the font size scaled by ViewFinder.scaleFor when scaled, and the plain size otherwise. A
    * lazy measurer whose lookup finds no font returns 1.0 per character, while a non-lazy one
    * passes whatever the lookup gives to glyphWidth.
    */
   public final double charWidth(char ch, boolean scaled, double scale) {
      float fontSize;
      if (scaled) {
         fontSize = ViewFinder.scaleFor(this.size, (float)scale);
      } else {
         fontSize = (float)this.size;
      }

      FontEntry entry = this.font;
      if (entry != null) {
         return FontTypes.glyphWidth(ch, entry, fontSize, scaled);
      } else {
         entry = FontTypes.findFont(this.family, this.style);
         if (this.lazy) {
            // Cache the looked-up font for later calls
            this.font = entry;
            if (this.font == null) {
               return 1.0D;
            }

            entry = this.font;
         }

         return FontTypes.glyphWidth(ch, entry, fontSize, scaled);
      }
   }

   public final double textWidth(double scale, String text, boolean scaled) {
      float fontSize;
      if (scaled) {
         fontSize = ViewFinder.scaleFor(this.size, (float)scale);
      } else {
         fontSize = (float)this.size;
      }

      FontEntry entry = this.font;
      if (entry != null) {
         return FontTypes.stringWidth(text, entry, fontSize, scaled);
      } else {
         entry = FontTypes.findFont(this.family, this.style);
         if (this.lazy) {
            this.font = entry;
            if (this.font == null) {
               // The fallback width is one per character, so "abc" gives 3.0.
               return (double)text.length();
            }

            entry = this.font;
         }

         return FontTypes.stringWidth(text, entry, fontSize, scaled);
      }
   }

   /**
    * Measures the unscaled width at scale 1.
    */
   public final double width(String text) {
      return this.textWidth(1.0D, text, false);
   }
}
