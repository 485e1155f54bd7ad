package app.layout;

import java.util.ArrayList;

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
      this.formulaRefs = workbook.calcSettings;
      this.styleRefs = (Graph) workbook.sheetOrder;
   }

   /*
    * What the binary sheet writer (SheetWriter5) writes besides the sheet itself: the sheet, and the
    * relationship ids and lists of the parts the sheet part refers to.
    */
   public Worksheet worksheet;
   /** The hyperlinks (ResourceEntry: relationship id, kind, link). */
   public ArrayList comments;
   /** The relationship id of the printer settings part. */
   public String viewLabel;
   /** The drawing part's entry. */
   public Registry drawing = new Registry();
   public String legacyDrawingId;
   public String headerDrawingId;
   /** The relationship id of the background picture. */
   public String backgroundId;
   /** The embedded objects (ExtraBorder). */
   public final ArrayList extraBorders = new ArrayList();
   /** The controls (TextRun, as RecordEncoder2 writes a control record, 644). */
   public final ArrayList dataValidations = new ArrayList();
   /** The table parts (NameEntry: target holds the part's relationship id). */
   public final ArrayList customViews = new ArrayList();
   /** The sheet part's relationships. */
   public RelationshipStore relationships;
}
