package app.layout;

import app.chart3.CellAddressFormatter;


public final class SheetReference extends BaseValue {
   public final BaseShape range;
   public final int sheetIndex;

   @Override
   public final void appendTo(StringBuilder builder, FormulaDecompiler decompiler) {
      int index = this.sheetIndex;
      String suffix;
      if (decompiler != null) {
         builder.append(decompiler.settings.getSheet(index).name);
         suffix = "!";
      } else {
         builder.append("Sheet[");
         builder.append(Integer.toString(index));
         suffix = "]!";
      }

      builder.append(suffix);
      BaseShape shape = this.range;
      CellAddressFormatter.appendRange(builder, shape.getRect().minRow, shape.getRect().minColumn, shape.getRect().maxRow, shape.getRect().maxColumn);
   }

   public SheetReference(int sheetIndex, BaseShape range) {
      this.range = range;
      this.sheetIndex = sheetIndex;
   }

   @Override
   public final BooleanLiteral getSpan(ReferenceWalker walker) {
      return this.slice(walker).getSpan(walker);
   }

   @Override
   public final TextCursor withMapping(int[] dimensions, ReferenceWalker walker, boolean exact) {
      // Always reports a 1 by 1 shape, whatever the range size.
      dimensions[0] = 1;
      dimensions[1] = 1;
      return this.slice(walker);
   }

   @Override
   public final TextCursor slice(ReferenceWalker walker) {
      // Refreshing happens only in precise mode and only when the range reports itself stale for
      // this sheet; otherwise the current cursor is returned as is.
      boolean dynamic = walker.context.calc.precise;
      BaseShape shape = this.range;
      if (dynamic) {
         int index = this.sheetIndex;
         if (shape.isStale(index, walker)) {
            // A separate walker built from the caller's is pointed at the target sheet when its
            // depth differs from the index, so setSheet is never called on the caller's walker.
            ReferenceWalker sheetWalker = new ReferenceWalker(walker);
            if (sheetWalker.depth != index) {
               sheetWalker.setSheet(walker.context.sheets.getSheet(index));
            }

            shape.refresh(sheetWalker);
         }
      }

      return shape.getCursor();
   }

   @Override
   public final boolean matchesOption(ReferenceWalker walker, boolean exact) {
      // True only for a zero-length range.
      return this.range.length() == 0;
   }

   @Override
   public final Context2 scan(ReferenceWalker walker, boolean exact) {
      return new FixedTypeNode(this.slice(walker));
   }

   @Override
   public final Object snapshot() {
      return this.range;
   }

   @Override
   public final byte getTypeCode() {
      return -1;
   }

   @Override
   public final int countHits() {
      return 11;
   }

   @Override
   public final Object readValue(ReferenceWalker walker) {
      return this.slice(walker).readValue(walker);
   }

   @Override
   public final TextCursor advance(ReferenceWalker walker) {
      return this.slice(walker);
   }

   @Override
   public final NumberValue getEntry(int index, ReferenceWalker walker) {
      return this.slice(walker).getEntry(index, walker);
   }

   @Override
   public final int rank() {
      return 32;
   }

   @Override
   public final Range getRange(ReferenceWalker walker) {
      return this.slice(walker).getRange(walker);
   }
}
