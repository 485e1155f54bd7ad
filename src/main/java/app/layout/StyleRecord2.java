package app.layout;

public final class StyleRecord2 {
   public final SheetModel owner;
   public String fontName;
   public ShapeNodeList boldFont;
   public final ShapeNodeList italicFont;
   public final ShapeNodeList underlineFont;
   public final ShapeNodeList strikeFont;
   public final ShapeNodeList symbolFont;
   public String tag;
   public int flags;
   public short version;

   public StyleRecord2(SheetModel owner) {
      this.tag = "Data";
      this.flags = 527;
      this.version = 1;
      this.owner = owner;
      this.boldFont = new ShapeNodeList(owner, 0);
      this.fields = this.boldFont;
      this.italicFont = new ShapeNodeList(owner, 2);
      this.underlineFont = new ShapeNodeList(owner, 1);
      this.strikeFont = new ShapeNodeList(owner, 8);
      this.symbolFont = new ShapeNodeList(owner, 4);
      this.itemNodes = this.underlineFont;
      this.columnNodes = this.italicFont;
      this.dataField = this.symbolFont;
      this.rowLevels = this.underlineFont;
      this.columnLevels = this.italicFont;
      this.rowFields = this.underlineFont;
      this.columnFields = this.italicFont;
   }

   /** The row fields and the column fields, under the names the record readers use. */
   public final ShapeNodeList itemNodes;
   public final ShapeNodeList columnNodes;
   /** The page fields, which the table's rows above its start show. */
   public final ShapeNodeList dataField;
   /** The row fields and the column fields, as the save's number format pass reads them. */
   public final ShapeNodeList rowLevels, columnLevels;
   /** The row fields and the column fields, as the column width pass reads them. */
   public final ShapeNodeList rowFields, columnFields;

   /**
    * Clears the mask bits, then sets them when enabled. With flags 527, setFlag(2, false) gives
    * 525 and setFlag(16, true) gives 543.
    */
   public final void setFlag(int mask, boolean enabled) {
      this.flags = this.flags & ~mask | (!enabled ? 0 : mask);
   }

   /** The table's fields (boldFont, set with it), as the .xls pivot table reader reads them. */
   public ShapeNodeList fields;
}
