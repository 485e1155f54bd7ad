package app.layout;

import app.text.StringUtil;
import graphics.compat.Point2;
import app.graphics.Rect2;
import app.lookup.EnumMaps;

/**
 * Label settings for a chart text box. Flags and text are held here, and layout comes from the
 * wrapped Input.
 */
public final class LabelFormatter implements LabelSettings, FormatterModel {
   public boolean bold;
   public boolean underline;
   public boolean shadow;
   public boolean strike;
   public boolean italic;
   public boolean wrap;
   public int orientation;
   public int mode;
   public int level;
   public int precision;
   public int scale;
   public String name;
   public String symbolText;
   public ValueList frameCache;
   public double angle;
   public Rect2 dataFont;
   public Rect2 axisFont;
   public Rect2 legendFont;
   public boolean visible;
   public String text;
   public RecordList3 records;
   public Point2 minBounds;
   public Point2 maxBounds;
   public Point2 labelBounds;
   public double offset;
   public static final EnumMaps SEPARATORS;
   public final Input context;
   /** The label's box under the name the trendline labels draw it by. */
   public final Input textBox;
   /** The number format of the label's values ("" or General: the default), and its text's horizontal and vertical alignment. */
   public String numberFormat = "";
   public int offsetX;
   public int offsetY;

   public final String getNumberFormat() {
      return numberFormat;
   }
   public boolean finished;

   @Override
   public final void setBold(boolean bold) {
      this.bold = bold;
   }

   @Override
   public final void setStrike(boolean strike) {
      this.strike = strike;
   }

   /**
    * Converts the radian angle to degrees and numbers 45-degree sectors 1 to 8. For example, pi/4
    * gives 45 degrees and returns 1, 0 returns 2, and -45 returns 3. Positive angles of 67.5 or
    * more, and -247.5 to -292.5, fall through to 8.
    */
   public final int getQuadrant() {
      double degrees = this.angle * 180.0D / 3.141592653589793D;
      if (degrees < -292.5D && degrees >= -337.5D || degrees < 67.5D && degrees >= 22.5D) {
         return 1;
      }

      if (degrees < -337.5D && degrees >= -360.0D || degrees < 22.5D && degrees >= -22.5D) {
         return 2;
      }

      if (degrees < -22.5D && degrees >= -67.5D) {
         return 3;
      }

      if (degrees < -67.5D && degrees >= -112.5D) {
         return 4;
      }

      if (degrees < -112.5D && degrees >= -157.5D) {
         return 5;
      }

      if (degrees < -157.5D && degrees >= -202.5D) {
         return 6;
      }

      if (degrees < -202.5D && degrees >= -247.5D) {
         return 7;
      }

      return 8;
   }

   /**
    * A non-empty name, bold, underline or shadow always counts. Italic counts only for type D
    * elements, and wrap only for type E.
    */
   public final boolean hasContent() {
      if (this.name != null && !"".equals(this.name)) {
         return true;
      } else if (this.bold) {
         return true;
      } else if (this.underline) {
         return true;
      } else if (this.shadow) {
         return true;
      } else {
         // An owner that is neither Element nor DataPoint leaves element null, so italic and wrap
         // are ignored.
         Element element = null;
         Object owner = this.context.owner;
         if (owner instanceof Element) {
            element = (Element)owner;
         } else if (owner instanceof DataPoint) {
            element = ((DataPoint)owner).owner.element;
         }

         if (element != null && element.isTypeD() && this.italic) {
            return true;
         } else {
            return element != null && element.isTypeE() && this.wrap;
         }
      }
   }

   @Override
   public final void setOrientation(int orientation) {
      this.orientation = orientation;
   }

   @Override
   public final void setVisible(boolean visible) {
      this.visible = visible;
   }

   @Override
   public final void setShadow(boolean shadow) {
      this.shadow = shadow;
   }

   @Override
   public final void setLocked(boolean locked) {
   }

   /**
    * Marks the label finished without releasing anything. After onClose has run, this does
    * nothing.
    */
   @Override
   public final void finalize() {
      this.finish(false);
   }

   @Override
   public final WorksheetHandle getHandle() {
      return this.context;
   }

   @Override
   public final void onClose() {
      this.finish(true);
   }

   /**
    * Runs once. Later calls return early, whichever argument they pass.
    */
   public final void finish(boolean release) {
      if (!this.finished) {
         if (release) {
            if (this.context != null) {
               this.context.release2(true);
            }

            if (this.records != null) {
               for(int i = 0; i < this.records.size(); ++i) {
                  FinishableItem item;
                  // Indexes past the backing item list are treated as absent instead of read.
                  if (i >= this.records.items.size()) {
                     item = null;
                  } else {
                     item = (FinishableItem)this.records.items.get(i);
                  }

                  if (item != null) {
                     item.setFinished(true);
                  }
               }
            }
         }

         this.finished = true;
      }
   }

   @Override
   public final void setName(String name) {
      this.name = name;
   }

   @Override
   public final void setEnabled(boolean enabled) {
   }

   @Override
   public final void setLevel(int level) {
      this.level = level;
   }

   @Override
   public final void setHidden(boolean hidden) {
   }

   /**
    * Unlike hasContent, italic and wrap count regardless of element type.
    */
   public final boolean hasAnyStyle() {
      if (this.name != null && this.name.length() > 0) {
         return true;
      } else if (!this.wrap && !this.underline && !this.italic && !this.bold && !this.shadow) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final void setPrecision(int precision) {
      this.precision = precision;
   }

   @Override
   public final void setAlignment(int alignment) {
   }

   @Override
   public final void setText(String text) {
      this.text = text;
   }

   /**
    * True strictly between -3pi/2 and -pi/2 radians.
    */
   public final boolean isBottom() {
      return this.angle > -4.71238898038469D && this.angle < -1.5707963267948966D;
   }

   public final int computeSize() {
      Input shape = this.context;
      if (shape.getScaledFont() != null) {
         // Adding 0.5 before truncation rounds non-negative heights to the nearest whole number.
         return (int)(shape.getFontHeight() + 0.5D);
      }

      return 0;
   }

   @Override
   public final void setScale(int scale) {
      this.scale = scale;
   }

   @Override
   public final int getStep() {
      // Returns 9 unless both auto flags are set.
      return this.context.autoX && this.context.autoY ? this.orientation : 9;
   }

   @Override
   public final RecordList3 getItems() {
      return this.records;
   }

   @Override
   public final void setUnderline(boolean underline) {
      this.underline = underline;
   }

   @Override
   public final void setFlags(int flags) {
   }

   @Override
   public final void setWrap(boolean wrap) {
      this.wrap = wrap;
   }

   @Override
   public final void setItalic(boolean italic) {
      this.italic = italic;
   }

   @Override
   public final void setStyleIndex(int index) {
   }

   public final String getSeparator() {
      if (this.mode != 0) {
         String symbol = this.symbolText;
         // An explicit symbol wins whenever the mode is non-zero and the symbol is non-empty.
         if (symbol != null && !"".equals(symbol)) {
            return this.symbolText;
         }
      }

      Input shape = this.context;
      int elementType;
      if (shape.kind == 12) {
         Object owner = shape.owner;
         // Kind 12 needs an Element or DataPoint owner. Any other owner throws.
         elementType = (owner instanceof Element ? (Element)owner : ((DataPoint)owner).owner.element).type;
      } else {
         // Other kinds use 14, which never selects the newline separator.
         elementType = 14;
      }

      // Only the two special element types put each entry on its own line
      if (elementType != 35 && elementType != 44 || !this.underline || !this.italic || this.bold || this.shadow) {
         return ", ";
      }

      // Reached only for element type 35 or 44 with underline and italic set and bold and shadow
      // clear.
      return "\n";
   }

   @Override
   public final String getFormattedText() {
      String pattern;
      String replacement;
      // Drops the plus sign after an exponent marker, so "1.5E+10" becomes "1.5E10". A marker at
      // position 0 is left alone, and "e+" is handled only when no "E+" is found.
      if (this.text.indexOf("E+") > 0) {
         pattern = "E+";
         replacement = "E";
      } else {
         if (this.text.indexOf("e+") <= 0) {
            return this.text;
         }

         pattern = "e+";
         replacement = "e";
      }

      return StringUtil.replaceToken(this.text, pattern, replacement);
   }

   @Override
   public final ValueList getFrame() {
      if (this.frameCache == null) {
         this.frameCache = new ValueList(0);
      }

      return this.frameCache;
   }

   @Override
   public final void setSymbol(String symbol) {
      if (symbol != null && !"".equals(symbol)) {
         // The position in SEPARATORS selects the mode. Any other result gives mode 6.
         int separator = SEPARATORS.indexOfSeparator(symbol);
         if (separator == 0) {
            this.mode = 2;
         } else if (separator == 1) {
            this.mode = 4;
         } else if (separator == 2) {
            this.mode = 3;
         } else if (separator == 3) {
            this.mode = 1;
         } else if (separator == 4) {
            this.mode = 5;
         } else {
            this.mode = 6;
         }

         // Symbols longer than 255 characters are cut to 255.
         if (symbol.length() > 255) {
            symbol = symbol.substring(0, 255);
         }

         this.symbolText = symbol;
      } else {
         // An empty or null symbol resets the mode but keeps the old symbolText. getSeparator
         // ignores it while the mode is 0.
         this.mode = 0;
      }
   }

   public LabelFormatter(ShapeNode node, Object owner, int kind) {
      this.visible = true;
      this.text = "";
      this.symbolText = "";
      this.minBounds = Point2.zero();
      this.maxBounds = Point2.zero();
      this.labelBounds = Point2.zero();
      this.offset = 0.0D;
      this.finished = false;
      this.context = new Input(node, owner, kind);
      this.textBox = this.context;
      this.bold = false;
      this.underline = false;
      this.strike = false;
      this.italic = false;
      this.shadow = false;
      this.wrap = false;
      this.orientation = 0;
      this.mode = 0;
      this.level = 0;
      // Precision and scale default to 1. The other numeric settings start at 0.
      this.precision = 1;
      this.scale = 1;
      this.name = null;
      this.records = new RecordList3(2);
   }

   static {
      SEPARATORS = new EnumMaps(", ", ". ", "; ", " ", "\n");
   }

   /**
    * Returns 27 without an element or for media types, and 0 when there is no scaled font.
    * Otherwise the indent is the font height times 0.6 for fonts of size 6 or less and 0.465
    * above, minimum 3. For example, height 20 at size 10 gives 9.
    */
   public final int computeIndent() {
      Element element = null;
      Object owner = this.context.owner;
      if (owner instanceof Element) {
         element = (Element)owner;
      } else if (owner instanceof DataPoint) {
         element = ((DataPoint)owner).owner.element;
      }

      int indent = 27;
      if (element != null && !element.isMediaType()) {
         Input shape = this.context;
         if (shape.getScaledFont() != null) {
            float factor = shape.getScaledFont().getSize() <= 6.0F ? 0.6F : 0.465F;
            indent = (int)(shape.getFontHeight() * factor + 0.5D);
            if (indent < 3) {
               indent = 3;
            }
         } else {
            indent = 0;
         }
      }

      return indent;
   }
}
