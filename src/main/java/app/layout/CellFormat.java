/*
 * A shape carrying a flag word plus mode, size, offset and scale values that start at zero.
 * copyFrom clones these from another CellFormat before the base class copies its own state.
 */
package app.layout;

public final class CellFormat extends Shape {
   public int flags;
   public int mode;
   public float width;
   public float height;
   public float offsetX;
   public float offsetY;
   public float scale;

   public CellFormat(int id, CellBase base, Workbook workbook) {
      super(id, base, workbook);
      this.mode = 0;
      this.width = 0.0F;
      this.height = 0.0F;
      this.offsetX = 0.0F;
      this.offsetY = 0.0F;
      this.scale = 0.0F;
   }

   @Override
   public final void copyFrom(Shape other, SheetCopier copier) {
      app.layout.CellFormat source = (app.layout.CellFormat)other;
      this.flags = source.flags;
      this.mode = source.mode;
      this.width = source.width;
      this.height = source.height;
      this.offsetX = source.offsetX;
      this.offsetY = source.offsetY;
      this.scale = source.scale;
      super.copyFrom(other, copier);
   }

   public final boolean hasFlag(int flag) {
      boolean set;
      // True when any bit of flag is set; flags 5 with flag 6 share bit 4, so the result is true.
      if ((this.flags & flag) != 0) {
         set = true;
      } else {
         set = false;
      }

      return set;
   }
}
