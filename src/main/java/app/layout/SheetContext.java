package app.layout;

public final class SheetContext {
   public final SlotTable2 formulaRefs;
   /**
    * Both hidden arrays start as null.
    */
   public boolean[] hiddenColumns;
   public boolean[] hiddenRows;
   public final Workbook sheet;
   public final Graph styleRefs;
   public final int columnCount;

   public SheetContext(int t, Workbook worksheet) {
      this.sheet = worksheet;
      Workbook2 workbook = worksheet.sheetList;
      // Holds the workbook's sheet count.
      this.columnCount = workbook.getSheetCount();
      // These casts throw ClassCastException if the workbook fields hold other types.
      this.formulaRefs = (SlotTable2) workbook.calcSettings;
      this.styleRefs = (Graph) workbook.sheetOrder;
   }
}
