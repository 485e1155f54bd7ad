/*
 * Handles one formatting code at the start of args[0] and applies it to the owner builder's text
 * style. Single letters toggle bold, italic, strikeout, superscript, subscript or underline, K
 * sets a colour, a quoted name sets the font and flags, and a run of digits sets the font size.
 * nScan ends on the code's last character, so args[0] is cut just past it. The builder's mark is
 * then moved to its position, and 1 is returned.
 */
package app.layout;

import app.text.StringUtil;


public final class HeaderCodeParser extends TokenHandler {
   @Override
   public final int handle(String[] args) {
      // Index 0 is a marker and index 1 picks the code, so args[0] needs at least two characters.
      char letter = args[0].charAt(1);
      int nScan = 0;
      switch (letter) {
         case 'B':
            if (((TextLayoutBuilder2)this.owner).style.isBold()) {
               ((TextLayoutBuilder2)this.owner).style.setBold(false);
            } else {
               ((TextLayoutBuilder2)this.owner).style.setBold(true);
            }

            nScan = 1;
            break;
         case 'E':
            // E and U share one underline value: E switches between 2 and 0, U between 1 and 0, so
            // E on a single underline turns it double.
            if (((TextLayoutBuilder2)this.owner).style.getUnderline() != 2) {
               ((TextLayoutBuilder2)this.owner).style.setUnderline(2);
            } else {
               ((TextLayoutBuilder2)this.owner).style.setUnderline(0);
            }

            nScan = 1;
            break;
         case 'I':
            if (((TextLayoutBuilder2)this.owner).style.isItalic()) {
               ((TextLayoutBuilder2)this.owner).style.setItalic(false);
            } else {
               ((TextLayoutBuilder2)this.owner).style.setItalic(true);
            }

            nScan = 1;
            break;
         case 'K':
            nScan = 7;
            // A colour code needs at least 8 characters: marker, K and six more at indices 2-7.
            if (7 >= args[0].length()) {
               throw new ErrorCodeException("Invalid font color of the page header/footer", 6);
            } else {
               try {
                  // A sign at index 4 selects a colour number (characters 2-3) plus a transparency
                  // taken from characters 4-7 divided by 100.
                  if (args[0].charAt(4) == '+' || args[0].charAt(4) == '-') {
                     int iColorNumber = androidx.activity.e0.parseInt(args[0].substring(2, 4));
                     double trans = (float)androidx.activity.e0.parseInt(args[0].substring(4, 8)) / 100.0F;
                     Colour c = new Colour(false);
                     c.setType(4, iColorNumber);
                     c.setTransparency(trans);
                     ((TextLayoutBuilder2)this.owner).style.setColour(c);
                     break;
                  }

                  // Otherwise characters 2-7 are parsed as three two-character parts for red,
                  // green and blue; any exception falls back to black.
                  int r = androidx.activity.e0.parseIntWithStyles(args[0].substring(2, 4), 515);
                  int g = androidx.activity.e0.parseIntWithStyles(args[0].substring(4, 6), 515);
                  int b = androidx.activity.e0.parseIntWithStyles(args[0].substring(6, 8), 515);
                  ((TextLayoutBuilder2)this.owner).style.setColor(Color2.fromRgb(r, g, b));
               } catch (Exception ex) {
                  ((TextLayoutBuilder2)this.owner).style.setColor(Color2.fromRgb(0, 0, 0));
               }
               break;
            }
         case 'S':
            if (((TextLayoutBuilder2)this.owner).style.isStrikeout()) {
               ((TextLayoutBuilder2)this.owner).style.setStrikeout(false);
            } else {
               ((TextLayoutBuilder2)this.owner).style.setStrikeout(true);
            }

            nScan = 1;
            break;
         case 'U':
            if (((TextLayoutBuilder2)this.owner).style.getUnderline() != 1) {
               ((TextLayoutBuilder2)this.owner).style.setUnderline(1);
            } else {
               ((TextLayoutBuilder2)this.owner).style.setUnderline(0);
            }

            nScan = 1;
            break;
         case 'X':
            if (((TextLayoutBuilder2)this.owner).style.isSuperscript()) {
               ((TextLayoutBuilder2)this.owner).style.setSuperscript(false);
            } else {
               ((TextLayoutBuilder2)this.owner).style.setSuperscript(true);
            }

            nScan = 1;
            break;
         case 'Y':
            if (((TextLayoutBuilder2)this.owner).style.isSubscript()) {
               ((TextLayoutBuilder2)this.owner).style.setSubscript(false);
            } else {
               ((TextLayoutBuilder2)this.owner).style.setSubscript(true);
            }

            nScan = 1;
            break;
         case '"':
            nScan = 2;

            while (nScan < args[0].length() && args[0].charAt(nScan) != '"') {
               nScan++;
            }

            int ixStyleName = nScan - 2;
            if (ixStyleName < 0) {
               break;
            }

            String szStyleName = args[0].substring(2, ixStyleName + 2);
            TextLayoutBuilder2 target = (TextLayoutBuilder2)this.owner;
            // "name" or "name,flag flag ..."
            int comma = szStyleName.indexOf(',');
            TextStyle3 style = target.style;
            if (comma == -1) {
               style.setFontName(szStyleName);
            } else {
               style.setFontName(szStyleName.substring(0, comma));
               // Only in the form with flags, a font name starting with + is replaced by the
               // workbook settings' script font.
               if (style.fontName.startsWith("+")) {
                  style.setFontName(target.sheet.workbook.settings.buffer.fonts.getScriptFont(0, false));
               }

               String[] flags = StringUtil.split(' ', szStyleName.substring(comma + 1));
               for (int k = 0; k < flags.length; k++) {
                  TextAppender.apply(style, flags[k]);
               }
            }
            break;
         default:
            nScan = 1;

            // With digits 1 and 2 at indices 1-2 and a letter at index 3, nScan stops at 3 and
            // drops to 2, so size 12 is set and args[0] keeps what starts at index 3. With no
            // digits, only the unknown letter is skipped.
            while (nScan < args[0].length() && Character.isDigit(args[0].charAt(nScan))) {
               nScan++;
            }

            if (nScan > 1) {
               nScan--;
               ((TextLayoutBuilder2)this.owner).style.setFontSize(androidx.activity.e0.parseInt(args[0].substring(1, nScan + 1)));
            }
      }

      args[0] = args[0].substring(nScan + 1);
      TextLayoutBuilder2 builder = (TextLayoutBuilder2)this.owner;
      builder.mark = builder.position;
      return 1;
   }

   public HeaderCodeParser(TextLayoutBuilder2 builder) {
      this.owner = builder;
   }
}
