/*
 * Holds one border side's line level, mode and colour for a BorderSet2 and pushes changes to the
 * owning cell format. setLevel, forceLevel and setValue end in applyFlags, which marks the format
 * and sets its format type from mode; copyFrom moves level and colour, resolving colours across
 * workbooks.
 */
package app.layout;

import app.chart2.AxisRenderer;

public final class ViewState {
   public final BorderSet2 owner;
   public int level = 0;
   public int mode;
   public Colour sink;

   /**
    * Sets bit 0x20 on a format without settings, then maps mode to a format type: 1 to 2, 2 to 3,
    * 4 to 4, 8 to 5, 16 to 9, 32 to 10, 64 to 7, any other value, 0 included, to 6.
    */
   public final void applyFlags() {
      BorderSet2 b = owner;
      if (!b.owner.hasSettings()) {
         b.owner.styleFlags |= 0x20;
      }

      int primitive;
      int rendered = mode;
      if (rendered == 1) {
         primitive = 2;
      } else if (rendered == 2) {
         primitive = 3;
      } else if (rendered == 4) {
         primitive = 4;
      } else if (rendered != 8) {
         if (rendered != 16) {
            if (rendered != 32) {
               primitive = rendered != 64 ? 6 : 7;
            } else {
               primitive = 10;
            }
         } else {
            primitive = 9;
         }
      } else {
         primitive = 5;
      }

      b.owner.setFormatType(primitive);
   }

   /** The same line style and the same colour as the other side. */
   public final boolean matches(ViewState other) {
      // Compares level and colour even at level 0, unlike equals.
      return this.level == other.level && this.sink.matches(other.sink);
   }

   /** Takes the other side's line style and colour (copyFrom). */
   public final void set(ViewState src) {
      copyFrom(src);
   }

   public void copyFrom(ViewState src) {
      CellFormat2 dstFormat = this.owner.owner;
      CellFormat2 srcFormat = src.owner.owner;
      // Colours of type 3 or 4 from another workbook are resolved to RGB there and stored as type
      // 2; all others are copied directly. No applyFlags call follows.
      boolean crossBook = dstFormat.workbook != srcFormat.workbook
         && (src.sink.getType() == 4 || src.sink.getType() == 3);

      if (crossBook) {
         this.sink.setType(2, src.sink.getRgb(srcFormat.workbook.workbook));
      } else {
         this.sink.copyFrom(src.sink);
      }

      this.level = src.level;
   }

   public Color2 getValue() {
      // A colour with no type reads as black.
      return this.sink.isNone()
         ? Color2.black()
         : this.sink.resolveColor(this.owner.owner.workbook.workbook);
   }

   public void setValue(Color2 value) {
      // Null, flagged or the black instance clears the colour instead of storing type 2 ARGB;
      // effects are dropped either way.
      if (!(AxisRenderer.isNullOrFlagged(value) || value == Color2.black())) {
         this.sink.setType(2, value.argb);
      } else {
         this.sink.clearType();
      }

      this.sink.effects = null;
      this.applyFlags();
   }

   public ViewState(BorderSet2 owner, int width) {
      this.owner = owner;
      this.sink = new Colour(false);
      this.sink.clearType();
      // The one-argument constructor leaves mode 0, which applyFlags maps to 6.
      this.mode = width;
   }

   public ViewState(BorderSet2 owner) {
      this.owner = owner;
      this.sink = new Colour(false);
      this.sink.clearType();
   }

   public boolean equals(ViewState other) {
      // Levels must match; at level 0 colours are not compared. This overload does not override
      // Object.equals.
      return !(this.level != other.level)
         && (this.level == 0 || !this.sink.isDifferent(other.sink));
   }

   public void forceLevel(int level) {
      this.level = level;
      this.applyFlags();
   }

   public boolean isSameState(ViewState other, Workbook selfWb, Workbook otherWb) {
      return !(this.level != other.level)
         && (this.level == 0 || !this.sink.differs(other.sink, selfWb, otherWb));
   }

   public void setLevel(int level) {
      this.level = level;
      // A null owner skips applyFlags, which forceLevel always calls.
      if (this.owner != null) {
         this.applyFlags();
      }
   }

    public final void copy(ViewState src) {
        copyFrom(src);
    }

   /** The line style (setLevel), as the .xls pivot table reader sets it. */
   public final void setStyle(int style) {
      setLevel(style);
   }

   /** The line colour (setValue), as the .xls pivot table reader sets it. */
   public final void setColor(Color2 color) {
      setValue(color);
   }
}
