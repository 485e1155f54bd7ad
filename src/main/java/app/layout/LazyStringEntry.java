/*
 * Holds a string entry whose text comes from a cached string array or, failing that, from a cell
 * range parsed out of the alternate payload; replacing the raw payload drops the cache.
 */
package app.layout;

public final class LazyStringEntry extends DrawingShape2 {
   public int kind;
   public Object value;
   public int stringIndex;
   public String[] strings;
   public final int mask;
   public boolean resolved;

   public LazyStringEntry(DrawingList list, Object value) {
      super(list, 20, list);
      this.mask = 15;
      this.kind = 8;
      this.value = value;
      this.shapeData.getIccProfile().changed = true;
   }

   public LazyStringEntry(DrawingList list) {
      super(list, 20, list);
      this.mask = 15;
      this.kind = 8;
      this.resolved = false;
   }

   public final String getText2() {
      String[] cached = this.strings;
      // Only the low 16 bits of stringIndex are used, so 0x10003 selects entry 3; the cache counts
      // only once resolved is set.
      if (cached != null && this.resolved && (this.stringIndex & '\uffff') < this.strings.length) {
         return cached[this.stringIndex & '\uffff'];
      } else {
         Cell2 cell = null;
         if (this.alternatePayload != null && this.resolved) {
            CellRange range = parseRangeData(this.alternatePayload);
            if (range != null) {
               cell = range.cellAt(this.stringIndex & '\uffff');
            }
         }

         // An unresolved entry, no alternate payload, a failed parse or a missing cell all give an
         // empty string.
         return cell == null ? "" : cell.getText();
      }
   }

   @Override
   public final void setRawData(byte[] data) {
      this.payload = data;
      // Dropping the cached strings makes getText2 fall back to the alternate payload.
      this.strings = null;
   }

   @Override
   public final byte[] getRawData() {
      return this.payload;
   }
}
