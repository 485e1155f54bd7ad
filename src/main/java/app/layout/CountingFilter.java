/*
 * A BreakPolicy that tallies nodes whose sliced value passes a test, with skipEmpty and skipRoot
 * changing which values count. lookupAt adds a caller-given weight and nextMatch adds one, and
 * getResult hands the running tally back as a NumberValue.
 */
package app.layout;

public final class CountingFilter implements BreakPolicy {
   public int count;
   public final boolean skipEmpty;
   public final boolean skipRoot;

   public CountingFilter(boolean skipEmpty, boolean skipRoot) {
      this.count = 0;
      this.skipEmpty = skipEmpty;
      this.skipRoot = skipRoot;
   }

   @Override
   public final TextCursor lookupAt(TextCursor node, ReferenceWalker context, boolean strict, int weight) {
      TextCursor value = node.slice(context);
      boolean skipEmpty = this.skipEmpty;
      if (strict ? value.countHits() == 3 || skipEmpty && value != EmptyNode.INSTANCE && (!this.skipRoot || value.countHits() != 0)
              : value.countHits() != 0 && (skipEmpty || value.getEntry(7, context) != null)) {
         this.count += weight;
         return null;
      }

      return BooleanLiteral.falseValue;
   }

   @Override
   public final boolean accepts(TextCursor node, boolean strict) {
      return strict && node == EmptyNode.INSTANCE;
   }

   @Override
   public final TextCursor getResult() {
      return new NumberValue(this.count);
   }

   @Override
   public final TextCursor nextMatch(ReferenceWalker context, TextCursor node, boolean strict) {
      if (this.skipEmpty) {
         // In non-strict mode the empty node itself is counted without being sliced.
         EmptyNode empty = EmptyNode.INSTANCE;
         if (strict || node != empty) {
            TextCursor value = node.slice(context);
            if (value == empty || this.skipRoot && value.countHits() == 0) {
               return BooleanLiteral.falseValue;
            }
         }
      } else {
         TextCursor value = node.slice(context);
         if (strict ? value.countHits() != 3 : value.getEntry(7, context) == null) {
            return BooleanLiteral.falseValue;
         }
      }

      ++this.count;
      return null;
   }
}
