/*
 * Shape style record whose format info starts as a new ShapeRecord. It reports record type 1 and
 * passes option-mask lookups to ShapeRecord.
 */
package app.layout;

public final class ShapeStyle extends SheetRecord {
  
  public ShapeStyle(DrawingShape2 sr) {
    super(sr);
    formatInfo = new ShapeRecord();
  }
  
  @Override
  public final int getOptionMask(final int bit) {
    return ShapeRecord.getOptionMask(bit);
  }
  
  @Override
  public final int getRecordType() {
    return 1;
  }
  
}
