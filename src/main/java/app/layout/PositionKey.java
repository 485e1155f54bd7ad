package app.layout;

public final class PositionKey {
   public int column;
   public int colSpan;
   public int row;
   public int rowSpan;
   public int sheetIndex;

   /**
    * True only when all five fields are equal. A null argument throws NullPointerException.
    */
   public final boolean matches(PositionKey other) {
      return this.row != other.row 
         ? false 
         : this.column != other.column 
      ? false 
      : (this.colSpan != other.colSpan ? false : this.sheetIndex == other.sheetIndex && this.rowSpan == other.rowSpan);
   }
}
