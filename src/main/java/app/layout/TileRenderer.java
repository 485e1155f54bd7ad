/*
 * Tracks a cursor for one tile and re-matches it at a stored row and column, then records the
 * walker's row and column for the next call.
 */
package app.layout;

public final class TileRenderer extends MeasuredRun {
   public int row;
   public boolean pending = true;
   public int col;
   public TextCursor node;
   public boolean active = true;

   public TileRenderer(ReferenceWalker walker, BaseShape shape, TextCursor node, int row, int col) {
      super(shape, shape.getRect());
      if (!walker.context.cursorsShared) {
         node.setStrict(true);
      }

      this.node = node;
      this.row = row;
      this.col = col;
   }

   public final void pause() {
      this.pending = false;
      this.node.reset();
   }

   public final void update(ReferenceWalker walker) {
      // While pending, each update works on a fresh copy of the node. After pause, the reset node
      // is reused once and pending turns back on.
      if (this.pending) {
         this.node = this.node.copy();
      } else {
         this.pending = true;
      }

      this.node.matchRange(this.row, this.col, walker, false);
      this.row = walker.row;
      this.col = walker.column;
   }
}
