/*
 * Restricts a delegate Context2 to the single row held in index, so it reports one row at position
 * 0. advance and skipTo seek the delegate and succeed only while it stays on that row. started
 * records whether the first seek has happened, and rewind clears it along with rewinding the
 * delegate. Cell reads pass index instead of the caller's row, and copyWith rebuilds the wrapper
 * around a copy of the delegate.
 */
package app.layout;

public final class FixedIndexCursor extends ForwardingCursor {
   public final int index;
   /**
    * Stays false until the first advance; rewind resets it.
    */
   public boolean started = false;

   public FixedIndexCursor(Context2 delegate, ReferenceWalker walker, int index) {
      super(walker, delegate);
      this.index = index;
   }

   @Override
   public final int getLastIndex() {
      return this.delegate.getLastIndex();
   }

   @Override
   public final int getColumn() {
      return this.delegate.getWidth();
   }

   @Override
   public final int getRow() {
      return 0;
   }

   @Override
   public final int getFirstIndex() {
      return this.delegate.getFirstIndex();
   }

   @Override
   public final int size() {
      return 1;
   }

   @Override
   public final boolean moveTo(int row, int column) {
      // The row argument is ignored, because every move is confined to the fixed row.
      return this.skipTo(column);
   }

   @Override
   public final boolean skipTo(int position) {
      Context2 delegate = this.delegate;
      int row = this.index;
      // The seek must succeed and leave the delegate on the fixed row; a seek that ends up on
      // another row counts as failure.
      if (delegate.seekTo(row, position)) {
         position = this.delegate.getRow();
         row = this.index;
         if (position == row) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final Context2 sliceTo(int offset) {
      return this;
   }

   @Override
   public final Context2 sliceFrom(int offset) {
      int row = this.index;
      Context2 delegate = this.delegate;
      // The cell at the fixed row and the given offset is wrapped together with the delegate's
      // kind.
      TextCursor value = delegate.cellAt(row, offset);
      offset = delegate.getKind();
      return new FixedTypeNode(offset, value);
   }

   @Override
   public final Context2 copyWith(ReferenceWalker walker) {
      return new FixedIndexCursor(this.delegate.copy(walker), walker, this.index);
   }

   @Override
   public final TextCursor cellAt(int row, int column) {
      // The row argument is ignored in favour of the fixed index.
      return this.delegate.valueAt(this.index, column);
   }

   @Override
   public final void rewind() {
      this.started = false;
      this.delegate.rewind();
   }

   @Override
   public final int getStep() {
      return 0;
   }

   @Override
   public final int getLimit() {
      return 0;
   }

   @Override
   public final int getHeight() {
      return this.delegate.getFirstIndex();
   }

   @Override
   public final int getDepth() {
      return this.delegate.getCount();
   }

   @Override
   public final int getTotal() {
      return this.delegate.getLastIndex();
   }

   @Override
   public final TextCursor getCurrent() {
      return this.delegate.getCurrent();
   }

   @Override
   public final boolean advance() {
      int row = this.index;
      Context2 delegate = this.delegate;
      boolean matched = true;
      boolean result;
      // Later calls step the delegate and stop as soon as it leaves the fixed row.
      if (this.started) {
         if (!delegate.advance()) {
            return false;
         } else {
            delegate = this.delegate;
            int expected = this.index;
            if (delegate.getRow() != expected) {
               result = false;
            } else {
               result = matched;
            }

            return result;
         }
      } else {
         // On the first call the cursor seeks to column 0 of the fixed row, and succeeds only if
         // the delegate lands on that row.
         this.started = true;
         delegate = this.delegate;
         if (delegate.seekTo(row, 0)) {
            delegate = this.delegate;
            result = matched;
            if (delegate.getRow() == row) {
               return result;
            }
         }

         result = false;
         return result;
      }
   }

   @Override
   public final int getKind() {
      return this.delegate.getKind();
   }
}
