/*
 * Decides, position by position, whether a stream entry satisfies a match. Subclasses supply the
 * skip test and a shape test, and visit combines them with a cursor passed through the
 * BreakPolicy. That cursor is cached or freshly computed. source must be assigned before visit
 * reaches the lookup, since its sheetIndex keys the cache and it feeds storedCellValue.
 */
package app.layout;

public abstract class BaseFilter implements Token2 {
   public final ReferenceWalker context;
   public final BreakPolicy filter;
   /**
    * Scratch value reused by every readValue call in visit, so its contents are overwritten on
    * each visit.
    */
   public final CellValue4 cache = new CellValue4();
   public TextCursor resolved;
   public boolean matched = false;
   public Worksheet source;

   public BaseFilter(ReferenceWalker context, BreakPolicy filter) {
      this.context = context;
      this.filter = filter;
   }

   public abstract boolean accepts(BaseShape shape);

   public abstract boolean isSkipped(StreamCursor cursor);

   @Override
   public final boolean visit(StreamCursor cursor, int index) {
      if (this.isSkipped(cursor)) {
         return false;
      } else {
         CellValue4 value = cursor.readValue(index, 4, this.cache);
         // A type-5 value holds a shape; when the subclass accepts it, the position is rejected
         // without any lookup.
         if (value.type == 5 && this.accepts((BaseShape)value.value)) {
            return false;
         } else {
            ReferenceWalker walker = this.context;
            CellFlags flags = walker.context;
            Object cached;
            TextCursor found;
            // Reuse a previously computed cursor when caching is enabled
            if (flags.cacheEnabled && (cached = flags.resultCache.get(Cell2.key(this.source.sheetIndex, cursor.getCount(), value.style))) != null) {
               found = (TextCursor)cached;
            } else {
               found = android.support.v4.media.c_2.storedCellValue(this.source, value, false, walker);
            }

            TextCursor result = this.filter.nextMatch(walker, found, true);
            this.resolved = result;
            // Success needs a non-null cursor reporting zero hits. With countHits() of 2 the
            // method returns false but still leaves resolved set; matched, once true, is not
            // cleared here.
            if (result != null && result.countHits() == 0) {
               this.matched = true;
               return true;
            } else {
               return false;
            }
         }
      }
   }
}
