/*
 * Formats a value as prefix, body and suffix. The base formatter runs first, always without a
 * sign. Only a result with style 7 is rebuilt from the optional prefix, the subclass's appendBody
 * and the optional suffix. That text is then stored with style 3.
 */
package app.layout;

import app.util.ListUtil;

public abstract class AffixedText extends PatternFormatBase {
   public String prefix;
   public String suffix;

   public AffixedText(MarkupParser2 parser, String prefix, String suffix) {
      super(parser);
      this.prefix = prefix;
      this.suffix = suffix;
   }

   @Override
   public final RichTextBuffer formatWithSign(Pair2 x, CalendarSystem cal, double dVal, boolean showSign) {
      RichTextBuffer result = super.formatWithSign(x, cal, dVal, false);
      // Any other style is returned as the base produced it; showSign is ignored on both paths.
      if (result.style != 7) {
         return result;
      } else {
         StringBuilder sbResult = new StringBuilder();
         if (this.prefix != null) {
            sbResult.append(this.prefix);
         }

         this.appendBody(x, cal, dVal, sbResult);
         if (this.suffix != null) {
            sbResult.append(this.suffix);
         }

         result.setValue(ListUtil.toText(sbResult), 3);
         return result;
      }
   }

   public abstract void appendBody(Pair2 x, CalendarSystem cal, double dVal, StringBuilder sb);
}
