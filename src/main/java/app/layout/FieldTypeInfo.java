/*
 * Holds a count, an index range and a target cell range, with a default size of 3.
 */
package app.layout;

public final class FieldTypeInfo extends SizeDefaults {
   public int count;
   public int startIndex;
   public int endIndex;
   public CellRange2 target;

   @Override
   public final int defaultSize() {
      return 3;
   }
}
